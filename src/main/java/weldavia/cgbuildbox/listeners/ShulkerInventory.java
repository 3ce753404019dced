/*
 * Lets players open a shulker box item in place by shift-right-clicking it, and saves their edits
 * back into that item when the window closes. A click copies the box contents into a new
 * shulker-box inventory, opens it, and records in shulkerSlot which inventory and slot the item
 * came from. The close handler reads that record, writes the window's contents into the item's
 * block state, puts the item back in the slot and drops the record. While the record exists,
 * clicks on the source slot are cancelled, so the box cannot leave the slot the close handler
 * writes to.
 */
package weldavia.cgbuildbox.listeners;

import weldavia.cgbuildbox.CGBuildBox;
import weldavia.cgbuildbox.tools.ShulkerTools;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.block.ShulkerBox;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BlockStateMeta;

public class ShulkerInventory implements Listener {
    private CGBuildBox plugin;
    
    public ShulkerInventory(CGBuildBox plugin) {
        this.plugin = plugin;
    }
    
    // Per player: the inventory holding the opened shulker box (index 0) and its slot (index 1)
    private HashMap<Player, ArrayList<Object>> shulkerSlot = new HashMap<>();
    
    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        Player p = (Player) e.getWhoClicked();
        Inventory inv = e.getClickedInventory();
        
        // Needs both the cgbuildbox.open permission and the shulkers.shiftclick config flag.
        // Clicks outside any inventory have a null clicked inventory and are ignored.
        if(inv != null && p.hasPermission("cgbuildbox.open") && plugin.getConfig().getBoolean("shulkers.shiftclick")) {
            ItemStack item = e.getCurrentItem();
            
            if(ShulkerTools.isShulkerBox(item)) {
                // The currently opened shulker box must not be moved
                if(this.shulkerSlot.containsKey(p) && this.shulkerSlot.get(p).get(0) == inv && ((Integer)this.shulkerSlot.get(p).get(1)) == e.getSlot()) {
                    e.setCancelled(true);
                    return;
                }
                
                if(e.getClick() == ClickType.SHIFT_RIGHT && item.getItemMeta() instanceof BlockStateMeta && ((BlockStateMeta)item.getItemMeta()).getBlockState() instanceof ShulkerBox) {
                    e.setCancelled(true);
                    ShulkerBox shulkerBox = (ShulkerBox)((BlockStateMeta)item.getItemMeta()).getBlockState();
                    Inventory shulkerInventory = shulkerBox.getInventory();
                    
                    // A new inventory with no holder is opened instead of the box's own state, so
                    // its contents reach the item only through the close handler.
                    Inventory toOpen = plugin.getServer().createInventory(null, InventoryType.SHULKER_BOX);
                    toOpen.setContents(shulkerInventory.getContents());
                    
                    p.openInventory(toOpen);
                    ArrayList<Object> invToAdd = new ArrayList<>();
                    invToAdd.add(inv);
                    invToAdd.add(e.getSlot());
                    // Replaces any earlier record for this player, so only the most recently
                    // opened box is tracked.
                    this.shulkerSlot.put(p, invToAdd);
                }
            }
        }
    }
    
    @EventHandler
    public void onInventoryClose(InventoryCloseEvent e) {
        Player p = (Player) e.getPlayer();
        // Runs for any inventory the player closes while a record exists, and takes that window's
        // contents as the box contents.
        if(this.shulkerSlot.containsKey(p)) {
            Inventory inv = (Inventory)this.shulkerSlot.get(p).get(0);
            // The item is read from the recorded slot again at close time. If something other than
            // a shulker box is there now, the checks below skip the write-back.
            ItemStack shulker = inv.getItem((Integer)this.shulkerSlot.get(p).get(1));

            if(ShulkerTools.isShulkerBox(shulker) && shulker.getItemMeta() instanceof BlockStateMeta && ((BlockStateMeta)shulker.getItemMeta()).getBlockState() instanceof ShulkerBox) {
                ShulkerBox box = (ShulkerBox)((BlockStateMeta)shulker.getItemMeta()).getBlockState();

                // Write the edited contents back into the shulker box item
                Inventory closing = e.getInventory();
                box.getInventory().setContents(closing.getContents());

                BlockStateMeta meta = (BlockStateMeta)shulker.getItemMeta();
                meta.setBlockState(box);
                shulker.setItemMeta(meta);

                inv.setItem((Integer)this.shulkerSlot.get(p).get(1), shulker);
            }
            // The record is removed whether or not the write-back happened, which also unlocks the
            // slot for later clicks.
            this.shulkerSlot.remove(p);
        }
    }
}
