// Stand-in for PlaceholderAPI, a plug-in of the Minecraft server.
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.OfflinePlayer;

public abstract class PlaceholderExpansion {
    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    public String onRequest(OfflinePlayer player, String params) { return null; }

    /** Puts the expansion in the registry that PlaceholderAPI.setPlaceholders resolves. */
    public boolean register() {
        PlaceholderAPI.expansions.put(getIdentifier().toLowerCase(), this);
        return true;
    }
}
