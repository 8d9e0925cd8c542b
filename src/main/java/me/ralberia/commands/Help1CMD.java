/*
 * Handles the sdthelp1 command by sending the configured Commands.Help1 lines to the player, with
 * each '&' turned into '§'. Console senders get the Console message. Players lacking either the
 * configured permission or operator status get the permission message instead.
 */
package me.ralberia.commands;

import me.ralberia.main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class Help1CMD implements CommandExecutor,Listener {
    private main plugin;
    public Help1CMD(main instanceOfMainClass) {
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

        if(cmd.getName().equalsIgnoreCase("sdthelp1")){
            // Access needs both the configured permission and operator status, the same check
            // every command in this package uses.
            if(!sender.hasPermission(plugin.getConfig().getString("CommandPermission")) || !sender.isOp()){
                sender.sendMessage(plugin.getConfig().getString("PermissionMessage").replace("&","§"));
                return true;
            }else{
                for(String msg : plugin.getConfig().getStringList("Commands.Help1")) {
                    oyuncu.sendMessage(msg.replace("&", "§"));
                }
            }
        }
        return false;
    }
}
