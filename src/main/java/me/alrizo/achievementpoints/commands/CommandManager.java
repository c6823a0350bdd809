/*
 * Matches the first argument against each subcommand's name, ignoring case, checks that
 * subcommand's permission node on the player, and only then runs it. No argument or an unknown
 * name prints one help line per subcommand instead. The static subCommands list is shared with
 * AutoTabCompleter.
 */
package me.alrizo.achievementpoints.commands;

import java.util.List;

import me.alrizo.achievementpoints.AchievementPoints;
import me.alrizo.achievementpoints.commands.subcommands.ReloadCommand;
import me.alrizo.achievementpoints.commands.subcommands.tokens.GiveTokenCommand;
import me.alrizo.achievementpoints.commands.subcommands.tokens.ResetTokenCommand;
import me.alrizo.achievementpoints.commands.subcommands.tokens.TakeTokenCommand;
import me.alrizo.achievementpoints.commands.subcommands.tokens.TokenBalanceCommand;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Executor of /achievementpoints: args[0] picks the subcommand, which gets the whole args.
 */
public class CommandManager implements CommandExecutor {
    /**
     * List.of makes this unmodifiable, and its order is both the help order and the tab order:
     * give, take, reset, balance, reload.
     */
    public static final List<SubCommand> subCommands = List.of(new GiveTokenCommand(), new TakeTokenCommand(),
            new ResetTokenCommand(), new TokenBalanceCommand(), new ReloadCommand());

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The subcommands act for a player, so other senders are ignored.
        if(!(sender instanceof Player p)) return true;
        for(SubCommand sub : subCommands){
            // The length check keeps a bare /ap from reading args[0]; the first matching name
            // wins.
            if(args.length > 0 && sub.getName().equalsIgnoreCase(args[0])){
                if(p.hasPermission(sub.getPermissionNode())){
                    sub.perform(p, args);
                }else{
                    p.sendMessage(AchievementPoints.prefix + ChatColor.RED + "You do not have permission to use this command");
                }
                // Returning true on every path keeps the server from printing the command's usage
                // text.
                return true;
            }
        }
        for(SubCommand sub : subCommands){
            p.sendMessage(ChatColor.GOLD + sub.getSyntax() + ChatColor.DARK_AQUA + " - " + sub.getDescription());
        }
        return true;
    }
}
