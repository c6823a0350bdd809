/*
 * Starts the plugin and holds the settings every other class reads. onEnable reads config values
 * into public static fields. It then starts a JDA bot with a message listener, initializes the
 * database and registers a PlaceholderAPI expansion when that plugin is loaded. Last, it wires the
 * /achievementpoints executor, the tab completer and two Bukkit listeners. The static fields are
 * global state shared by the command, bot and event classes. onDisable closes the bot's session.
 */
package me.alrizo.achievementpoints;

import me.clip.placeholderapi.metrics.bukkit.Metrics;
import me.alrizo.achievementpoints.bot.MessageListener;
import me.alrizo.achievementpoints.commands.AutoTabCompleter;
import me.alrizo.achievementpoints.commands.CommandManager;
import me.alrizo.achievementpoints.database.Database;
import me.alrizo.achievementpoints.events.AchievementCompleteEvent;
import me.alrizo.achievementpoints.events.PlayerJoinDatabaseEvent;
import me.alrizo.achievementpoints.utils.PAPIExpansion;

import net.dv8tion.jda.api.JDA;
import net.dv8tion.jda.api.JDABuilder;
import net.dv8tion.jda.api.requests.GatewayIntent;
import net.dv8tion.jda.api.requests.RestConfig;
import net.dv8tion.jda.api.utils.ConcurrentSessionController;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public final class AchievementPoints extends JavaPlugin {
    /**
     * Assigned first in onEnable, so everything created later in onEnable can already reach the
     * plugin instance and its config through it.
     */
    public static AchievementPoints plugin;
    public static String prefix = ChatColor.RED + "[AchievementPoints] ";
    public static String connectionURL;
    /**
     * The reset subcommand writes this value into a player's row, and nothing shown changes it
     * from 0.
     */
    public static int defaultTokenAmount = 0;
    /**
     * Also re-read by the reload subcommand, so it can change while the server runs.
     */
    public static int rewardAmount = 0;

    public static String BOT_TOKEN;

    /**
     * Re-read on reload and looked up again for each alert, so the log channel can change without
     * a restart, while BOT_TOKEN cannot.
     */
    public static String CHANNEL_ID;
    public static JDA jda;

    @Override
    public void onEnable() {
        plugin = this;

        connectionURL = getConfig().getString("jdbc-string");
        rewardAmount = getConfig().getInt("reward-amount");

        int pluginId = 19497;
        Metrics metrics = new Metrics(this, pluginId);

        BOT_TOKEN = getConfig().getString("token");

        CHANNEL_ID = getConfig().getString("channel-id");
        // MESSAGE_CONTENT must be enabled or the listener sees empty content and no "ap!" command
        // will ever match.
        // Blank for Discord itself; set, these point the bot at another REST base URL and gateway.
        String restUrl = getConfig().getString("discord-rest-url"), gatewayUrl = getConfig().getString("discord-gateway-url");
        // The anonymous session controller overrides only getGateway and keeps the rest of
        // ConcurrentSessionController's behavior. build() starts the login without waiting for it,
        // so the listener added below still receives events once the bot connects.
        jda = JDABuilder.createDefault(BOT_TOKEN).enableIntents(GatewayIntent.GUILD_MESSAGES, GatewayIntent.MESSAGE_CONTENT)
                .setRestConfig(new RestConfig().setBaseUrl(restUrl.isEmpty() ? RestConfig.DEFAULT_BASE_URL : restUrl))
                .setSessionController(new ConcurrentSessionController() {
                    @Override
                    public String getGateway() {
                        return gatewayUrl.isEmpty() ? super.getGateway() : gatewayUrl;
                    }
                }).build();
        jda.addEventListener(new MessageListener());

        getConfig().options().copyDefaults(true);
        // saveDefaultConfig writes the bundled config.yml only when no file exists yet.
        saveDefaultConfig();

        Database.initializeDatabase();

        // The expansion is registered only when PlaceholderAPI is present, so the plugin also runs
        // without it.
        if (getServer().getPluginManager().getPlugin("PlaceholderAPI") != null) {
            Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "PlaceholderAPI detected. Hooking into it.");
            new PAPIExpansion().register();
        }
        getCommand("achievementpoints").setExecutor(new CommandManager());
        getCommand("achievementpoints").setTabCompleter(new AutoTabCompleter());
        getServer().getPluginManager().registerEvents(new AchievementCompleteEvent(), plugin);
        getServer().getPluginManager().registerEvents(new PlayerJoinDatabaseEvent(), plugin);
    }

    @Override
    public void onDisable() {
        jda.shutdown();
    }
}
