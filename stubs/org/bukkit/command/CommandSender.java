package org.bukkit.command;

import net.kyori.adventure.text.Component;

/** Stand-in for Bukkit's CommandSender, not the real API. */
public interface CommandSender {

    boolean hasPermission(String permission);

    void sendMessage(Component message);
}
