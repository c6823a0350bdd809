/*
 * Handles the in-game /ap balance subcommand. It shows the sender's own points. Given one name
 * argument, it shows that player's points instead, but only if the sender also holds
 * ap.token.viewothers on top of this subcommand's ap.token.viewself node.
 */
package me.alrizo.achievementpoints.commands.subcommands.tokens;

import me.alrizo.achievementpoints.AchievementPoints;
import me.alrizo.achievementpoints.commands.SubCommand;
import me.alrizo.achievementpoints.database.Database;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class TokenBalanceCommand extends SubCommand {
    @Override
    public String getName() {
        return "balance";
    }

    @Override
    public String getDescription() {
        return "Check your or another player's balance";
    }

    @Override
    public String getSyntax() {
        return "/ap balance [player]";
    }

    @Override
    public String getPermissionNode() {
        return "ap.token.viewself";
    }

    @Override
    public void perform(Player p, String[] args){
        // Exactly two args means a target name. Any other count, including extra words, falls
        // through to the sender's own balance.
        if(args.length == 2){
            // Viewing another player needs this second node, checked here inside perform.
            if(!p.hasPermission("ap.token.viewothers")){
                p.sendMessage(AchievementPoints.prefix + ChatColor.RED + "You do not have permission to check another player's balance");
                return;
            }
            OfflinePlayer target = Bukkit.getOfflinePlayer(args[1]);
            if(target == null){
                p.sendMessage(AchievementPoints.prefix + ChatColor.RED + "Player " + ChatColor.YELLOW + args[1] + ChatColor.RED + " not found!");
                return;
            }
            // The stored text is parsed to int, so it must be numeric.
            int otherBalance = Integer.parseInt(Database.getCurrencyAmount(target.getName()));
            p.sendMessage(AchievementPoints.prefix+ ChatColor.GOLD + target.getName() +"'s Achievement Points: " + otherBalance);
        }else {
            // The sender's own row is looked up by their current name.
            int balance = Integer.parseInt(Database.getCurrencyAmount(p.getName()));
            p.sendMessage(AchievementPoints.prefix+ ChatColor.GOLD + "Achievement Points: " + balance );
        }
    }
}
