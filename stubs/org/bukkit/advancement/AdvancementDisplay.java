// Stand-in for the Bukkit API of the Minecraft server.
package org.bukkit.advancement;

import org.bukkit.inventory.ItemStack;

public record AdvancementDisplay(String getTitle, ItemStack getIcon) {
}
