// Stand-in for the Bukkit API of the Minecraft server.
package org.bukkit.plugin;

public interface Plugin {
}
