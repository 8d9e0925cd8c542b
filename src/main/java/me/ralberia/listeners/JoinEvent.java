/*
 * When a player who has the notify permission, or any operator, joins, they are told either that
 * update checks are off, or an update check runs at once and the looking and result messages are
 * scheduled to arrive later. It mirrors the update button in the GUI listener, using the same
 * config keys and tick delays.
 */
package me.ralberia.listeners;

import me.ralberia.UpdateCheck;
import me.ralberia.main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinEvent implements Listener{


    private main plugin;
    public JoinEvent(main instanceOfMainClass) {
        this.plugin = instanceOfMainClass;
    }
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        final Player oyuncu = event.getPlayer();
        // Either condition is enough here, unlike the sdtversions command, which needs both.
        if((oyuncu.hasPermission(plugin.getConfig().getString("NotifyPermission"))) || (oyuncu.isOp())) {
        	if(!this.plugin.getConfig().getBoolean("CheckUpdates")) {
        		oyuncu.sendMessage(this.plugin.getConfig().getString("CheckUpdateDisabled").replace("&", ChatColor.COLOR_CHAR + ""));
        	}
    		if(this.plugin.getConfig().getBoolean("CheckUpdates")) {
    			// 100 ticks is about 5 seconds, and the result tasks below use 140 ticks, so the
    			// looking message always comes first.
    			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this.plugin, new Runnable() {
    				@Override
    				public void run() {
    					oyuncu.sendMessage(JoinEvent.this.plugin.getConfig().getString("UpdateChecker.LookingUpdates").replace("&", ChatColor.COLOR_CHAR + ""));
    				}
    			}, 100L);
    		UpdateCheck updater = new UpdateCheck(this.plugin, 60796);
    		try {
    			// The check itself runs during the join event; only the messages are delayed.
    			// %version% in UpToDate is read from the plugin description when the task runs.
    			if(updater.checkForUpdates()) {
    				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this.plugin, new Runnable() {
    					@Override
    					public void run() {
    						for(final String msg : JoinEvent.this.plugin.getConfig().getStringList("UpdateChecker.NeedUpdate")) {
    							oyuncu.sendMessage(msg.replace("&", ChatColor.COLOR_CHAR + ""));
    						}
    					}
    				}, 140L);
    			}
    			else{
    				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this.plugin, new Runnable() {
    					@Override
    					public void run() {
    						oyuncu.sendMessage(JoinEvent.this.plugin.getConfig().getString("UpdateChecker.UpToDate").replace("&", ChatColor.COLOR_CHAR + "").replace("%version%", JoinEvent.this.plugin.getDescription().getVersion()));
    					}
    				}, 140L);
    			}
    		} catch (Exception e) {
    			// A failed check is logged to the console, and the player still receives the
    			// looking message scheduled above.
    			this.plugin.getLogger().info(this.plugin.getConfig().getString("CheckUpdateError"));
    			e.printStackTrace();
    		}
    		}
        }
    }


}
