// Stand-in for the Bukkit API: a stack of one material; a shulker box carries its contents in its meta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.block.ShulkerBox;
import org.bukkit.inventory.meta.BlockStateMeta;

public class ItemStack {
    private final Material type;
    private int amount;
    private BlockStateMeta meta;

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
        if (type.name().endsWith("SHULKER_BOX"))
            this.meta = new BlockStateMeta(new ShulkerBox());
    }

    public Material getType() {
        return this.type;
    }

    public int getAmount() {
        return this.amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getMaxStackSize() {
        return this.type.getMaxStackSize();
    }

    /**
     * Only shulker boxes carry meta here, so any other material gives null, where Bukkit hands out
     * a plain ItemMeta for every material except air.
     */
    public BlockStateMeta getItemMeta() {
        return this.meta == null ? null : new BlockStateMeta(this.meta.getBlockState());
    }

    public void setItemMeta(BlockStateMeta meta) {
        this.meta = meta == null ? null : new BlockStateMeta(meta.getBlockState());
    }

    public boolean isSimilar(ItemStack other) {
        return other != null && other.type == this.type && String.valueOf(other.meta).equals(String.valueOf(this.meta));
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(this.type, this.amount);
        copy.setItemMeta(this.meta);
        return copy;
    }

    @Override
    public String toString() {
        return this.type + " x" + this.amount + (this.meta == null ? "" : " " + this.meta);
    }
}
