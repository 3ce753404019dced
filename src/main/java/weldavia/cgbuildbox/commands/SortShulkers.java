/*
 * Handles the sortshulkers command. It gathers the shulker box items a player carries, feeds each
 * box's contents into one ItemSorter, and then writes the sorted inventories back into the boxes.
 * Entry i is paired with sorted inventory i, so this relies on getSortedInventories returning one
 * inventory per added inventory, in the order they were added. The edited entries are then passed
 * to savePlayerShulkers, and a localized confirmation is sent.
 */
package weldavia.cgbuildbox.commands;

import weldavia.cgbuildbox.CGBuildBox;
import weldavia.cgbuildbox.tools.ItemSorter;
import weldavia.cgbuildbox.tools.ShulkerTools;

import java.util.ArrayList;

import org.bukkit.block.ShulkerBox;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BlockStateMeta;

public class SortShulkers implements CommandExecutor {
    
    private CGBuildBox plugin;
    
    public SortShulkers(CGBuildBox plugin) {
        this.plugin = plugin;
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Console and command-block senders have no inventory, so only players go past this check;
        // the others get an error and the command still counts as handled.
        if (!(sender instanceof Player)) {
            sender.sendMessage("§cCommand only for players");
            return true;
        }
        Player p = (Player) sender;
        
        ItemSorter sorter = new ItemSorter(plugin);
        
        // Each entry holds the shulker box item at index 1
        ArrayList<ArrayList<Object>> shulkers = ShulkerTools.getPlayerShulkers(p);
        for(ArrayList<Object> shulker : shulkers) {
            ShulkerBox box = ShulkerTools.getShulker((ItemStack)shulker.get(1));
            sorter.addInventory(box.getInventory());
        }

        ArrayList<Inventory> sortedInventories = sorter.getSortedInventories();
        
        for(int i = 0; i < shulkers.size(); i++) {
            ArrayList<Object> shulker = shulkers.get(i);
            Inventory sortedInventory = sortedInventories.get(i);
            
            ItemStack boxItem = (ItemStack)shulker.get(1);
            ShulkerBox box = ShulkerTools.getShulker(boxItem);
            
            if(box != null) {
                box.getInventory().clear();
                box.getInventory().setContents(sortedInventory.getContents());
                
                // The box state lives in the item's BlockStateMeta. It must be set on the meta,
                // and the meta put back on the item, or the sorted contents would stay only in the
                // separate ShulkerBox object.
                BlockStateMeta meta = (BlockStateMeta)boxItem.getItemMeta();
                if(meta != null)
                    meta.setBlockState(box);

                boxItem.setItemMeta(meta);
                shulkers.set(i, shulker);
            }
        }
        
        ShulkerTools.savePlayerShulkers(p, shulkers);
        p.sendMessage(plugin.prefix + plugin.getLocale().getString("shulkers.sorting"));
        return true;
    }
}
