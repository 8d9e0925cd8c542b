/*
 * Handles the sdtsound command, which sends the player the configured Commands.Sound lines with
 * the current sound settings filled in. %sound% becomes the Sound.Sound value and %soundname% the
 * configured sound name. Only players who hold the configured permission and are operators see
 * them.
 */
package me.ralberia.commands;

import me.ralberia.main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class SoundCMD implements CommandExecutor,Listener {
    private main plugin;
    public SoundCMD(main instanceOfMainClass) {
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

        if(cmd.getName().equalsIgnoreCase("sdtsound")){
            if(!sender.hasPermission(plugin.getConfig().getString("CommandPermission")) || !sender.isOp()){
                sender.sendMessage(plugin.getConfig().getString("PermissionMessage").replace("&","§"));
                return true;
            }else{
                for(String msg : plugin.getConfig().getStringList("Commands.Sound")) {
                    // '&' is converted both before and after the replacements, and the second pass
                    // catches colour codes inside the inserted values. The values are shown as
                    // stored and are not checked against real sound names.
                    oyuncu.sendMessage(msg.replace("&", "§").replace("%sound%", plugin.getConfig().getString("Sound.Sound")).replace("%soundname%", plugin.getConfig().getString("Sound.SoundName")).replace("&", "§"));
                }
            }
        }
        return false;
    }
}
