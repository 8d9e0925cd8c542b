/*
 * Handles the sdtversions command. A player who both holds the configured permission and is an
 * operator gets the Commands.Versions lines, with the version placeholders filled in and & turned
 * into colour codes. Other players get the configured refusal message. The console is turned away
 * before the command name is even checked.
 */
package me.ralberia.commands;

import me.ralberia.main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class VersionsCMD implements CommandExecutor, Listener{


    private main plugin;
    public VersionsCMD(main instanceOfMainClass) {
        this.plugin = instanceOfMainClass;
    }
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        // Any sender that is not a player, such as the console, gets the Console message for every
        // command routed here.
        if(!(sender instanceof Player)) {
            sender.sendMessage(plugin.getConfig().getString("Console").replace("&", ChatColor.COLOR_CHAR + ""));
            return true;
        }
        final Player oyuncu = (Player) sender;
        if(cmd.getName().equalsIgnoreCase("sdtversions")) {
            if((sender.hasPermission(plugin.getConfig().getString("CommandPermission"))) && (sender.isOp())) {
                for(String msg : plugin.getConfig().getStringList("Commands.Versions")) {
                    // The substitutions are fixed: each listed version becomes Yes and %other%
                    // becomes No, so only the config text decides which of them appear.
                    oyuncu.sendMessage(msg.replace("%1.7%", "Yes").replace("%1.8%", "Yes").replace("%1.9%", "Yes").replace("%1.10%", "Yes").replace("%other%", "No").replace("%1.11%", "Yes").replace("%1.12%", "Yes").replace("%1.13%", "Yes").replace("&", ChatColor.COLOR_CHAR + ""));
                }
                return true;
            }else{
                sender.sendMessage(plugin.getConfig().getString("PermissionMessage").replace("&", ChatColor.COLOR_CHAR + ""));
                return true;
            }
        }
        // Returning false makes Bukkit show the command's usage, and this line is reached only for
        // a command name other than sdtversions.
        return false;
    }


}
