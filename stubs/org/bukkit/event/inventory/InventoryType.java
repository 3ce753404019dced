// Stand-in for the Bukkit API: kinds of inventory and their sizes.
package org.bukkit.event.inventory;

public enum InventoryType {
    SHULKER_BOX(27), PLAYER(36);

    private final int defaultSize;

    InventoryType(int defaultSize) {
        this.defaultSize = defaultSize;
    }

    public int getDefaultSize() {
        return this.defaultSize;
    }
}
