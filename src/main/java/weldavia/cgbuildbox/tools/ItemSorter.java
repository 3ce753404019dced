/*
 * Pools the contents of several inventories into merged stacks, then deals them back out into the
 * same number of new shulker-box inventories. Every addInventory call must come before
 * getSortedInventories, which uses up the shared sorted list, so one instance serves one pass.
 * Merged kinds keep the order in which each first appeared.
 */
package weldavia.cgbuildbox.tools;

import weldavia.cgbuildbox.CGBuildBox;

import java.util.ArrayList;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class ItemSorter {

    private CGBuildBox plugin;

    public ItemSorter(CGBuildBox plugin)
    {
        this.plugin = plugin;
    }

    /**
     * Holds one entry per kind of item, and its amount may exceed the item's max stack size.
     */
    private ArrayList<ItemStack> sorted = new ArrayList<>();
    /**
     * Counts only the non-null inventories that were added, and sets how many boxes
     * getSortedInventories builds.
     */
    private int inventoryCount = 0;

    public void addInventory(Inventory inventory){
        if(inventory != null) {
            for (ItemStack shulkerItem : inventory.getContents()) {
                if (shulkerItem != null) {
                    boolean contains = false;
                    for(int index=0; index<sorted.size(); index++)
                    {
                        ItemStack sortedItem = sorted.get(index);
                        // isSimilar ignores the amount, so 40 stone and 30 stone merge into one
                        // entry of 70.
                        if(sortedItem.isSimilar(shulkerItem))
                        {
                            sortedItem.setAmount(sortedItem.getAmount() + shulkerItem.getAmount());
                            sorted.set(index, sortedItem);
                            contains = true;
                        }
                    }
                    if(!contains)
                    {
                        sorted.add(shulkerItem);
                    }
                }
            }
            inventoryCount++;
        }
    }

    public ArrayList<Inventory> getSortedInventories() {

        ArrayList<Inventory> ret = new ArrayList<>();

        // Example: one added inventory holding 70 stone with a max stack of 64 gives a box with 64
        // in slot 0 and 6 in slot 1. Slot 0 takes the first branch and leaves 6, and slot 1 takes
        // the second branch and removes the entry. Items still left after every box is filled stay
        // in sorted.
        for(int boxIndex=0; boxIndex<inventoryCount; boxIndex++) {
            Inventory inv = plugin.getServer().createInventory(null, InventoryType.SHULKER_BOX);
            for(int slot=0; slot<InventoryType.SHULKER_BOX.getDefaultSize(); slot++)
            {
                if(sorted.size()>0)
                {
                    ItemStack sortedItem = sorted.get(0);
                    ItemStack toInsert = sortedItem.clone();
                    int maxStackSize = sortedItem.getMaxStackSize();

                    if(sortedItem.getAmount() > maxStackSize)
                    {
                        toInsert.setAmount(maxStackSize);
                        sortedItem.setAmount(sortedItem.getAmount() - maxStackSize);
                        inv.setItem(slot, toInsert);
                        sorted.set(0, sortedItem);
                    }
                    else {
                        inv.setItem(slot, toInsert);
                        sorted.remove(0);
                    }
                }
            }
            ret.add(inv);
        }

        return ret;
    }
}
