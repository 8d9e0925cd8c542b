// Stand-in for the host's plugin loading: reads a plugin's plugin.yml from its jar (or folder of
// classes), loads its classes from there before the server's, and makes its main class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.plugin.PluginDescriptionFile;

public final class PluginClassLoader extends URLClassLoader {
    final PluginDescriptionFile description;
    final File dataFolder;
    final Logger logger = Logger.getAnonymousLogger();
    private final JavaPlugin plugin;

    public PluginClassLoader(File source, File pluginsFolder, ClassLoader parent, final PrintStream out) throws Exception {
        super(new URL[] {source.toURI().toURL()}, parent);
        URL yml = findResource("plugin.yml");
        if (yml == null) {
            throw new IOException(source + " has no plugin.yml");
        }
        try (InputStream in = yml.openStream()) {
            description = new PluginDescriptionFile(in);
        }
        dataFolder = new File(pluginsFolder, description.getName());
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                out.println("[" + description.getName() + "] " + record.getLevel() + ": " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        plugin = (JavaPlugin) loadClass(description.getMain()).getDeclaredConstructor().newInstance();
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public JavaPlugin getPlugin() {
        return plugin;
    }

    public void setEnabled(boolean enabled) {
        plugin.setEnabled(enabled);
    }

    /**
     * Looks in the plugin's own source before the parent, the reverse of Bukkit's parent-first
     * lookup, so a class bundled in the plugin shadows the server's.
     */
    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded != null) {
                return loaded;
            }
            try {
                return findClass(name);
            } catch (ClassNotFoundException e) {
                return super.loadClass(name, resolve);
            }
        }
    }
}
