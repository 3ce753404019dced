/*
 * Static helpers that find shulker-box items in a player's inventory, put them back, and read the
 * box state stored in an item. getPlayerShulkers returns two-element lists of slot and item, and
 * savePlayerShulkers expects exactly that shape, casting element 0 to int and element 1 to
 * ItemStack.
 */
package weldavia.cgbuildbox.tools;

import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.block.ShulkerBox;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BlockStateMeta;

public class ShulkerTools {

    public static ArrayList<ArrayList<Object>> getPlayerShulkers(Player player)
    {
        ArrayList<ArrayList<Object>> shulkers = new ArrayList<>();
        Inventory inv = player.getInventory();
        // When no box is present the loop is skipped and an empty list is returned.
        if(Arrays.stream(inv.getContents()).anyMatch(ShulkerTools::isShulkerBox))
        {
            // Get inventory contents and search for shulker boxes
			ItemStack[] contents = inv.getContents();
			for(int slot=0; slot<contents.length; slot++)
			{
                ItemStack item = contents[slot];
			    if(item != null)
                {
                    if(isShulkerBox(item))
                    {
                        ArrayList<Object> shulker = new ArrayList<>();
                        // The slot is the index into getContents, and savePlayerShulkers later
                        // uses it as the setItem index.
                        shulker.add(slot);
                        shulker.add(item);
                        shulkers.add(shulker);
                    }
                }
			}
        }
        return shulkers;
    }

    public static void savePlayerShulkers(Player player, ArrayList<ArrayList<Object>> shulkers)
    {
        Inventory inv = player.getInventory();
        for(ArrayList<Object> shulker : shulkers)
        {
            inv.setItem((int)shulker.get(0), (ItemStack)shulker.get(1));
        }
    }

    // Plain and dyed shulker boxes alike
    public static boolean isShulkerBox(ItemStack item) {
        return item != null && item.getType().name().endsWith("SHULKER_BOX");
    }

    /**
     * Returns the box state from the item's meta. It returns null when the item is not a shulker
     * box or its meta holds no ShulkerBox state.
     */
    public static ShulkerBox getShulker(ItemStack item) {
        if (isShulkerBox(item) && item.getItemMeta() instanceof BlockStateMeta && ((BlockStateMeta)item.getItemMeta()).getBlockState() instanceof ShulkerBox) {
            return (ShulkerBox)((BlockStateMeta)item.getItemMeta()).getBlockState();
        } else {
            return null;
        }
    }
}
