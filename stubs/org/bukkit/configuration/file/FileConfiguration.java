// Stand-in for the Bukkit API: settings read by dotted paths into nested maps, with defaults behind them.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public abstract class FileConfiguration {
    private final Map<String, Object> values;
    private Map<String, Object> defaults = new LinkedHashMap<>();
    private boolean copyDefaults;

    protected FileConfiguration(Map<String, Object> values) {
        this.values = values;
    }

    /**
     * Returns the configuration itself, where Bukkit returns a separate options object that holds
     * copyDefaults.
     */
    public FileConfiguration options() {
        return this;
    }

    public void copyDefaults(boolean copyDefaults) {
        this.copyDefaults = copyDefaults;
    }

    public void setDefaults(FileConfiguration defaults) {
        this.defaults = defaults.values;
    }

    public String getString(String path) {
        Object value = get(this.values, path);
        if (value == null)
            value = get(this.defaults, path);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String path) {
        Object value = get(this.values, path);
        return value instanceof Boolean ? (Boolean) value : Boolean.TRUE.equals(get(this.defaults, path));
    }

    private static Object get(Map<String, Object> map, String path) {
        Object value = map;
        for (String key : path.split("\\."))
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        return value;
    }

    public void save(File file) throws IOException {
        if (this.copyDefaults)
            addMissing(this.values, this.defaults);
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), new Yaml(options).dump(this.values));
    }

    @SuppressWarnings("unchecked")
    private static void addMissing(Map<String, Object> values, Map<String, Object> defaults) {
        defaults.forEach((key, value) -> {
            Object own = values.putIfAbsent(key, value);
            if (own instanceof Map && value instanceof Map)
                addMissing((Map<String, Object>) own, (Map<String, Object>) value);
        });
    }
}
