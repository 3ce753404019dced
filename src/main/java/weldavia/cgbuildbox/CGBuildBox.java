/*
 * Main plugin class. On enable it saves the default config, loads from the database the names of
 * players who have the build box turned on, checks for updates, loads the locale, and registers
 * the listeners and commands, which all share this instance. The name list stays in memory while
 * the server runs, and the listeners read and change it through the accessors below. It is written
 * back through the database manager on disable.
 */
package weldavia.cgbuildbox;

import weldavia.cgbuildbox.commands.BuildBox;
import weldavia.cgbuildbox.commands.SortShulkers;
import weldavia.cgbuildbox.listeners.BlockPlace;
import weldavia.cgbuildbox.listeners.PlayerJoin;
import weldavia.cgbuildbox.listeners.PlayerLeave;
import weldavia.cgbuildbox.listeners.ShulkerInventory;
import weldavia.cgbuildbox.tools.DatabaseManager;
import weldavia.cgbuildbox.tools.LanguageManager;
import weldavia.cgbuildbox.tools.UpdateChecker;

import java.util.ArrayList;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class CGBuildBox extends JavaPlugin {
    
    /**
     * Names of players whose build box is on. It is replaced by the database list only when
     * setupDatabase returns true; otherwise it starts empty.
     */
    private ArrayList<String> players = new ArrayList<>();
    private DatabaseManager dbManager = new DatabaseManager(this);
    private LanguageManager languageManager = new LanguageManager(this);
    private UpdateChecker checker = new UpdateChecker(this);
    
    /**
     * Chat prefix built from section-sign colour codes. Commands and error logs put it before
     * their messages.
     */
    public String prefix = "§8" + "[" + "§6" + "CG" + "§e" + "BuildBox" + "§8" + "]" + "§7" + " ";
    private FileConfiguration locale;
    
    @Override
    public void onEnable() {
        log("§6CGBuildBox§7 §bv" + this.getDescription().getVersion() + "§7 has been enabled");
        
        // Defaults are copied and saved before the locale key is read further down, so
        // getString("locale") sees the default value when the config file lacks that key.
        getConfig().options().copyDefaults(true);
        saveConfig();
        
        if(this.dbManager.setupDatabase())
            this.players = this.dbManager.getPlayers();
        
        if(this.checker.hasNewVersion())
            this.checker.sendUpdateMessage(getServer().getConsoleSender());
        
        // setup runs before getLocale. locale stays null until this point, so any code calling
        // getLocale() depends on onEnable having got this far.
        this.languageManager.setup();
        this.locale = this.languageManager.getLocale(getConfig().getString("locale"));
        
        getServer().getPluginManager().registerEvents(new BlockPlace(this), this);
        getServer().getPluginManager().registerEvents(new PlayerLeave(this), this);
        getServer().getPluginManager().registerEvents(new ShulkerInventory(this), this);
        getServer().getPluginManager().registerEvents(new PlayerJoin(this), this);
        getCommand("buildbox").setExecutor(new BuildBox(this));
        getCommand("sortshulkers").setExecutor(new SortShulkers(this));
    }
    
    public ArrayList<String> getPlayers() {
        return this.players;
    }
    
    /**
     * contains is checked first so a name is stored at most once, which lets the single remove in
     * removePlayer clear it fully.
     */
    public void addPlayer(Player p) {
        if(!this.players.contains(p.getName()))
            this.players.add(p.getName());
    }
    
    public void removePlayer(Player p) {
        this.players.remove(p.getName());
    }

    @Override
    public void onDisable() {
        if(!this.dbManager.savePlayers())
            log(prefix + "§c" + "Error while trying to save database.");
    }
    
    public UpdateChecker getUpdateChecker() {
        return checker;
    }
    
    public FileConfiguration getLocale() {
        return locale;
    }
    
    public void log(String msg) {
        this.getServer().getConsoleSender().sendMessage(msg);
    }
}
