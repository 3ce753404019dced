// Stand-in for the Bukkit API: a player on the console server, with the permissions it joined with.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

public class Player implements HumanEntity, CommandSender {
    private final Server server;
    private final String name;
    private final List<String> permissions;
    private final PlayerInventory inventory = new PlayerInventory();
    private Inventory openInventory;

    public Player(Server server, String name, List<String> permissions) {
        this.server = server;
        this.name = name;
        this.permissions = permissions;
    }

    public String getName() {
        return this.name;
    }

    public boolean hasPermission(String permission) {
        // Only permissions listed on the join line count; Bukkit also grants permissions to
        // operators and through a registered permission's default.
        return this.permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        Server.print("[to " + this.name + "] " + message);
    }

    public PlayerInventory getInventory() {
        return this.inventory;
    }

    public Inventory getOpenInventory() {
        return this.openInventory;
    }

    public void openInventory(Inventory inventory) {
        closeInventory();
        this.openInventory = inventory;
    }

    public void closeInventory() {
        Inventory closing = this.openInventory;
        this.openInventory = null;
        if (closing != null)
            this.server.getPluginManager().callEvent(new InventoryCloseEvent(this, closing));
    }
}
