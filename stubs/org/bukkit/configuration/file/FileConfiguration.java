// Stand-in for the Bukkit API of the Minecraft server.
package org.bukkit.configuration.file;

import java.util.Map;

/** Top-level values of config.yml, with the jar's config.yml filling in missing ones. */
public class FileConfiguration {
    private final Map<String, Object> values;

    public FileConfiguration(Map<String, Object> values) { this.values = values; }

    public String getString(String path) {
        Object value = values.get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) { return values.get(path) instanceof Number number ? number.intValue() : 0; }

    public FileConfiguration options() { return this; }

    public FileConfiguration copyDefaults(boolean copyDefaults) { return this; }
}
