/*
 * Handles the sdtinfo command, which sends the player the configured Commands.Info lines. In those
 * lines, %time% becomes the Time setting and %version% the plugin version. Only players who hold
 * the configured permission and are operators see them.
 */
package me.ralberia.commands;

import me.ralberia.main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class InfoCMD implements CommandExecutor,Listener {
    private main plugin;
    public InfoCMD(main instanceOfMainClass) {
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

        if(cmd.getName().equalsIgnoreCase("sdtinfo")){
            if(!sender.hasPermission(plugin.getConfig().getString("CommandPermission")) || !sender.isOp()){
                sender.sendMessage(plugin.getConfig().getString("PermissionMessage").replace("&","§"));
                return true;
            }else{
                for(String msg : plugin.getConfig().getStringList("Commands.Info")) {
                    // Both values are inserted before '&' becomes '§', so colour codes in the Time
                    // setting are translated as well. The Time value is shown as stored, with no
                    // conversion.
                    oyuncu.sendMessage(msg.replace("%time%",plugin.getConfig().getString("Time")).replace("%version%", plugin.getDescription().getVersion()).replace("&", "§"));
                }
            }
        }
        return false;
    }
}
