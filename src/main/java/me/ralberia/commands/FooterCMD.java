/*
 * Handles the sdtfooter command, which shows the player the configured Commands.Footer lines with
 * the current footer settings filled in. %footer% takes the Announce.Footer value and
 * %footermessage% the footer text. Only players who hold the configured permission and are
 * operators get the lines, and console senders are refused.
 */
package me.ralberia.commands;

import me.ralberia.main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class FooterCMD implements CommandExecutor,Listener {
    private main plugin;
    public FooterCMD(main instanceOfMainClass) {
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

        if(cmd.getName().equalsIgnoreCase("sdtfooter")){
            // Both the permission and operator status are required; missing either sends the
            // permission message.
            if(!sender.hasPermission(plugin.getConfig().getString("CommandPermission")) || !sender.isOp()){
                sender.sendMessage(plugin.getConfig().getString("PermissionMessage").replace("&","§"));
                return true;
            }else{
                for(String msg : plugin.getConfig().getStringList("Commands.Footer")) {
                    // The placeholders are replaced before '&' becomes '§', so colour codes inside
                    // the inserted footer text are translated as well.
                    oyuncu.sendMessage(msg.replace("%footer%", plugin.getConfig().getString("Announce.Footer")).replace("%footermessage%", plugin.getConfig().getString("Announce.FooterMessage")).replace("&", "§"));
                }
            }
        }
        return true;
    }
}
