// Stand-in for Bukkit's org.bukkit.plugin.Plugin.
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
    FileConfiguration getConfig();

    PluginDescriptionFile getDescription();

    File getDataFolder();

    boolean isEnabled();

    Logger getLogger();
}
