/*
 * Subcommand that reloads config.yml from disk and refreshes reward-amount and channel-id, the two
 * static settings the rest of the plugin reads at runtime. It reports success or failure to the
 * player.
 */
package me.alrizo.achievementpoints.commands.subcommands;

import me.alrizo.achievementpoints.AchievementPoints;
import me.alrizo.achievementpoints.commands.SubCommand;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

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
            // The token and jdbc-string copied in onEnable keep their old values until restart.
            AchievementPoints.plugin.reloadConfig();
            // Copied back into the static fields because other classes read those fields, not the
            // config object.
            AchievementPoints.rewardAmount = AchievementPoints.plugin.getConfig().getInt("reward-amount");
            AchievementPoints.CHANNEL_ID = AchievementPoints.plugin.getConfig().getString("channel-id");
            p.sendMessage(AchievementPoints.prefix + ChatColor.DARK_AQUA + "Reload Successful");
        }catch(Exception e) {
            // Any failure is printed and reported. A field assigned before the failure keeps its
            // new value.
            e.printStackTrace();
            p.sendMessage(AchievementPoints.prefix + ChatColor.RED + "Reload Failed!");
        }
    }
}
