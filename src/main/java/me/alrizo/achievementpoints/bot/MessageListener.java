/*
 * Handles every message the bot receives. Private and guild messages are echoed to the console,
 * and guild messages that begin with the ap! prefix are parsed as commands. Commands need the
 * Discord MANAGE_ROLES permission. give and take read the player's balance through Database, write
 * the new total, then read it again for the reply, the same steps the in-game give and take
 * subcommands use. reset is refused with a pointer to the in-game command, and help lists give and
 * take.
 */
package me.alrizo.achievementpoints.bot;

import me.alrizo.achievementpoints.database.Database;

import net.dv8tion.jda.api.Permission;
import net.dv8tion.jda.api.entities.channel.ChannelType;
import net.dv8tion.jda.api.events.message.MessageReceivedEvent;
import net.dv8tion.jda.api.hooks.ListenerAdapter;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;

public class MessageListener extends ListenerAdapter {

    private String botPrefix = "ap!";

    @Override
    public void onMessageReceived(MessageReceivedEvent event)
    {
        // getMember() is null outside a guild and for webhook messages, so only guild messages
        // from members reach command parsing.
        if (event.isFromType(ChannelType.PRIVATE))
        {
            System.out.printf("[PM] %s: %s\n", event.getAuthor().getName(),
                    event.getMessage().getContentDisplay());
        }
        else if(event.getMember() != null)
        {
            System.out.printf("[%s][%s] %s: %s\n", event.getGuild().getName(),
                    event.getChannel().getName(), event.getMember().getEffectiveName(),
                    event.getMessage().getContentDisplay());

            if(event.getMessage().getContentDisplay().trim().startsWith(botPrefix)){
                // Example: "ap!give Steve 5" becomes "give Steve 5" and splits on single spaces
                // into [give, Steve, 5].
                String content = event.getMessage().getContentDisplay().trim().replaceAll(botPrefix, "");
                String[] args = content.split(" ");
                // A one-word command other than help returns with no reply, so "ap!give" alone is
                // ignored, while "ap!help" passes.
                if(args.length < 2 && !args[0].equalsIgnoreCase("help")) return;

               // The argument check runs before this permission check, so a message that is too
               // short gets no reply whoever sends it.
               if(!event.getMember().hasPermission(Permission.MANAGE_ROLES)){
                   event.getMessage().reply("You do not have required permission!").queue();
                   System.out.println(ChatColor.DARK_PURPLE + event.getAuthor().getEffectiveName() + " tried to run: " + ChatColor.LIGHT_PURPLE + content);
                   return;
               }

               for(String arg : args){
                   System.out.println("ARG: " + arg);
               }

               if(args[0].equalsIgnoreCase("give")){
                   // give and take each need a player and an amount; with fewer arguments they
                   // return silently.
                   if(args.length < 3) return;
                   OfflinePlayer target = Bukkit.getOfflinePlayer(args[1]);
                   if(!target.hasPlayedBefore()){
                       event.getChannel().sendMessage("Player **" + args[1] + "** not found!").queue();
                       return;
                   }
                   // A non-numeric amount throws here; JDA catches the listener
                   // exception and no reply is sent.
                   int giveAmount = Integer.parseInt(args[2]);

                   // getCurrencyAmount returns text, which is parsed here. The sum is computed in
                   // memory and written back, so the read and the write are two separate database
                   // calls. Amounts are not checked for sign: giving -20 to a balance of 10 stores
                   // -10.
                   int prevAmount = Integer.parseInt(Database.getCurrencyAmount(target.getName()));

                   Database.updateCurrency(prevAmount + giveAmount, target.getName());
                   // The reply re-reads the stored value instead of reusing the computed sum.
                   event.getChannel().sendMessage("Gave `" + giveAmount + "` points to **" + args[1] + "**. The player now has `" + Integer.parseInt(Database.getCurrencyAmount(target.getName())) + "` points").queue();
                   System.out.println(ChatColor.AQUA + "Gave " + ChatColor.YELLOW + giveAmount + ChatColor.AQUA + " from " + ChatColor.YELLOW + target.getName());
               }else if(args[0].equalsIgnoreCase("take")){
                   if(args.length < 3) return;
                   OfflinePlayer target = Bukkit.getOfflinePlayer(args[1]);
                   if(!target.hasPlayedBefore()){
                       event.getChannel().sendMessage("Player **" + args[1] + "** not found!").queue();
                       return;
                   }
                   int takeAmount = Integer.parseInt(args[2]);

                   int prevAmount = Integer.parseInt(Database.getCurrencyAmount(target.getName()));

                   // Clamped at zero: taking 30 from 20 stores 0, while the reply still says 30
                   // were taken.
                   Database.updateCurrency(Math.max(0, prevAmount - takeAmount), target.getName());
                   event.getChannel().sendMessage("Took `" + takeAmount + "` points from **" + args[1] + "**. The player now has `" + Integer.parseInt(Database.getCurrencyAmount(target.getName())) + "` points").queue();
                   System.out.println(ChatColor.RED + "Took " + ChatColor.YELLOW + takeAmount + ChatColor.RED + " from " + ChatColor.YELLOW + target.getName());
               }else if(args[0].equalsIgnoreCase("reset")){
                   event.getChannel().sendMessage("**Please use the command in-game to reset points!**").queue();
               }else if(args[0].equalsIgnoreCase("help")){
                   event.getChannel().sendMessage("**Available Commands**\n`ap!give <player> <amount>` - Give points to player.\n`ap!take <player> <amount>` - Take points from player.").queue();
               } else{
                   event.getChannel().sendMessage("**Command does not exist!**").queue();
                   System.out.println("Invalid Command!");
               }
            }

        }
    }
}
