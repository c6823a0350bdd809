/*
 * Rewards players for completed advancements other than recipe unlocks: it broadcasts the
 * advancement title to all online players, adds the configured reward to the player's stored
 * balance, then tells the player and sends an alert through the bot.
 */
package me.alrizo.achievementpoints.events;

import me.alrizo.achievementpoints.AchievementPoints;
import me.alrizo.achievementpoints.bot.SendCreationMessage;
import me.alrizo.achievementpoints.database.Database;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerAdvancementDoneEvent;

public class AchievementCompleteEvent implements Listener {

    @EventHandler
    public void onPlayerEarnAchievement(PlayerAdvancementDoneEvent e) {

        // Any key containing "recipes" returns here, before any broadcast or reward.
        if (e.getAdvancement().getKey().getKey().contains("recipes")) {
            return;
        }

        Player p = e.getPlayer();

        String advTitle = "Stuff went wrong?";

       // The player is still rewarded when the broadcast fails.
       try {
           advTitle = e.getAdvancement().getDisplay().getTitle();

           for(Player player : Bukkit.getOnlinePlayers()) {
               player.sendMessage(AchievementPoints.prefix + ChatColor.GOLD + p.getName() + " has completed " + advTitle);
           }
       }
       catch(Exception ex) {
           // Advancements without a display have no title; skip the broadcast
       }

        // The stored balance is a string, so a non-numeric value throws here and no reward is
        // saved; for example, "40" with a reward of 10 is saved as 50.
        int prevAmount = Integer.parseInt(Database.getCurrencyAmount(p.getName()));

        Database.updateCurrency(prevAmount + AchievementPoints.rewardAmount, p.getName());

        p.sendMessage(AchievementPoints.prefix + ChatColor.DARK_AQUA + "You have received " + AchievementPoints.rewardAmount + " points");
        SendCreationMessage.sendAchievementAlert(p, e.getAdvancement());
    }
}
