/*
 * Builds a fresh, unfiltered suggestion list on each call from CommandManager.subCommands or the
 * online players, and leaves it empty past the second argument, so nothing is offered there.
 */
package me.alrizo.achievementpoints.commands;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * Completes /achievementpoints: subcommand names first, then online player names.
 */
public class AutoTabCompleter implements TabCompleter {
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> names = new ArrayList<>();
        // The word being typed is counted, so '/ap ' gives args [""] of length 1 and '/ap give '
        // gives length 2.
        if(args.length == 1){
            for(SubCommand sub : CommandManager.subCommands) names.add(sub.getName());
        }else if(args.length == 2){
            for(Player player : Bukkit.getOnlinePlayers()) names.add(player.getName());
        }
        return names;
    }
}
