// Stand-in for the Bukkit API: what plugin.yml says of a plug-in.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
    private final Map<String, Object> yaml;

    public PluginDescriptionFile(InputStream stream) {
        this.yaml = new Yaml().load(stream);
    }

    public String getName() {
        return (String) this.yaml.get("name");
    }

    public String getVersion() {
        return String.valueOf(this.yaml.get("version"));
    }

    public String getMain() {
        return (String) this.yaml.get("main");
    }

    /**
     * No commands section throws NullPointerException here; Bukkit returns an empty map.
     */
    public Set<String> getCommands() {
        return ((Map<String, ?>) this.yaml.get("commands")).keySet();
    }
}
