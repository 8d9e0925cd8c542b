/*
 * Handles the ralberia command, which broadcasts one entry of the config list Announces to every
 * player, framed by an optional header and footer and joined by an optional sound. The position in
 * that list is kept in the plugin's broadcastnumber, so it carries over from one run to the next,
 * and the reload command resets it. Each run first fixes up the position, then broadcasts the
 * header, the entry and the footer in that order. Before the entry is sent, the position either
 * steps down by one or jumps to a random slot. All options are read from the config again on every
 * run, so a reload takes effect on the next run.
 */
package me.ralberia.commands;

import java.util.Random;

import me.ralberia.main;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class AnnounceCMD implements CommandExecutor,Listener {
    private main plugin;

    public int broadcastnumber=0;

    /**
     * The plugin, whose setPlaceholders fills placeholders when PlaceholderAPI is present.
     */
    private main placeholderAPIHook;

    public AnnounceCMD(main instanceOfMainClass) {
        plugin = instanceOfMainClass;
        placeholderAPIHook = instanceOfMainClass;
    }

    /**
     * Every caller in this class passes a null player, so placeholders are filled without any
     * player context; the same text goes to everyone.
     */
    private String setPlaceholders( Player p,String text){
        if(placeholderAPIHook!=null){
            return placeholderAPIHook.setPlaceholders(p,text);
        }
        return text;
    }

    /**
     * Both bounds are inclusive: with lower 1 and upper 5, nextInt(5) gives 0 to 4, and adding 1
     * gives 1 to 5. A new Random is made on each call.
     */
    public int getRandom(int lower, int upper){
        Random random = new Random();
        return random.nextInt((upper - lower) + 1) + lower;
    }
    // Pads the message with leading spaces so it appears roughly centered in chat
    private String center(String message) {
        int maxLineLen = 80;
        // Colour codes are translated and then stripped so only visible characters count, and each
        // is weighted as 1.4 columns of an 80-column line. For example, 20 visible characters give
        // (80 - 28) / 2 = 26 leading spaces. A text longer than about 57 characters gives a
        // negative count, and StringUtils.repeat then returns an empty pad.
        double spaces = (maxLineLen - 1.4 * ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', message)).length()) / 2;
        String halfSpace = StringUtils.repeat(" ", (int) Math.round(spaces));
        return halfSpace + message;
    }
    /**
     * Sound.valueOf throws IllegalArgumentException for an unknown name, which is reported like a
     * missing one.
     */
    public void broadcastSound(String sound, boolean enabled) {
        // When the sound option is off, nothing is looked up and no error is reported.
        if (enabled) {
            try {
                for (Player p : Bukkit.getOnlinePlayers()) {
                    // The sound name is resolved again for each player, and a null name makes
                    // Enum.valueOf throw NullPointerException. An exception on the first player
                    // ends the loop, so no one hears the sound. Volume and pitch are read with
                    // getInt, so only whole numbers take effect.
                    p.playSound(p.getLocation(), Sound.valueOf(sound),
                            main.plugin.getConfig().getInt("Sound.SoundVolume"),
                            main.plugin.getConfig().getInt("Sound.SoundPitch"));
                }
            } catch (NullPointerException | IllegalArgumentException ex) {
                exceptionDebug(ex);
            }
        }
    }
    /**
     * Always sends the configured Error text followed by the exception message to the console;
     * DEBUG only adds the stack trace.
     */
    public void exceptionDebug(Exception ex){
        if(main.DEBUG){
            plugin.getServer().getConsoleSender().sendMessage(main.plugin.getConfig().getString("Error") +ex.getMessage());
            ex.printStackTrace();
        }else{
            plugin.getServer().getConsoleSender().sendMessage(main.plugin.getConfig().getString("Error") +ex.getMessage());
        }
    }
    @Override
    public boolean onCommand(final CommandSender sender,
                             Command cmd, String commandLabel, String[] args)
    {
        // Console senders are refused. Every '&' is turned into '§', not only those that start a
        // colour code.
        if (!(sender instanceof Player)) {
            sender.sendMessage(main.plugin.getConfig().getString("Console").replace("&","§"));
            return true;
        }


        if(cmd.getName().equalsIgnoreCase("ralberia")){
            // A player must hold the configured permission and also be an operator; lacking either
            // one sends the permission message.
            if(!sender.hasPermission(main.plugin.getConfig().getString("CommandPermission")) || !sender.isOp()){
                sender.sendMessage(main.plugin.getConfig().getString("PermissionMessage").replace("&","§"));
                return true;
            }else{

                // Zero means no position yet, so counting restarts from the last entry of the
                // list, as it does when a reload has made the list shorter than the position.
                if (plugin.broadcastnumber == 0 || plugin.broadcastnumber > main.plugin.getConfig().getStringList("Announces").size()) {
                    plugin.broadcastnumber = main.plugin.getConfig().getStringList("Announces").size();
                }
                // Still zero after the reset means the Announces list is empty, so nothing at all
                // is broadcast.
                if (plugin.broadcastnumber == 0) {
                    return true;
                }
                // Only one of the two header branches can run: HeaderCenter decides between the
                // plain form here and the centered form below.
                if(plugin.getConfig().getBoolean("PluginEnabled")){
                    String header = ChatColor.translateAlternateColorCodes('&', main.plugin.getConfig().getString("Announce.HeaderMessage"));
                    if (plugin.getConfig().getBoolean("Announce.Header") && !plugin.getConfig().getBoolean("HeaderCenter")) {
                        Bukkit.getServer().broadcastMessage(setPlaceholders(null,header));
                    }
                }
                // Centering happens after placeholders are filled, so the padding is based on the
                // filled-in length.
                if (plugin.getConfig().getBoolean("Announce.Header") && plugin.getConfig().getBoolean("PluginEnabled") && plugin.getConfig().getBoolean("HeaderCenter")){
                    String header = ChatColor.translateAlternateColorCodes('&', main.plugin.getConfig().getString("Announce.HeaderMessage"));
                    Bukkit.getServer().broadcastMessage(center(setPlaceholders(null, header)));
                }
                if(plugin.getConfig().getBoolean("PluginEnabled")){

                    // broadcastnumber counts from 1, so the entry shown is at index
                    // broadcastnumber - 1.
                    String message = ChatColor.translateAlternateColorCodes('&', main.plugin.getConfig().getStringList("Announces").get(plugin.broadcastnumber-1));
                    // The entry is read before the position is moved below, so the move only
                    // affects the next run.
                    String PrefixName = ChatColor.translateAlternateColorCodes('&', main.plugin.getConfig().getString("Announce.PrefixMessage"));

                    // In order mode the list is shown from last to first. With 3 entries, runs
                    // show slots 3, 2 and 1; the position then becomes 0, and the reset above sets
                    // it back to 3.
                    if(!plugin.getConfig().getBoolean("Random")) {
                        plugin.broadcastnumber--;
                    }
                    if(plugin.getConfig().getBoolean("Random")) {
                        // Slots are 1-based and both bounds are inclusive, so the draw is 1 to
                        // size, which maps to index 0 to size - 1 on the next run.
                        plugin.broadcastnumber = getRandom(1, plugin.getConfig().getStringList("Announces").size());
                    }

                    // With a prefix and centering both on, the sound plays before the line is
                    // sent; in the other message branches it plays after.
                    if (plugin.getConfig().getBoolean("Announce.Prefix")) {
                        broadcastSound( plugin.getConfig().getString("Sound.SoundName"),plugin.getConfig().getBoolean("Sound.Sound"));
                        if(plugin.getConfig().getBoolean("MessageCenter")){
                            // %version% is replaced only in the entry text, after placeholders are
                            // filled. The centering measures the whole prefix-plus-entry line.
                            Bukkit.getServer().broadcastMessage(center((setPlaceholders(null,PrefixName)) + " " + (setPlaceholders(null,message)).replace("%version%", plugin.getDescription().getVersion())));
                        }

                    }
                    if(plugin.getConfig().getBoolean("Announce.Prefix") && !plugin.getConfig().getBoolean("MessageCenter")){
                        Bukkit.getServer().broadcastMessage((setPlaceholders(null,PrefixName)) + " " + (setPlaceholders(null,message)).replace("%version%", plugin.getDescription().getVersion()));
                    }
                    // The four Prefix and MessageCenter combinations exclude one another, so each
                    // run sends exactly one announcement line.
                    if(!plugin.getConfig().getBoolean("Announce.Prefix") && plugin.getConfig().getBoolean("MessageCenter")) {
                        Bukkit.getServer().broadcastMessage(center((setPlaceholders(null,message)).replace("%version%", plugin.getDescription().getVersion())));
                        broadcastSound(plugin.getConfig().getString("Sound.SoundName"),plugin.getConfig().getBoolean("Sound.Sound"));
                    }
                    if(!plugin.getConfig().getBoolean("Announce.Prefix") && !plugin.getConfig().getBoolean("MessageCenter")) {
                        Bukkit.getServer().broadcastMessage((setPlaceholders(null,message)).replace("%version%", plugin.getDescription().getVersion()));
                        broadcastSound(plugin.getConfig().getString("Sound.SoundName"),plugin.getConfig().getBoolean("Sound.Sound"));
                    }

                    // The footer repeats the PluginEnabled check, but this code sits inside a
                    // block that already requires it.
                    if(plugin.getConfig().getBoolean("Announce.Footer") && plugin.getConfig().getBoolean("PluginEnabled")&& plugin.getConfig().getBoolean("FooterCenter")){
                        String footer = ChatColor.translateAlternateColorCodes('&', main.plugin.getConfig().getString("Announce.FooterMessage"));
                        Bukkit.getServer().broadcastMessage(center(setPlaceholders(null, footer)));
                    }
                    // This early return and the final return both report the command as handled.
                    if(plugin.getConfig().getBoolean("Announce.Footer") && plugin.getConfig().getBoolean("PluginEnabled")&&!plugin.getConfig().getBoolean("FooterCenter")) {
                        String footer = ChatColor.translateAlternateColorCodes('&', main.plugin.getConfig().getString("Announce.FooterMessage"));
                        Bukkit.getServer().broadcastMessage(setPlaceholders(null,footer));
                        return true;
                    }
                }
            }
        }
        return true;
    }
}
