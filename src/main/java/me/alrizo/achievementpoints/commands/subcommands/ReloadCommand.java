package me.alrizo.achievementpoints.commands.subcommands;

import me.alrizo.achievementpoints.AchievementPoints;
import me.alrizo.achievementpoints.commands.SubCommand;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Subcommand that reloads config.yml from disk.
 */
public class ReloadCommand extends SubCommand {
    @Override
    public String getName() {
        return "reload";
    }

    @Override
    public String getDescription() {
        return "Reloads the plugin config";
    }

    @Override
    public String getSyntax() {
        return "/ap reload";
    }

    @Override
    public String getPermissionNode() {
        return "ap.reload";
    }

    @Override
    public void perform(Player p, String[] args){
        try {
            // Only the in-memory config is reloaded; the static values copied in onEnable, such as
            // token and channel id, keep their old values until restart.
            AchievementPoints.plugin.reloadConfig();
            p.sendMessage(AchievementPoints.prefix + ChatColor.DARK_AQUA + "Reload Successful");
        }catch(Exception e) {
            e.printStackTrace();
            p.sendMessage(AchievementPoints.prefix + ChatColor.RED + "Reload Failed!");
        }
    }
}
