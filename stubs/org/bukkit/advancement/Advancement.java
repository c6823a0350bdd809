// Stand-in for the Bukkit API of the Minecraft server.
package org.bukkit.advancement;

import org.bukkit.NamespacedKey;

public record Advancement(NamespacedKey getKey, AdvancementDisplay getDisplay) {
}
