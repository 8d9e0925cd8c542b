/*
 * Handles the sdtheader command, which shows the player the configured Commands.Header lines with
 * the current header settings filled in. %header% takes the Announce.Header value and
 * %headermessage% the header text. Only players who hold the configured permission and are
 * operators get the lines.
 */
package me.ralberia.commands;

import me.ralberia.main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class HeaderCMD implements CommandExecutor,Listener {
    private main plugin;
    public HeaderCMD(main instanceOfMainClass) {
        plugin = instanceOfMainClass;
    }

    @Override
    public boolean onCommand(final CommandSender sender,
                             Command cmd, String commandLabel, String[] args)
    {

        if (!(sender instanceof Player)) {
            sender.sendMessage(plugin.getConfig().getString("Console").replace("&","§"));
            return true;
        }
        Player oyuncu = (Player)sender;

        if(cmd.getName().equalsIgnoreCase("sdtheader")){
            if(!sender.hasPermission(plugin.getConfig().getString("CommandPermission")) || !sender.isOp()){
                sender.sendMessage(plugin.getConfig().getString("PermissionMessage").replace("&","§"));
                return true;
            }else{
                for(String msg : plugin.getConfig().getStringList("Commands.Header")) {
                    // '&' is converted both before and after the placeholders are replaced. The
                    // second pass is what translates colour codes inside the inserted header text.
                    oyuncu.sendMessage(msg.replace("&", "§").replace("%header%", plugin.getConfig().getString("Announce.Header")).replace("%headermessage%", plugin.getConfig().getString("Announce.HeaderMessage")).replace("&", "§"));
                }
            }
        }
        return false;
    }
}
