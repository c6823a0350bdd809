// Stand-in for the Bukkit API of the Minecraft server.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
    /**
     * This stub holds only eight of Bukkit's colours.
     */
    AQUA('b'), DARK_AQUA('3'), DARK_PURPLE('5'), GOLD('6'), GREEN('a'), LIGHT_PURPLE('d'), RED('c'), YELLOW('e');

    private final char code;

    ChatColor(char code) { this.code = code; }

    @Override
    public String toString() { return "\u00a7" + code; }

    public static String translateAlternateColorCodes(char altColorChar, String text) {
        return text.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
    }
}
