// Stand-in for the Bukkit API: a plug-in as the server loading it creates it, with its data folder and config.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
    /**
     * Bukkit's constructor throws unless its own plug-in class loader loaded the class; this stub
     * takes server, description and folder from Server.loading instead.
     */
    private final Server server = Server.loading;
    private final PluginDescriptionFile description = this.server.description;
    private final File dataFolder = new File(this.server.folder, "plugins/" + this.description.getName());
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private FileConfiguration config;

    protected JavaPlugin() {
        for (String name : this.description.getCommands())
            this.commands.put(name, new PluginCommand());
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public PluginDescriptionFile getDescription() {
        return this.description;
    }

    public File getDataFolder() {
        return this.dataFolder;
    }

    public Server getServer() {
        return this.server;
    }

    public InputStream getResource(String name) {
        return getClass().getClassLoader().getResourceAsStream(name);
    }

    /**
     * Exact-name lookup only; Bukkit lower-cases the name and also tries the plugin-prefixed name.
     */
    public PluginCommand getCommand(String name) {
        return this.commands.get(name);
    }

    public FileConfiguration getConfig() {
        if (this.config == null) {
            this.config = YamlConfiguration.loadConfiguration(new File(this.dataFolder, "config.yml"));
            try (InputStream defaults = getResource("config.yml")) {
                if (defaults != null)
                    this.config.setDefaults(YamlConfiguration.load(new String(defaults.readAllBytes(), StandardCharsets.UTF_8)));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return this.config;
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(this.dataFolder, "config.yml"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
