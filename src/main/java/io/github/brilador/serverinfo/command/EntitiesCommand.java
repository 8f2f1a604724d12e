/*
 * Reports the entity count of every loaded world to the command sender, one line per world
 * followed by their sum, with all text built as MiniMessage markup.
 */
package io.github.brilador.serverinfo.command;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

/**
 * Handles the entities command: checks permission, then sends the entity count of each world and
 * their total.
 */
public class EntitiesCommand implements CommandExecutor {

    private final MiniMessage mm;

    public EntitiesCommand() {
        this.mm = MiniMessage.miniMessage();
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!sender.hasPermission("serverinfo.entities")) {
            sender.sendMessage(mm.deserialize("<red>You don't have permission to use this command."));
            // Returns true even on refusal, so Bukkit does not follow the red line with the
            // command's usage text.
            return true;
        }

        sender.sendMessage(mm.deserialize("<white>-------- <green><bold>Entities</bold> <white>--------"));
        int total = 0;
        for (World world : Bukkit.getWorlds()) {
            sender.sendMessage(mm.deserialize("<gray>%s: <white>%d".formatted(world.getName(), world.getEntityCount())));
            // The total is the sum of the counts just shown; with no worlds, only the header and
            // Total: 0 are sent.
            total += world.getEntityCount();
        }
        sender.sendMessage(mm.deserialize("<gray>Total: <white>%d".formatted(total)));
        return true;
    }
}
