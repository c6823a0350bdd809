// Stand-in for the Bukkit API of the Minecraft server.
package org.bukkit.inventory;

import org.bukkit.Material;

public record ItemStack(Material getType) {
}
