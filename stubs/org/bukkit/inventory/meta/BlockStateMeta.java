// Stand-in for the Bukkit API: the meta of a shulker box item, handing out and taking copies of its block state.
package org.bukkit.inventory.meta;

import org.bukkit.block.ShulkerBox;

public class BlockStateMeta {
    private ShulkerBox state;

    public BlockStateMeta(ShulkerBox state) {
        this.state = state;
    }

    public ShulkerBox getBlockState() {
        return this.state.copy();
    }

    public void setBlockState(ShulkerBox state) {
        this.state = state.copy();
    }

    @Override
    public String toString() {
        return this.state.getInventory().toString();
    }
}
