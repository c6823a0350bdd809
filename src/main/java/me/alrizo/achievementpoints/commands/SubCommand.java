package me.alrizo.achievementpoints.commands;

import org.bukkit.entity.Player;

/**
 * A subcommand of /achievementpoints, picked by its name and gated by its permission node.
 */
public abstract class SubCommand {
    public abstract String getName();

    public abstract String getDescription();

    public abstract String getSyntax();

    public abstract String getPermissionNode();

    /**
     * args still holds the subcommand name at index 0, so its own first argument is args[1].
     */
    public abstract void perform(Player p, String[] args);
}
