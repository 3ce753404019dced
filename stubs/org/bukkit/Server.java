// Stand-in for the Bukkit API: the Minecraft server, loading the plug-in and driving it from console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    /** The server whose plug-in is being created: JavaPlugin's constructor reads it. */
    public static Server loading;
    public final File folder;
    public final PluginDescriptionFile description;
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> players = new HashMap<>();
    private final JavaPlugin plugin;

    /**
     * Unlike Bukkit, which loads each plug-in jar from its plugins folder, this builds only the
     * class that plugin.yml on the class path names as main, and enables it inside the
     * constructor.
     */
    public Server(File folder) throws ReflectiveOperationException {
        this.folder = folder;
        this.description = new PluginDescriptionFile(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
        loading = this;
        this.plugin = (JavaPlugin) Class.forName(this.description.getMain()).getDeclaredConstructor().newInstance();
        this.plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                if (!server.handle(line))
                    return;
            } catch (RuntimeException e) {
                print("Error: " + e);
            }
        }
        server.handle("stop");
    }

    public static void print(String text) {
        System.out.println(text.replaceAll("§.", ""));
    }

    public ConsoleCommandSender getConsoleSender() {
        return this.console;
    }

    public PluginManager getPluginManager() {
        return this.pluginManager;
    }

    /**
     * The holder is ignored and the inventory gets none, unlike Bukkit, whose created inventory
     * keeps the holder it was given.
     */
    public Inventory createInventory(Object holder, InventoryType type) {
        return new Inventory(type);
    }

    /** Handles one console line (see shared/stand-in.md); false once the server has stopped. */
    public boolean handle(String line) {
        String[] words = line.trim().split("\\s+");
        Player player = this.players.get(words.length > 1 ? words[1] : "");
        switch (words[0]) {
            case "join" -> {
                player = new Player(this, words[1], Arrays.asList(words).subList(2, words.length));
                this.players.put(words[1], player);
                this.pluginManager.callEvent(new PlayerJoinEvent(player));
            }
            case "quit" -> this.pluginManager.callEvent(new PlayerQuitEvent(this.players.remove(words[1])));
            case "put" -> inventory(player, words[2]).setItem(Integer.parseInt(words[3]),
                    new ItemStack(Material.valueOf(words[4]), words.length > 5 ? Integer.parseInt(words[5]) : 1));
            case "place" -> place(player, words.length > 2 && words[2].equals("cancelled"));
            case "click" -> {
                InventoryClickEvent event = new InventoryClickEvent(player, inventory(player, words[2]),
                        Integer.parseInt(words[3]), words.length > 4 ? ClickType.valueOf(words[4]) : ClickType.LEFT);
                this.pluginManager.callEvent(event);
                print("Click " + (event.isCancelled() ? "cancelled" : "not cancelled"));
            }
            case "close" -> player.closeInventory();
            case "inv" -> {
                print(player.getName() + " inventory: " + player.getInventory());
                if (player.getOpenInventory() != null)
                    print(player.getName() + " open: " + player.getOpenInventory());
            }
            case "stop" -> {
                this.plugin.onDisable();
                return false;
            }
            default -> {
                if (words[0].startsWith("/"))
                    dispatch(this.console, words);
                else if (this.players.containsKey(words[0]) && words.length > 1 && words[1].startsWith("/"))
                    dispatch(this.players.get(words[0]), Arrays.copyOfRange(words, 1, words.length));
                else
                    print("Unknown console line: " + line);
            }
        }
        return true;
    }

    private Inventory inventory(Player player, String which) {
        return which.equals("open") ? player.getOpenInventory() : player.getInventory();
    }

    private void dispatch(CommandSender sender, String[] words) {
        String label = words[0].substring(1);
        PluginCommand command = this.plugin.getCommand(label);
        if (command == null)
            sender.sendMessage("Unknown command: /" + label);
        else
            command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
    }

    private void place(Player player, boolean cancelled) {
        ItemStack stack = player.getInventory().getItemInMainHand();
        if (stack.getType() == Material.AIR) {
            print(player.getName() + " has no block in hand");
            return;
        }
        // A cancelled placement stands for a protection that refused it before the other handlers ran
        BlockPlaceEvent event = new BlockPlaceEvent(player);
        event.setCancelled(cancelled);
        this.pluginManager.callEvent(event);
        if (event.isCancelled()) {
            print(player.getName() + " could not place " + stack.getType());
            return;
        }
        // The server takes one from the stack that was in the hand; a used-up stack leaves the slot empty
        stack.setAmount(stack.getAmount() - 1);
        if (player.getInventory().getItem(0) == stack)
            player.getInventory().setItem(0, stack);
        print(player.getName() + " placed " + stack.getType());
    }
}
