// Stand-in for Bukkit's org.bukkit.Material: the items that the plugin's menu uses.
package org.bukkit;

public enum Material {
    /**
     * Only these materials exist here; Bukkit's enum has many more.
     */
    REDSTONE, IRON_INGOT, GOLD_INGOT, DIAMOND, BOOK, EMERALD, BED, COMPASS, NETHER_STAR, ENDER_PEARL, STAINED_GLASS_PANE
}
