// Stand-in for the Bukkit API of the Minecraft server.
package org.bukkit;

public record Material(String name) {
    @Override
    public String toString() { return name; }
}
