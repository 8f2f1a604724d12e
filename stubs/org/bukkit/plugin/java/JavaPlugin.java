package org.bukkit.plugin.java;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Stand-in for Bukkit's JavaPlugin, not the real API: reads plugin.yml from the class path when
 * constructed, so the logger works in the subclass's field initializers.
 */
public abstract class JavaPlugin implements Plugin {

    private final PluginDescriptionFile description =
            new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
    private final Map<String, Command> commands = new HashMap<>();

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Logger getLogger() {
        return Logger.getLogger(getName());
    }

    /** Returns the command of that name if plugin.yml declares it, and null otherwise. */
    public Command getCommand(String name) {
        // The match is case-sensitive here. Bukkit lowercases the name and also accepts aliases.
        return description.getCommands().containsKey(name) ? commands.computeIfAbsent(name, Command::new) : null;
    }

    @Override
    public String getName() {
        return description.getName();
    }

    @Override
    public PluginDescriptionFile getDescription() {
        return description;
    }
}
