// Stand-in for Bukkit's org.bukkit.inventory.Inventory.
package org.bukkit.inventory;

public interface Inventory {
    void setItem(int index, ItemStack item);

    String getTitle();
}
