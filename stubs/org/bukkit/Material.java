// Stand-in for the Bukkit API: the materials the plug-in and the console use (shulker boxes plain and dyed), with their stack sizes.
package org.bukkit;

/**
 * Only these names parse here, unlike Bukkit's full Material.
 */
public enum Material {
    AIR(0), SHULKER_BOX(1), WHITE_SHULKER_BOX(1), ORANGE_SHULKER_BOX(1), MAGENTA_SHULKER_BOX(1), LIGHT_BLUE_SHULKER_BOX(1),
    YELLOW_SHULKER_BOX(1), LIME_SHULKER_BOX(1), PINK_SHULKER_BOX(1), GRAY_SHULKER_BOX(1), LIGHT_GRAY_SHULKER_BOX(1),
    CYAN_SHULKER_BOX(1), PURPLE_SHULKER_BOX(1), BLUE_SHULKER_BOX(1), BROWN_SHULKER_BOX(1), GREEN_SHULKER_BOX(1),
    RED_SHULKER_BOX(1), BLACK_SHULKER_BOX(1), STONE(64), DIRT(64), COBBLESTONE(64), GLASS(64), SNOWBALL(16);

    private final int maxStackSize;

    Material(int maxStackSize) {
        this.maxStackSize = maxStackSize;
    }

    public int getMaxStackSize() {
        return this.maxStackSize;
    }
}
