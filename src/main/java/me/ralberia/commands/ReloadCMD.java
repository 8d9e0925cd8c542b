/*
 * Handles the sdtreload command, which reloads the config from disk, confirms to the player and
 * restarts the announcement rotation. Only players who hold the configured permission and are
 * operators can run it. Because AnnounceCMD reads every option from the config on each run, the
 * reloaded values apply to the next announcement.
 */
package me.ralberia.commands;

import me.ralberia.main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class ReloadCMD implements CommandExecutor,Listener {
    private main plugin;
    public ReloadCMD(main instanceOfMainClass) {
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

        if(cmd.getName().equalsIgnoreCase("sdtreload")) {
            if (!sender.hasPermission(plugin.getConfig().getString("CommandPermission")) || !sender.isOp()) {
                sender.sendMessage(plugin.getConfig().getString("PermissionMessage").replace("&", "§"));
                return true;
            } else {

                // The config is read from disk and written back, so the file matches what is in
                // memory. saveDefaultConfig then writes the bundled default only when no config
                // file exists, and the final reload picks up whatever file is now present.
                plugin.reloadConfig();
                plugin.saveConfig();
                plugin.saveDefaultConfig();
                plugin.reloadConfig();
                oyuncu.sendMessage(plugin.getConfig().getString("Reload").replace("%prefix%", plugin.getConfig().getString("Announce.PrefixMessage")).replace("&", "§"));
                // The position is set to the new list length, so the next announcement in order
                // mode is the last entry. With an empty list it becomes 0, and AnnounceCMD then
                // broadcasts nothing.
                plugin.broadcastnumber = plugin.getConfig().getStringList("Announces").size();
            }
        }
        return false;
    }
}
