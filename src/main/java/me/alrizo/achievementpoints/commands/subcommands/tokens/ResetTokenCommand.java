/*
 * Handles the in-game /ap reset subcommand. It overwrites a player's stored points with
 * defaultTokenAmount, after checking that the name belongs to someone who has joined before.
 */
package me.alrizo.achievementpoints.commands.subcommands.tokens;

import me.alrizo.achievementpoints.AchievementPoints;
import me.alrizo.achievementpoints.commands.SubCommand;
import me.alrizo.achievementpoints.database.Database;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class ResetTokenCommand extends SubCommand {
    @Override
    public String getName() {
        return "reset";
    }

    @Override
    public String getDescription() {
        return "Reset a users points to default value";
    }

    @Override
    public String getSyntax() {
        return "/ap reset <player>";
    }

    @Override
    public String getPermissionNode() {
        return "ap.token.manage";
    }

    @Override
    public void perform(Player p, String[] args){
        // Needs a target name in args[1]; "reset" alone returns silently.
        if(args.length < 2) return;
        OfflinePlayer target = Bukkit.getOfflinePlayer(args[1]);
        // getOfflinePlayer yields an object even for unknown names, so this check is what reports
        // "not found".
        if(!target.hasPlayedBefore()){
            p.sendMessage(AchievementPoints.prefix + ChatColor.RED + "Player " + ChatColor.YELLOW + args[1] + ChatColor.RED + " not found!");
            return;
        }
        // The value is written directly without reading the old balance, so the result is the same
        // whatever the player had.
        Database.updateCurrency(AchievementPoints.defaultTokenAmount, target.getName());
        p.sendMessage(AchievementPoints.prefix + ChatColor.translateAlternateColorCodes('&', "&9Reset points for player &e"+ args[1]));
    }
}
