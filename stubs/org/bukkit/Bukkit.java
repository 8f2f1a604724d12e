package org.bukkit;

import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

/**
 * Stand-in for Bukkit's static server access, not the real API: it answers from the state that
 * {@link StandInServer} read from its YAML file.
 */
public final class Bukkit {

    static Map<String, Object> state;
    static List<Player> players;
    static List<World> worlds;
    static PluginManager pluginManager;

    /**
     * Returns fixed values from the state file, unlike Paper, which measures the recent tick rate.
     */
    @SuppressWarnings("unchecked")
    public static double[] getTPS() {
        return ((List<Number>) state.get("tps")).stream().mapToDouble(Number::doubleValue).toArray();
    }

    public static List<Player> getOnlinePlayers() {
        return players;
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static int getMaxPlayers() {
        return (int) state.get("max-players");
    }

    public static String getBukkitVersion() {
        return (String) state.get("bukkit-version");
    }

    public static String getVersion() {
        return (String) state.get("version");
    }

    public static String getIp() {
        return (String) state.get("ip");
    }

    public static int getPort() {
        return (int) state.get("port");
    }

    public static List<World> getWorlds() {
        return worlds;
    }
}
