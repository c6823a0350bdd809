/*
 * On every join, passes the player's uuid and name to Database.addPlayer, whose INSERT IGNORE
 * leaves an existing row and its points as they are.
 */
package me.alrizo.achievementpoints.events;

import me.alrizo.achievementpoints.database.Database;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinDatabaseEvent implements Listener {

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();
        Database.addPlayer(p.getUniqueId().toString(), p.getName());
    }
}
