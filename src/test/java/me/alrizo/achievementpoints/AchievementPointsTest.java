/*
 * Drives the plug-in through Console lines and checks what reaches standard output, all collected
 * in one shared buffer. The tests share one enabled plug-in, one table and one bot, so each test
 * uses its own player names to keep balances apart. Discord output arrives later from other
 * threads, so expect polls the buffer that run last cleared.
 */
package me.alrizo.achievementpoints;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.sql.DriverManager;
import java.time.Duration;

import net.dv8tion.jda.api.JDA;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Console;

/** Starts the plug-in as the stand-in console does, on a fresh table, and runs each job through console lines. */
class AchievementPointsTest {
    /**
     * run resets this buffer, so expect and the assertions see only what was printed since the
     * last run.
     */
    private static final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @BeforeAll
    static void start() throws Exception {
        // Dropping the table first means every row is created by this run's joins, so expectations
        // such as Pam's 0 hold on repeated runs.
        DriverManager.getConnection(Console.JDBC).createStatement().execute("DROP TABLE IF EXISTS achievement_points");
        System.setOut(new PrintStream(out, true));
        Console.start(Files.createTempDirectory("server").toFile());
    }

    @AfterAll
    static void disableShutsTheBotDown() throws InterruptedException {
        AchievementPoints.plugin.onDisable();
        assertTrue(AchievementPoints.jda.awaitShutdown(Duration.ofSeconds(10)));
    }

    /** Runs console lines and returns what they printed. */
    private static String run(String... lines) {
        out.reset();
        for (String line : lines) Console.run(line);
        return out.toString();
    }

    /** Asserts that text is printed, waiting for Discord's answers, and returns all printed since the last run. */
    private static String expect(String text) throws InterruptedException {
        // Polls up to 100 times, 100 ms apart, for about ten seconds, then fails with the whole
        // buffer as its message.
        for (int i = 0; i < 100 && !out.toString().contains(text); i++) Thread.sleep(100);
        assertTrue(out.toString().contains(text), out.toString());
        return out.toString();
    }

    @Test
    void enableLogsInAndHooksThePlaceholder() {
        assertEquals(JDA.Status.CONNECTED, AchievementPoints.jda.getStatus());
        // Pam's join inserts the default amount, here 0, and trim drops the line break that
        // println adds.
        assertEquals("[papi] Pam has 0", run("join Pam", "papi Pam Pam has %achievementpoints_points%").trim());
    }

    @Test
    void commandsChangeAndShowPoints() throws InterruptedException {
        run("join Ada", "op Ada", "join Bob", "Ada /ap foo");
        expect("[to Ada] /ap give <player> <amount> - Give points to a player");
        run("Ada /ap give Bob 7", "Ada /ap take Bob 2");
        expect("Took 2 points from Bob. The player now has 5 points");
        assertEquals("", run("Ada /ap give Bob", "Ada /ap take Bob", "Ada /ap reset"));
        // Bob is not op. His give is refused by its permission node, another player's balance is
        // refused with a separate message, and his own balance shows 5.
        run("Bob /ap give Bob 5", "Bob /ap balance Ada", "Bob /ap balance");
        expect("[to Bob] [AchievementPoints] You do not have permission to use this command");
        expect("You do not have permission to check another player's balance");
        expect("[to Bob] [AchievementPoints] Achievement Points: 5");
        run("Ada /ap reset Bob", "Ada /ap balance Bob", "Ada /ap reload");
        expect("[to Ada] [AchievementPoints] Bob's Achievement Points: 0");
        expect("Reload Successful");
    }

    @Test
    void tabCompletesSubcommandsThenPlayers() {
        // Subcommands come in list order; the second [tab] line starts the online names, which
        // include Cid.
        assertTrue(run("join Cid", "tab Cid /ap ", "tab Cid /ap give ").contains("[tab] give, take, reset, balance, reload\n[tab] "));
        assertTrue(out.toString().contains("Cid\n"));
    }

    @Test
    void aLaterJoinKeepsTheRow() {
        // Dot's second join must leave the 4 points given after the first.
        assertTrue(run("join Dot", "op Dot", "Dot /ap give Dot 4", "join Dot", "Dot /ap balance").contains("Achievement Points: 4"));
    }

    @Test
    void advancementsPayAndBroadcast() throws InterruptedException {
        // Stone Age pays 10 and is broadcast to Fay; the final 20 shows the two later advancements
        // together added another 10.
        run("join Eve", "join Fay", "advancement Eve story/mine_stone STONE Stone Age");
        expect("[to Fay] [AchievementPoints] Eve has completed Stone Age");
        expect("[to Eve] [AchievementPoints] You have received 10 points");
        assertFalse(run("advancement Eve recipes/misc/stick").contains("received"));
        assertFalse(run("advancement Eve husbandry/root").contains("completed"));
        assertEquals("[papi] Eve has 20", run("papi Eve Eve has %achievementpoints_points%").trim());
    }

    @Test
    void botCommands() throws InterruptedException {
        // DiscordReplacement gives the moderator role only to Mod, so Joe's give below is refused.
        run("join Gus", "discord Mod ap!give Gus 9", "discord Mod ap!take Gus 4");
        expect("Bot: Gave `9` points to **Gus**. The player now has `9` points");
        expect("Bot: Took `4` points from **Gus**. The player now has `5` points");
        run("discord Mod ap!give Xan 5", "discord Joe ap!give Gus 5", "discord Mod ap!reset Gus", "discord Mod ap!foo x");
        expect("Bot: Player **Xan** not found!");
        expect("Bot: You do not have required permission!");
        expect("Bot: **Please use the command in-game to reset points!**");
        expect("Bot: **Command does not exist!**");
        // Exactly one Bot: line may follow these three, so the direct message and the argumentless
        // give must go unanswered.
        run("dm Joe ap!give Gus 5", "discord Mod ap!give", "discord Mod ap!help");
        String printed = expect("`ap!take <player> <amount>` - Take points from player.");
        assertTrue(printed.contains("[PM] Joe: ap!give Gus 5"), printed);
        assertEquals(1, printed.split("Bot:").length - 1, printed);
        // Gus keeps the 9 minus 4 given from Discord, read back in game.
        assertTrue(run("Gus /ap balance").contains("Achievement Points: 5"));
    }

    @Test
    void advancementPostsAnEmbed() throws InterruptedException {
        run("join Hal", "advancement Hal story/mine_diamond DIAMOND Diamonds!");
        String printed = expect("thumbnail: https://mc.nerothe.com/img/1.20.1/diamond.png");
        assertTrue(printed.contains("Bot: \n  embed: **Hal** unlocked Diamonds!\n  UUID: ```"
                + org.bukkit.Bukkit.getOfflinePlayer("Hal").getUniqueId() + "```\n  Achievement Points: ```10```"), printed);
    }
}
