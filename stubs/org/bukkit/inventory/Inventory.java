// Stand-in for the Bukkit API: fixed slots, each holding its own copy of a stack or nothing.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.StringJoiner;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

public class Inventory {
    private final ItemStack[] slots;

    public Inventory(InventoryType type) {
        this.slots = new ItemStack[type.getDefaultSize()];
    }

    public ItemStack[] getContents() {
        return this.slots.clone();
    }

    public void setContents(ItemStack[] items) {
        for (int slot = 0; slot < this.slots.length; slot++)
            setItem(slot, slot < items.length ? items[slot] : null);
    }

    public ItemStack getItem(int slot) {
        return this.slots[slot];
    }

    public void setItem(int slot, ItemStack item) {
        boolean empty = item == null || item.getType() == Material.AIR || item.getAmount() <= 0;
        this.slots[slot] = empty ? null : item.clone();
    }

    public void clear() {
        Arrays.fill(this.slots, null);
    }

    public boolean contains(Material material) {
        for (ItemStack item : this.slots)
            if (item != null && item.getType() == material)
                return true;
        return false;
    }

    /**
     * Lists only filled slots as "slot: stack", the text the console's inv line prints; Bukkit's
     * inventories define no such text.
     */
    @Override
    public String toString() {
        StringJoiner text = new StringJoiner(", ", "[", "]");
        for (int slot = 0; slot < this.slots.length; slot++)
            if (this.slots[slot] != null)
                text.add(slot + ": " + this.slots[slot]);
        return text.toString();
    }
}
