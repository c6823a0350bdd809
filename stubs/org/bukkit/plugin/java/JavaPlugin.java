// Stand-in for the Bukkit API of the Minecraft server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

/** Loads the plug-in as the server does: its plugin.yml, its commands and permission defaults, its config.yml. */
public abstract class JavaPlugin implements Plugin {
    private final Map<String, Object> description = load(getClass().getResourceAsStream("/plugin.yml"));
    private final Map<String, Command> commands = new HashMap<>();
    private final File configFile = new File(Bukkit.serverFolder, "plugins/" + description.get("name") + "/config.yml");
    private FileConfiguration config;

    /**
     * Missing commands or permissions sections throw here; Bukkit accepts a plugin.yml without
     * them.
     */
    @SuppressWarnings("unchecked")
    protected JavaPlugin() {
        ((Map<String, Map<String, Object>>) description.get("commands")).forEach((name, settings) -> {
            Command command = new Command();
            commands.put(name, command);
            for (Object alias : (List<?>) settings.getOrDefault("aliases", List.of())) commands.put(alias.toString(), command);
        });
        ((Map<String, Map<String, Object>>) description.get("permissions")).forEach((node, settings) -> {
            // Only default true is kept; Bukkit's op and not op defaults are dropped.
            if (Boolean.TRUE.equals(settings.get("default"))) Bukkit.defaultPermissions.add(node);
        });
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() { return Bukkit.getServer(); }

    public Command getCommand(String name) { return commands.get(name); }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    public void reloadConfig() {
        Map<String, Object> values = load(getClass().getResourceAsStream("/config.yml"));
        try {
            // Top-level values replace the jar's whole; Bukkit falls back to defaults path by
            // path.
            if (configFile.exists()) values.putAll(load(Files.newInputStream(configFile.toPath())));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        config = new FileConfiguration(values);
    }

    public void saveDefaultConfig() {
        if (configFile.exists()) return;
        configFile.getParentFile().mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
            Files.copy(in, configFile.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Map<String, Object> load(InputStream in) {
        try (in) {
            return new HashMap<>(new Yaml().<Map<String, Object>>load(in));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
