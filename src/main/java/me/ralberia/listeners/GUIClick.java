/*
 * Reacts to clicks inside the plugin's GUI inventory, which it recognises by its configured title,
 * by comparing the clicked item's display name with names from the config. Each matching button
 * cancels the click and closes the inventory, then sends the player config-driven text, reloads
 * the config, or starts an update check whose results arrive through delayed scheduler tasks.
 * Every lookup reads the live config, so a reload changes button names and messages for later
 * clicks. Names are compared after & has been turned into the colour character, so config values
 * are written with & codes.
 */
package me.ralberia.listeners;

import me.ralberia.PlaceholderAPIHook;
import me.ralberia.UpdateCheck;
import me.ralberia.main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class GUIClick implements Listener{


    private main plugin;
    public GUIClick(main instanceOfMainClass) {
        this.plugin = instanceOfMainClass;
    }

    /**
     * Optional hook: while it is null, setPlaceholders returns the text unchanged. Nothing in this
     * class assigns it.
     */
    public PlaceholderAPIHook placeholderAPIHook;
    public String setPlaceholders(Player p, String text) {
        if (placeholderAPIHook != null)
            return placeholderAPIHook.setPlaceholders(p, text);
        return text;
    }

    @SuppressWarnings("deprecation")
	@EventHandler
    public void onPlayerClickInventory(InventoryClickEvent e) {
        // The title is compared after & is converted, so a GuiName of &6Menu matches an inventory
        // titled with the gold colour code. Any other inventory is left alone.
        if(!(e.getInventory().getTitle().equals(plugin.getConfig().getString("GuiName").replace("&", ChatColor.COLOR_CHAR + "")))) {
            return;
        }
        // Clicks on empty slots, or on items without meta or a display name, are ignored. This
        // also keeps the later getDisplayName calls from failing.
        if((e.getCurrentItem() == null) || (e.getCurrentItem().getItemMeta() == null) || (e.getCurrentItem().getItemMeta().getDisplayName() == null)) {
            return;
        }
        // The prefix is read once, before any branch runs. After the reload branch, the Reload
        // message therefore still carries the prefix from the config as it was before reloading.
        String prefix = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Announce.PrefixMessage"));
        // These checks are separate ifs, not else-ifs, so if two configured names are equal, one
        // click runs every matching branch. An item that matches no name leaves the click
        // uncancelled.
        if(e.getCurrentItem().getItemMeta().getDisplayName().equals(plugin.getConfig().getString("HeaderName").replace("&", ChatColor.COLOR_CHAR + ""))) {
            Player oyuncu = (Player) e.getWhoClicked();
            e.setCancelled(true);
            oyuncu.closeInventory();
            for(String msg : plugin.getConfig().getStringList("Commands.Header")) {
                oyuncu.sendMessage(msg.replace("%header%", plugin.getConfig().getString("Announce.Header")).replace("%headermessage%", plugin.getConfig().getString("Announce.HeaderMessage")).replace("&", ChatColor.COLOR_CHAR + ""));
            }
        }
        if(e.getCurrentItem().getItemMeta().getDisplayName().equals(plugin.getConfig().getString("FooterName").replace("&", ChatColor.COLOR_CHAR + ""))) {
            Player oyuncu = (Player) e.getWhoClicked();
            e.setCancelled(true);
            oyuncu.closeInventory();
            for(String msg : plugin.getConfig().getStringList("Commands.Footer")) {
                oyuncu.sendMessage(msg.replace("%footer%", plugin.getConfig().getString("Announce.Footer")).replace("%footermessage%", plugin.getConfig().getString("Announce.FooterMessage")).replace("&", ChatColor.COLOR_CHAR + ""));
            }
        }
        if(e.getCurrentItem().getItemMeta().getDisplayName().equals(plugin.getConfig().getString("InfoName").replace("&", ChatColor.COLOR_CHAR + ""))) {
            Player oyuncu = (Player) e.getWhoClicked();
            e.setCancelled(true);
            oyuncu.closeInventory();
            for(String msg : plugin.getConfig().getStringList("Commands.Info")) {
                oyuncu.sendMessage(msg.replace("%time%", plugin.getConfig().getString("Time")).replace("%version%", plugin.getDescription().getVersion()).replace("&", ChatColor.COLOR_CHAR + ""));
            }
        }
        if(e.getCurrentItem().getItemMeta().getDisplayName().equals(plugin.getConfig().getString("AnnouncesName").replace("&", ChatColor.COLOR_CHAR + ""))) {
            Player oyuncu = (Player) e.getWhoClicked();
            e.setCancelled(true);
            oyuncu.closeInventory();
            for(String msg : plugin.getConfig().getStringList("Commands.Announces")) {
                oyuncu.sendMessage(msg.replace("&", ChatColor.COLOR_CHAR + ""));
            }
            for (String mesaj : this.plugin.getConfig().getStringList("Announces")) {
                // Each Announces entry is sent after the AnnouncesList text and a space, with
                // %version% taken from the plugin description. Placeholders are resolved with null
                // passed as the player.
                oyuncu.sendMessage(setPlaceholders(null, plugin.getConfig().getString("AnnouncesList").replace("&", ChatColor.COLOR_CHAR + "") + " " + mesaj.replace("&", ChatColor.COLOR_CHAR + "").replace("%version%", this.plugin.getDescription().getVersion())));
            }
            for(String footer : plugin.getConfig().getStringList("Commands.AnnouncesFooter")) {
                oyuncu.sendMessage(footer.replace("&", ChatColor.COLOR_CHAR + ""));
            }
        }
        if(e.getCurrentItem().getItemMeta().getDisplayName().equals(plugin.getConfig().getString("SoundName").replace("&", ChatColor.COLOR_CHAR + ""))) {
            Player oyuncu = (Player) e.getWhoClicked();
            e.setCancelled(true);
            oyuncu.closeInventory();
            for(String msg : plugin.getConfig().getStringList("Commands.Sound")) {
                // %sound% and %soundname% are filled from the Sound section of the config.
                oyuncu.sendMessage(msg.replace("&", ChatColor.COLOR_CHAR + "").replace("%sound%", plugin.getConfig().getString("Sound.Sound")).replace("%soundname%", plugin.getConfig().getString("Sound.SoundName")).replace("&", ChatColor.COLOR_CHAR + ""));
            }
        }
        if(e.getCurrentItem().getItemMeta().getDisplayName().equals(plugin.getConfig().getString("GlassName").replace("&", ChatColor.COLOR_CHAR + ""))) {
            Player oyuncu = (Player) e.getWhoClicked();
            e.setCancelled(true);
            oyuncu.closeInventory();
        }
        // This name is fixed rather than read from the config: bold red RalbeRia GUI. A click on
        // it only closes the inventory.
        if(e.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.COLOR_CHAR + "c" + ChatColor.COLOR_CHAR + "lRalbeRia GUI")) {
            Player oyuncu = (Player) e.getWhoClicked();
            e.setCancelled(true);
            oyuncu.closeInventory();
        }
        if(e.getCurrentItem().getItemMeta().getDisplayName().equals(plugin.getConfig().getString("CloseName").replace("&", ChatColor.COLOR_CHAR + ""))) {
            Player oyuncu = (Player) e.getWhoClicked();
            e.setCancelled(true);
            oyuncu.closeInventory();
            oyuncu.sendMessage(plugin.getConfig().getString("CloseMessage").replace("&", ChatColor.COLOR_CHAR + ""));
        }
        if(e.getCurrentItem().getItemMeta().getDisplayName().equals(plugin.getConfig().getString("VersionsName").replace("&", ChatColor.COLOR_CHAR + ""))) {
            Player oyuncu = (Player) e.getWhoClicked();
            e.setCancelled(true);
            oyuncu.closeInventory();
            for(String msg : plugin.getConfig().getStringList("Commands.Versions")) {
                // Uses the same fixed Yes and No substitution as the sdtversions command.
                oyuncu.sendMessage(msg.replace("%1.7%", "Yes").replace("%1.8%", "Yes").replace("%1.9%", "Yes").replace("%1.10%", "Yes").replace("%other%", "No").replace("%1.11%", "Yes").replace("%1.12%", "Yes").replace("%1.13%", "Yes").replace("&", ChatColor.COLOR_CHAR + ""));
            }
        }
        if(e.getCurrentItem().getItemMeta().getDisplayName().equals(plugin.getConfig().getString("ReloadName").replace("&", ChatColor.COLOR_CHAR + ""))) {
            Player oyuncu = (Player) e.getWhoClicked();
            e.setCancelled(true);
            oyuncu.closeInventory();
            // reloadConfig replaces the in-memory config from disk. saveDefaultConfig then writes
            // the bundled default file only if no config file exists.
            this.plugin.reloadConfig();
            this.plugin.saveDefaultConfig();
            oyuncu.sendMessage(plugin.getConfig().getString("Reload").replace("%prefix%", prefix).replace("&", ChatColor.COLOR_CHAR + ""));
        }
        if(e.getCurrentItem().getItemMeta().getDisplayName().equals(plugin.getConfig().getString("UpdateName").replace("&", ChatColor.COLOR_CHAR + ""))) {
        	final Player oyuncu = (Player) e.getWhoClicked();
        	e.setCancelled(true);
            oyuncu.closeInventory();
        	// Exactly one of the two CheckUpdates branches runs, because both test the same flag.
        	if(!this.plugin.getConfig().getBoolean("CheckUpdates")) {
        		oyuncu.sendMessage(this.plugin.getConfig().getString("CheckUpdateDisabled").replace("&", ChatColor.COLOR_CHAR + ""));
        	}
        	if(this.plugin.getConfig().getBoolean("CheckUpdates")) {
        		// Delays are in server ticks, normally 20 per second. The looking message comes at
        		// 100 ticks (about 5 seconds) and the result at 140 ticks (about 7 seconds), so
        		// the result always follows the looking message.
        		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this.plugin, new Runnable() {
        			@Override
        			public void run() {
        				oyuncu.sendMessage(GUIClick.this.plugin.getConfig().getString("UpdateChecker.LookingUpdates").replace("&", ChatColor.COLOR_CHAR + ""));
        			}
        		}, 100L);
        	// A new UpdateCheck is built on every click; nothing is cached between clicks.
        	UpdateCheck updater = new UpdateCheck(this.plugin, 60796);
        	try {
        		// checkForUpdates is called directly inside the click handler, and only the
        		// messages are deferred. oyuncu is final so that the anonymous tasks can capture
        		// it.
        		if(updater.checkForUpdates()) {
        			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this.plugin, new Runnable() {
        				@Override
        				public void run() {
        					// NeedUpdate is a list sent line by line, while UpToDate below is a
        					// single line with %version% filled in.
        					for(final String msg : GUIClick.this.plugin.getConfig().getStringList("UpdateChecker.NeedUpdate")) {
        						oyuncu.sendMessage(msg.replace("&", ChatColor.COLOR_CHAR + ""));
        					}
        				}
        			}, 140L);
        		}else{
        			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this.plugin, new Runnable() {
        				@Override
        				public void run() {
        					oyuncu.sendMessage(GUIClick.this.plugin.getConfig().getString("UpdateChecker.UpToDate").replace("&", ChatColor.COLOR_CHAR + "").replace("%version%", GUIClick.this.plugin.getDescription().getVersion()));
        				}
        			}, 140L);
        		}
        	} catch (Exception exception) {
        		// Any exception from the check logs the CheckUpdateError text and the stack trace.
        		// The player then gets only the looking message that was already scheduled.
        		this.plugin.getLogger().info(this.plugin.getConfig().getString("CheckUpdateError"));
        		exception.printStackTrace();
        	}	
        	}
        }
    }


}
