package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Bukkit's PluginManager, not the real API: the plug-ins the stand-in server loaded. */
public class PluginManager {

    private final List<Plugin> plugins = new ArrayList<>();

    public void addPlugin(Plugin plugin) {
        plugins.add(plugin);
    }

    public Plugin[] getPlugins() {
        return plugins.toArray(new Plugin[0]);
    }
}
