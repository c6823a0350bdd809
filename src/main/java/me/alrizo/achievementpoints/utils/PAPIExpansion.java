/*
 * PlaceholderAPI hands onRequest the part after the identifier and underscore. Only "points", in
 * any case, gives a value, queried afresh by the player's name; the null given otherwise leaves
 * the placeholder text in place.
 */
package me.alrizo.achievementpoints.utils;

import me.alrizo.achievementpoints.database.Database;
import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;

/**
 * PlaceholderAPI expansion: %achievementpoints_points% gives the player's stored points.
 */
public class PAPIExpansion extends PlaceholderExpansion {
    @Override
    public String getIdentifier() {
        return "achievementpoints";
    }

    @Override
    public String getAuthor() {
        return "alrizo";
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public String onRequest(OfflinePlayer player, String params) {
        return params.equalsIgnoreCase("points") ? Database.getCurrencyAmount(player.getName()) : null;
    }
}
