// Stand-in for PlaceholderAPI, a plug-in of the Minecraft server.
package me.clip.placeholderapi;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;

public final class PlaceholderAPI {
    public static final Map<String, PlaceholderExpansion> expansions = new HashMap<>();

    /** Replaces each %identifier_params% whose expansion gives a value. */
    public static String setPlaceholders(OfflinePlayer player, String text) {
        return Pattern.compile("%([^%_]+)_([^%]+)%").matcher(text).replaceAll(match -> {
            PlaceholderExpansion expansion = expansions.get(match.group(1).toLowerCase());
            String value = expansion == null ? null : expansion.onRequest(player, match.group(2));
            return Matcher.quoteReplacement(value == null ? match.group() : value);
        });
    }
}
