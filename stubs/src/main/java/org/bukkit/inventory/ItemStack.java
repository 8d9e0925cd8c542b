// Stand-in for Bukkit's org.bukkit.inventory.ItemStack: a material with a display name and lore,
// handed out and taken back as copies as Bukkit does.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Keeps no amount, unlike Bukkit's ItemStack.
 */
public class ItemStack {
    private final Material type;
    private Meta meta = new Meta(null, null);

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    public ItemMeta getItemMeta() {
        return new Meta(meta.name, meta.lore);
    }

    /**
     * Always returns true and needs a non-null meta; Bukkit takes null to clear the meta.
     */
    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = new Meta(itemMeta.getDisplayName(), itemMeta.getLore());
        return true;
    }

    private static class Meta implements ItemMeta {
        private String name;
        private List<String> lore;

        Meta(String name, List<String> lore) {
            this.name = name;
            setLore(lore);
        }

        @Override
        public String getDisplayName() {
            return name;
        }

        @Override
        public void setDisplayName(String name) {
            this.name = name;
        }

        @Override
        public List<String> getLore() {
            return lore == null ? null : new ArrayList<String>(lore);
        }

        @Override
        public void setLore(List<String> lore) {
            this.lore = lore == null ? null : new ArrayList<String>(lore);
        }
    }
}
