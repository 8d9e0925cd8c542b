// Stand-in for Bukkit's org.bukkit.plugin.java.JavaPlugin. A plugin's main class is made by its
// PluginClassLoader, from which it takes its plugin.yml, data folder and logger.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin, CommandExecutor {
    private final PluginClassLoader loader;
    private final File configFile;
    private FileConfiguration config;
    private boolean enabled;

    public JavaPlugin() {
        // Made outside a PluginClassLoader, a main class fails here with ClassCastException;
        // Bukkit throws IllegalStateException.
        this.loader = (PluginClassLoader) getClass().getClassLoader();
        this.configFile = new File(loader.dataFolder, "config.yml");
    }

    @Override
    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    /**
     * Unlike Bukkit, does not set the jar's config.yml as defaults, so keys absent from the file
     * stay unset.
     */
    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(configFile);
    }

    /**
     * A jar without config.yml is skipped silently, where Bukkit throws IllegalArgumentException.
     */
    public void saveDefaultConfig() {
        URL resource = loader.findResource("config.yml");
        if (configFile.exists() || resource == null) {
            return;
        }
        try (InputStream in = resource.openStream()) {
            loader.dataFolder.mkdirs();
            Files.copy(in, configFile.toPath());
        } catch (IOException e) {
            getLogger().severe("Could not save config.yml to " + configFile + ": " + e);
        }
    }

    public void saveConfig() {
        try {
            getConfig().save(configFile);
        } catch (IOException e) {
            getLogger().severe("Could not save config to " + configFile + ": " + e);
        }
    }

    @Override
    public PluginDescriptionFile getDescription() {
        return loader.description;
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    @Override
    public Logger getLogger() {
        return loader.logger;
    }

    @Override
    public File getDataFolder() {
        return loader.dataFolder;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    protected final void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }
}
