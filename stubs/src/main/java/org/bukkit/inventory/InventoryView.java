// Stand-in for Bukkit's org.bukkit.inventory.InventoryView: what openInventory returns.
package org.bukkit.inventory;

public abstract class InventoryView {
}
