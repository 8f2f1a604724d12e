/*
 * Registers the info and entities command executors when the plugin is enabled and logs enable and
 * disable events through the plugin's logger.
 */
package io.github.brilador.serverinfo;

import io.github.brilador.serverinfo.command.EntitiesCommand;
import io.github.brilador.serverinfo.command.InfoCommand;

import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

public final class ServerInfo extends JavaPlugin {

	Logger logger = getLogger();

    @Override
    public void onEnable() {

        // getCommand returns null when the command is not declared in the plugin descriptor, so
        // each executor is attached only if its command exists.
        if (getCommand("info") != null) {
            getCommand("info").setExecutor(new InfoCommand(this));
        }
        if (getCommand("entities") != null) {
            getCommand("entities").setExecutor(new EntitiesCommand());
        }
        logger.info("ServerInfo enabled");
    }

    @Override
    public void onDisable() {
		logger.info("ServerInfo disabled");
    }
}
