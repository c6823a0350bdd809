// Stand-in for the Bukkit API of the Minecraft server.
package org.bukkit;

import java.io.File;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class Bukkit {
    public static File serverFolder = new File(".");
    /** Every player who joined, by name; all of them stay online. */
    public static final Map<String, Player> players = new LinkedHashMap<>();
    /** Permission nodes whose plugin.yml default is true. */
    public static final Set<String> defaultPermissions = new HashSet<>();
    private static final Server server = new Server();
    private static final CommandSender console = new CommandSender() {
        public String getName() { return "CONSOLE"; }
        public void sendMessage(String message) { print(getName(), message); }
        public boolean hasPermission(String node) { return true; }
    };

    public static Server getServer() { return server; }

    public static CommandSender getConsoleSender() { return console; }

    public static Collection<Player> getOnlinePlayers() { return players.values(); }

    public static OfflinePlayer getOfflinePlayer(String name) {
        OfflinePlayer player = players.get(name);
        return player != null ? player : new OfflinePlayer(name);
    }

    /** Prints a message that someone gets, without its colour codes. */
    public static void print(String to, String message) {
        System.out.println("[to " + to + "] " + message.replaceAll("\u00a7.", ""));
    }
}
