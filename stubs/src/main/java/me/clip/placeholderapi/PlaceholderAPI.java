// Stand-in for the PlaceholderAPI plugin's static entry point: it fills %server_online% with the
// number of online players and leaves other text as it is.
package me.clip.placeholderapi;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlaceholderAPI {
    public static String setPlaceholders(Player player, String text) {
        // Only %server_online% is replaced here; PlaceholderAPI itself expands any placeholder its
        // expansions register.
        return text.replace("%server_online%", String.valueOf(Bukkit.getOnlinePlayers().size()));
    }
}
