// Stand-in for the Bukkit API of the Minecraft server.
package org.bukkit;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * In Bukkit this is an interface.
 */
public class OfflinePlayer {
    private final String name;

    public OfflinePlayer(String name) { this.name = name; }

    public String getName() { return name; }

    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)); }

    public boolean hasPlayedBefore() { return Bukkit.players.containsKey(name); }
}
