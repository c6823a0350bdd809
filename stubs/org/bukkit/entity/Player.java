// Stand-in for the Bukkit API of the Minecraft server.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class Player extends OfflinePlayer implements CommandSender {
    public boolean op;

    public Player(String name) { super(name); }

    public void sendMessage(String message) { Bukkit.print(getName(), message); }

    /**
     * Unlike Bukkit, ops pass default-false nodes too.
     */
    public boolean hasPermission(String node) { return op || Bukkit.defaultPermissions.contains(node); }
}
