/*
 * Posts an embed to the configured log channel saying a player unlocked an advancement. The embed
 * shows the player's UUID, their point balance read from Database when the embed is built, and a
 * thumbnail named after the advancement icon's material. Nothing is sent when the channel ID
 * matches no cached text channel.
 */
package me.alrizo.achievementpoints.bot;

import java.awt.Color;
import java.time.LocalDateTime;

import me.alrizo.achievementpoints.AchievementPoints;
import me.alrizo.achievementpoints.database.Database;

import net.dv8tion.jda.api.EmbedBuilder;
import net.dv8tion.jda.api.entities.channel.concrete.TextChannel;

import org.bukkit.advancement.Advancement;
import org.bukkit.entity.Player;

public class SendCreationMessage {

    public static void sendAchievementAlert(Player p, Advancement advancement){
        try{
            // The channel is looked up on each call, so a channel-id changed by the reload
            // subcommand is used from the next alert.
            TextChannel channel = AchievementPoints.jda.getTextChannelById(AchievementPoints.CHANNEL_ID);
            if(channel != null){
                EmbedBuilder eb = new EmbedBuilder();
                eb.setAuthor("AchievementPoints Logger", null, "https://media.discordapp.net/attachments/1123977501480329247/1140407743891640480/AchievementPoints.jpg");
                eb.setDescription("**" + p.getName() + "** unlocked " + advancement.getDisplay().getTitle());
                eb.addField("UUID", "```" + p.getUniqueId().toString() + "```", false);
                eb.addField("Achievement Points","```" + Database.getCurrencyAmount(p.getName()) + "```", false);


                // The icon name is the lowercased material enum name, so DIAMOND_SWORD becomes
                // diamond_sword.
                eb.setThumbnail("https://mc.nerothe.com/img/1.20.1/" + advancement.getDisplay().getIcon().getType().toString().toLowerCase() + ".png");
                eb.setColor(Color.cyan);
                eb.setFooter("Timestamp: " + LocalDateTime.now());
                // queue() sends the embed without blocking the calling thread.
                channel.sendMessageEmbeds(eb.build()).queue();
            }
        }catch(IllegalStateException e){
        }
    }
}
