// Stand-in for the Bukkit API of the Minecraft server.
package org.bukkit.command;

import java.util.List;

public class Command {
    private CommandExecutor executor;
    private TabCompleter tabCompleter;

    public void setExecutor(CommandExecutor executor) { this.executor = executor; }

    public void setTabCompleter(TabCompleter tabCompleter) { this.tabCompleter = tabCompleter; }

    /**
     * An unset executor throws here; Bukkit defaults it to the plugin.
     */
    public boolean execute(CommandSender sender, String label, String[] args) { return executor.onCommand(sender, this, label, args); }

    public List<String> tabComplete(CommandSender sender, String alias, String[] args) { return tabCompleter.onTabComplete(sender, this, alias, args); }
}
