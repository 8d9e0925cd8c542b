/*
 * Handles the sdtannounces command, which lists every configured announcement to the player who
 * runs it. It sends the Commands.Announces lines, then one line per Announces entry, then the
 * Commands.AnnouncesFooter lines. Colour codes are applied by turning each '&' into '§'. Only
 * players who hold the configured permission and are operators get the list.
 */
package me.ralberia.commands;

import me.ralberia.main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class AnnouncesCMD implements CommandExecutor,Listener {
    private main plugin;
    /**
     * The plugin, whose setPlaceholders fills placeholders when PlaceholderAPI is present.
     */
    private main placeholderAPIHook;
    public AnnouncesCMD(main instanceOfMainClass) {
        plugin = instanceOfMainClass;
        placeholderAPIHook = instanceOfMainClass;
    }
    /**
     * Delegates to the plugin's placeholder filling unless the plugin reference is null, in which
     * case the text is returned unchanged.
     */
    private String setPlaceholders( Player p,String text){
        if(placeholderAPIHook!=null){
            return placeholderAPIHook.setPlaceholders(p,text);
        }
        return text;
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

        if(cmd.getName().equalsIgnoreCase("sdtannounces")){
            if(!sender.hasPermission(plugin.getConfig().getString("CommandPermission")) || !sender.isOp()){
                sender.sendMessage(plugin.getConfig().getString("PermissionMessage").replace("&","§"));
                return true;
            }else{
                // Each configured heading line is sent with '&' turned into '§', with no
                // placeholders filled.
                for(String msg : plugin.getConfig().getStringList("Commands.Announces")) {
                    oyuncu.sendMessage(msg.replace("&", "§"));
                }
                // Each entry is prefixed with the AnnouncesList text and gets %version% replaced.
                // Placeholders are then filled on the whole line with no player. This is the only
                // part of the listing that goes through placeholders.
                for(String mesaj : plugin.getConfig().getStringList("Announces")) {
                    oyuncu.sendMessage(setPlaceholders(null,plugin.getConfig().getString("AnnouncesList").replace("&", "§") +
                            " " + (mesaj.replace("&", "§").replace("%version%", plugin.getDescription().getVersion()))));
                }
                for(String msg : plugin.getConfig().getStringList("Commands.AnnouncesFooter")) {
                    oyuncu.sendMessage(msg.replace("&", "§"));
                }
            }
            return true;
        }
        // False is returned only when this executor receives a command with some other name.
        return false;
    }
}
