// Stand-in for Bukkit's org.bukkit.Sound: a few sound names of Minecraft 1.9 to 1.12.
package org.bukkit;

public enum Sound {
    /**
     * Only these four sounds exist here; Bukkit's enum lists many more.
     */
    BLOCK_NOTE_PLING, ENTITY_EXPERIENCE_ORB_PICKUP, ENTITY_PLAYER_LEVELUP, UI_BUTTON_CLICK
}
