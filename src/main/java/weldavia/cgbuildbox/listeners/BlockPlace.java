/*
 * When a player with the build box on places a block, takes one item of the placed type out of a
 * shulker box in their inventory. Inventory slots are scanned in order, and inside the first box
 * holding that type, the first matching stack is used. The substracted flag stops both loops, so
 * at most one item is taken per placement. Cancelled events, players not in the plugin's list, and
 * placing a shulker box in hand all leave inventories untouched.
 */
package weldavia.cgbuildbox.listeners;

import weldavia.cgbuildbox.CGBuildBox;
import weldavia.cgbuildbox.tools.ShulkerTools;

import org.bukkit.block.ShulkerBox;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BlockStateMeta;

public class BlockPlace implements Listener {

    private CGBuildBox plugin;
    
    public BlockPlace(CGBuildBox plugin) {
        this.plugin = plugin;
    }
    
    @EventHandler
    public void onBlockPlace(BlockPlaceEvent e) {
        Player p = e.getPlayer();
        if(!e.isCancelled() && plugin.getPlayers().contains(p.getName())) {
            Inventory inv = p.getInventory();
            
            ItemStack inHand = p.getInventory().getItemInMainHand();
            // Stop flag shared by both loops; once it is set, no further slot or box slot is
            // examined.
            boolean substracted = false;
            
            // Take one matching item out of the first shulker box that holds the placed block type
            if(!ShulkerTools.isShulkerBox(inHand))
                for(int invIndex = 0; invIndex < inv.getContents().length && !substracted; invIndex++) {
                    ItemStack item = inv.getContents()[invIndex];
                    // Both the meta type and the block state type are checked before casting, so a
                    // shulker item without box data is passed over.
                    if(ShulkerTools.isShulkerBox(item) && item.getItemMeta() instanceof BlockStateMeta && ((BlockStateMeta)item.getItemMeta()).getBlockState() instanceof ShulkerBox) {
                        ShulkerBox shulkerBox = (ShulkerBox)((BlockStateMeta)item.getItemMeta()).getBlockState();
                        for(int shulkerIndex = 0; shulkerIndex < shulkerBox.getInventory().getContents().length && !substracted; shulkerIndex++) {
                            ItemStack shulkerItem = shulkerBox.getInventory().getContents()[shulkerIndex];
                            // Matches on material type only, so stacks with other names or meta
                            // still count as the placed block.
                            if(shulkerItem != null && shulkerItem.getType() == inHand.getType()) {
                                int amount = inHand.getAmount();
                                inHand.setAmount(amount);
                                p.getInventory().setItemInMainHand(inHand);
                                // Example: a stack of 12 stone in the box becomes 11 after one
                                // stone block is placed.
                                shulkerItem.setAmount(shulkerItem.getAmount() - 1);
                                shulkerBox.getInventory().setItem(shulkerIndex, shulkerItem);
                                
                                // The ShulkerBox taken from getBlockState is separate from the
                                // item. The edited state must be set back into the meta, and the
                                // meta onto the item, for the change to stick.
                                BlockStateMeta meta = (BlockStateMeta)item.getItemMeta();
                                meta.setBlockState(shulkerBox);
                                item.setItemMeta(meta);
                                
                                substracted = true;
                            }
                        }
                    }
                }
        }
    }
}
