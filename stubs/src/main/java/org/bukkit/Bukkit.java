// Stand-in for the Bukkit API's entry point: the online players and the plugin manager of the stand-in server.
package org.bukkit;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    static final Map<String, Player> onlinePlayers = new LinkedHashMap<>();
    static final PluginManager pluginManager = new PluginManager();

    private Bukkit() {
    }

    public static Collection<Player> getOnlinePlayers() {
        return onlinePlayers.values();
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }
}
