// Stand-in for PlaceholderAPI, a plug-in of the Minecraft server.
package me.clip.placeholderapi.metrics.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

/** PlaceholderAPI's bundled bStats metrics; this stand-in sends nothing. */
public class Metrics {
    public Metrics(JavaPlugin plugin, int serviceId) {
    }
}
