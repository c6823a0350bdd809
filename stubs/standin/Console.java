// Stand-in for the Minecraft server's console: starts the Discord replacement, gives the plug-in a config that
// points at it and at the local MariaDB, enables AchievementPoints as the server would, then runs console lines
// from standard input. Every message that a player, the console or Discord gets is printed.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.Arrays;

import me.alrizo.achievementpoints.AchievementPoints;
import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.advancement.Advancement;
import org.bukkit.advancement.AdvancementDisplay;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerAdvancementDoneEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public class Console {
    public static final String JDBC = "jdbc:mysql://127.0.0.1:3306/achievementpoints?user=ap&password=ap";
    private static DiscordReplacement discord;

    public static void main(String[] args) throws Exception {
        start(new File("target/server"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.equals("stop"); ) {
            try {
                run(line);
            } catch (RuntimeException e) {
                System.out.println("[console] " + line + " failed: " + e);
            }
        }
        AchievementPoints.plugin.onDisable();
        discord.shutdown();
        System.exit(0);
    }

    /** Starts the Discord replacement and enables the plug-in in the server folder, with PlaceholderAPI loaded. */
    public static void start(File serverFolder) throws Exception {
        discord = new DiscordReplacement();
        Bukkit.serverFolder = serverFolder;
        File config = new File(serverFolder, "plugins/AchievementPoints/config.yml");
        config.getParentFile().mkdirs();
        Files.writeString(config.toPath(), "jdbc-string: '" + JDBC + "'\ntoken: stand-in-token\nchannel-id: '" + DiscordReplacement.GENERAL
                + "'\ndiscord-rest-url: " + discord.restUrl() + "\ndiscord-gateway-url: " + discord.gatewayUrl() + "\n");
        Bukkit.getServer().getPluginManager().plugins.put("PlaceholderAPI", new Plugin() { });
        // The plug-in is enabled without entering the plugin map, so
        // getPlugin("AchievementPoints") gives null here, unlike on a server.
        new AchievementPoints().onEnable();
        AchievementPoints.jda.awaitReady();
    }

    public static void run(String line) {
        String[] words = line.split(" ", -1);
        String text = String.join(" ", Arrays.copyOfRange(words, Math.min(2, words.length), words.length));
        PluginManager plugins = Bukkit.getServer().getPluginManager();
        Player player = words.length > 1 ? Bukkit.players.get(words[1]) : null;
        switch (words[0]) {
            // A repeated join fires PlayerJoinEvent again for a player already online, which a
            // server never does.
            case "join" -> plugins.callEvent(new PlayerJoinEvent(Bukkit.players.computeIfAbsent(words[1], Player::new)));
            // op only sets a flag on an already-joined player and throws otherwise; a server's op
            // also covers players not online and persists.
            case "op" -> player.op = true;
            case "tab" -> System.out.println("[tab] " + String.join(", ", AchievementPoints.plugin.getCommand(words[2].substring(1))
                    .tabComplete(player, words[2].substring(1), Arrays.copyOfRange(words, 3, words.length))));
            case "advancement" -> plugins.callEvent(new PlayerAdvancementDoneEvent(player, new Advancement(new NamespacedKey("minecraft", words[2]),
                    words.length < 5 ? null : new AdvancementDisplay(String.join(" ", Arrays.copyOfRange(words, 4, words.length)),
                            new ItemStack(new Material(words[3].toUpperCase()))))));
            case "papi" -> System.out.println("[papi] " + PlaceholderAPI.setPlaceholders(player, text));
            case "discord" -> discord.memberMessage(words[1], text);
            case "dm" -> discord.privateMessage(words[1], text);
            default -> AchievementPoints.plugin.getCommand(words[1].substring(1)).execute(Bukkit.players.get(words[0]), words[1].substring(1),
                    Arrays.copyOfRange(words, 2, words.length));
        }
    }
}
