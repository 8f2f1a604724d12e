package org.bukkit.entity;

import java.util.List;

import net.kyori.adventure.text.Component;

import org.bukkit.StandInServer;
import org.bukkit.command.CommandSender;

/** Stand-in for Bukkit's online player, not the real API: a name, a ping and the permissions held. */
public class Player implements CommandSender {

    private final String name;
    private final int ping;
    private final List<String> permissions;

    public Player(String name, int ping, List<String> permissions) {
        this.name = name;
        this.ping = ping;
        this.permissions = permissions;
    }

    public String getName() {
        return name;
    }

    public int getPing() {
        return ping;
    }

    @Override
    public boolean hasPermission(String permission) {
        // Only listed nodes count, unlike Bukkit, where operator status and permission defaults
        // also grant them.
        return permissions.contains(permission);
    }

    @Override
    public void sendMessage(Component message) {
        StandInServer.print(name + ": ", message);
    }
}
