// Stand-in for the Bukkit API: the block state of a shulker box, holding its own 27-slot inventory.
package org.bukkit.block;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;

public class ShulkerBox {
    private final Inventory inventory = new Inventory(InventoryType.SHULKER_BOX);

    public Inventory getInventory() {
        return this.inventory;
    }

    public ShulkerBox copy() {
        ShulkerBox copy = new ShulkerBox();
        copy.inventory.setContents(this.inventory.getContents());
        return copy;
    }
}
