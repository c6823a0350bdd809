/*
 * Handles the in-game /ap take subcommand. It subtracts an amount from a player's stored points
 * and floors the result at zero, using the same steps as the bot's take command.
 */
package me.alrizo.achievementpoints.commands.subcommands.tokens;

import me.alrizo.achievementpoints.AchievementPoints;
import me.alrizo.achievementpoints.commands.SubCommand;
import me.alrizo.achievementpoints.database.Database;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class TakeTokenCommand extends SubCommand {
    @Override
    public String getName() {
        return "take";
    }

    @Override
    public String getDescription() {
        return "Take points from a player";
    }

    @Override
    public String getSyntax() {
        return "/ap take <player> <amount>";
    }

    @Override
    public String getPermissionNode() {
        return "ap.token.manage";
    }

    @Override
    public void perform(Player p, String[] args){
        // A player and an amount are both required after the subcommand name; otherwise it returns
        // with no message.
        if(args.length < 3) return;
        OfflinePlayer target = Bukkit.getOfflinePlayer(args[1]);
        if(!target.hasPlayedBefore()){
            p.sendMessage(AchievementPoints.prefix + ChatColor.RED + "Player " + ChatColor.YELLOW + args[1] + ChatColor.RED + " not found!");
            return;
        }
        // A non-numeric amount throws NumberFormatException out of perform.
        int takeAmount = Integer.parseInt(args[2]);

        int prevAmount = Integer.parseInt(Database.getCurrencyAmount(target.getName()));

        // Clamped at zero: taking 8 from 5 stores 0, while the message below still says 8 were
        // taken.
        Database.updateCurrency(Math.max(0, prevAmount - takeAmount), target.getName());
        // The reported total is read back from the database, so it shows the clamped value.
        p.sendMessage(AchievementPoints.prefix + ChatColor.translateAlternateColorCodes('&', "&9Took&a " + takeAmount + " &9points from &e" + args[1] + "&9. The player now has &a" + Integer.parseInt(Database.getCurrencyAmount(target.getName())) + " &9points"));
    }
}
