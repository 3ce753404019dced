// Stand-in for the Bukkit API: a player's own inventory, whose main hand is slot 0.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

public class PlayerInventory extends Inventory {
    public PlayerInventory() {
        super(InventoryType.PLAYER);
    }

    public ItemStack getItemInMainHand() {
        // Always slot 0; Bukkit uses the held hotbar slot.
        ItemStack item = getItem(0);
        return item == null ? new ItemStack(Material.AIR, 0) : item;
    }

    public void setItemInMainHand(ItemStack item) {
        setItem(0, item);
    }
}
