/*
 * Handles the in-game /ap give subcommand. It adds a whole-number amount to a player's stored
 * points, using the same read, add, write and reread steps as the bot's give command.
 */
package me.alrizo.achievementpoints.commands.subcommands.tokens;

import me.alrizo.achievementpoints.AchievementPoints;
import me.alrizo.achievementpoints.commands.SubCommand;
import me.alrizo.achievementpoints.database.Database;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class GiveTokenCommand extends SubCommand {
    @Override
    public String getName() {
        return "give";
    }

    @Override
    public String getDescription() {
        return "Give points to a player";
    }

    @Override
    public String getSyntax() {
        return "/ap give <player> <amount>";
    }

    @Override
    public String getPermissionNode() {
        return "ap.token.manage";
    }

    @Override
    public void perform(Player p, String[] args){
        // args[0] is the subcommand name itself, so a player and an amount need three entries.
        // With fewer it returns without a message.
        if(args.length < 3) return;
        OfflinePlayer target = Bukkit.getOfflinePlayer(args[1]);
        // getOfflinePlayer returns an object for any name, so hasPlayedBefore is what rejects
        // names that have never joined.
        if(!target.hasPlayedBefore()){
            p.sendMessage(AchievementPoints.prefix + ChatColor.RED + "Player " + ChatColor.YELLOW + args[1] + ChatColor.RED + " not found!");
            return;
        }
        // A non-numeric amount throws NumberFormatException out of perform. Negative amounts are
        // accepted, so giving -5 to a player with 3 stores -2.
        int giveAmount = Integer.parseInt(args[2]);

        int prevAmount = Integer.parseInt(Database.getCurrencyAmount(target.getName()));

        Database.updateCurrency(prevAmount + giveAmount, target.getName());
        // The reported total is read back from the database after the update.
        p.sendMessage(AchievementPoints.prefix + ChatColor.translateAlternateColorCodes('&',"&9Gave&a " + giveAmount + " &9points to &e" + args[1] + "&9. The player now has &a" + Integer.parseInt(Database.getCurrencyAmount(target.getName())) + " &9points"));
    }
}
