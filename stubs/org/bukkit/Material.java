// Stand-in for the Bukkit API: the materials the plug-in and the console use, with their stack sizes.
package org.bukkit;

public enum Material {
    AIR(0), SHULKER_BOX(1), STONE(64), DIRT(64), COBBLESTONE(64), GLASS(64), SNOWBALL(16);

    private final int maxStackSize;

    Material(int maxStackSize) {
        this.maxStackSize = maxStackSize;
    }

    public int getMaxStackSize() {
        return this.maxStackSize;
    }
}
