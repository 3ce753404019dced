// Stand-in for the Bukkit API: a configuration read from YAML, handing on to SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    private YamlConfiguration(Map<String, Object> values) {
        super(values == null ? new LinkedHashMap<>() : values);
    }

    public static YamlConfiguration load(String text) {
        return new YamlConfiguration(new Yaml().load(text));
    }

    public static YamlConfiguration loadConfiguration(File file) {
        try {
            return load(file.exists() ? Files.readString(file.toPath()) : "");
        } catch (IOException e) {
            // A read error throws here, where Bukkit logs it and returns an empty configuration.
            throw new UncheckedIOException(e);
        }
    }
}
