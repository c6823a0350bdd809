// Stand-in for the Bukkit API of the Minecraft server.
package org.bukkit;

public record NamespacedKey(String getNamespace, String getKey) {
}
