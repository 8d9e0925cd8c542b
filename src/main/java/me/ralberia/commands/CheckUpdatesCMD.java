/*
 * Handles the sdtcheckupdates command, which asks UpdateCheck whether a newer release exists and
 * tells the player the result. When the CheckUpdates option is off, it only sends the disabled
 * message. Otherwise the check runs at once on the calling thread, and the replies are queued on
 * the server scheduler: a looking-for-updates notice after 20 ticks and the result after 60 ticks.
 * That keeps the notice ahead of the result even though the check has already finished.
 */
package me.ralberia.commands;

import me.ralberia.UpdateCheck;
import me.ralberia.main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class CheckUpdatesCMD implements CommandExecutor,Listener {
    private main plugin;
    public CheckUpdatesCMD(main instanceOfMainClass) {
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
        // The player is captured by the scheduled tasks below, which run after this method has
        // returned.
        Player oyuncu = (Player)sender;

        if(cmd.getName().equalsIgnoreCase("sdtcheckupdates")){
            if(!sender.hasPermission(plugin.getConfig().getString("CommandPermission")) || !sender.isOp()){
                sender.sendMessage(plugin.getConfig().getString("PermissionMessage").replace("&","§"));
                return true;
            }else{

                // The two CheckUpdates branches exclude one another, so exactly one of them runs.
                if(!plugin.getConfig().getBoolean("CheckUpdates")){
                    oyuncu.sendMessage(plugin.getConfig().getString("CheckUpdateDisabled").replace("&", "§"));
                }
                if(plugin.getConfig().getBoolean("CheckUpdates")){
                    // The number passed here is handed straight to UpdateCheck and is not used
                    // anywhere else in this file.
                    UpdateCheck updater = new UpdateCheck(plugin , 60796);
                    // This notice is scheduled before the check, so it is still sent if the check
                    // throws.
                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                        public void run() {
                            oyuncu.sendMessage(plugin.getConfig().getString("UpdateChecker.LookingUpdates").replace("&", "§"));
                        }
                    },20L);
                    try
                    {
                        // The update check runs synchronously here. The 60-tick delay on the
                        // replies only orders them after the 20-tick notice.
                        if (updater.checkForUpdates()) {
                            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                public void run() {
                                    for(String msg : plugin.getConfig().getStringList("UpdateChecker.NeedUpdate")){
                                        oyuncu.sendMessage(msg.replace("&", "§"));
                                    }
                                }
                            },60L);
                        }else{
                            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                public void run() {
                                    // %version% and %prefix% are replaced before '&' becomes '§',
                                    // so colour codes inside the prefix text are translated too.
                                    oyuncu.sendMessage(plugin.getConfig().getString("UpdateChecker.UpToDate")
                                            .replace("%version%", plugin.getDescription().getVersion())
                                            .replace("%prefix%", plugin.getConfig().getString("Announce.PrefixMessage")).replace("&", "§"));
                                }
                            },60L);
                        }
                    }
                    catch (Exception e)
                    {
                        // A failed check is logged with the CheckUpdateError text, and the player
                        // gets no result message.
                        plugin.getLogger().info(plugin.getConfig().getString("CheckUpdateError"));
                        e.printStackTrace();
                    }
                }

            }
        }
        return true;
    }
}
