// Stand-in for the Bukkit server API, written from this project's callers; not the real server.
package org.bukkit.configuration.file;

import java.util.HashMap;
import java.util.Map;

/** Flat top-level keys read from YAML; a key missing from the values falls back to the defaults. */
public class FileConfiguration {
    private final Map<String, Object> values;
    private final Map<String, Object> defaults;

    public FileConfiguration(Map<?, ?> values, Map<?, ?> defaults) {
        this.values = copy(values);
        this.defaults = copy(defaults);
    }

    private static Map<String, Object> copy(Map<?, ?> map) {
        Map<String, Object> result = new HashMap<String, Object>();
        if (map != null) {
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                result.put(String.valueOf(entry.getKey()), entry.getValue());
            }
        }
        return result;
    }

    private Object get(String path) {
        Object value = values.get(path);
        return value != null ? value : defaults.get(path);
    }

    /** False when missing or not a Boolean. */
    public boolean getBoolean(String path) {
        Object value = get(path);
        return value instanceof Boolean && (Boolean) value;
    }

    /** 0 unless the value is an Integer. */
    public int getInt(String path) {
        Object value = get(path);
        // Bukkit converts any Number, so a Long or Double still gives its int value.
        return value instanceof Integer ? (Integer) value : 0;
    }

    /** Any Number as a double; 0.0 otherwise. */
    public double getDouble(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : 0.0;
    }

    /** Null when missing. */
    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : String.valueOf(value);
    }
}
