/*
 * Passes text and an optional player to PlaceholderAPI and returns the text with its placeholders
 * filled in.
 */
package me.ralberia;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;

public class PlaceholderAPIHook {
    public String setPlaceholders(Player p,String text){
        return PlaceholderAPI.setPlaceholders(p,text);
    }
}
