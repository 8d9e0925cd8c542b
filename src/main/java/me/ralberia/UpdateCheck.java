package me.ralberia;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Asks the update API for the latest version published for a resource. The base address comes
 * from the updatecheck.url property when that is set.
 */
public class UpdateCheck {
    private final JavaPlugin plugin;
    private final int resourceId;

    public UpdateCheck(JavaPlugin plugin, int resourceId) {
        this.plugin = plugin;
        this.resourceId = resourceId;
    }

    /**
     * True when the published version differs from the one in plugin.yml. A connection or HTTP
     * error is thrown to the caller.
     */
    public boolean checkForUpdates() throws Exception {
        // The id is appended as it is, so any base, including one from updatecheck.url, must end
        // where the id goes.
        URL url = new URL(System.getProperty("updatecheck.url", "https://api.spigotmc.org/legacy/update.php?resource=") + resourceId);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
            // Only the first line counts, and any difference, older or newer, gives true; an empty
            // answer reads as null and so also gives true.
            return !plugin.getDescription().getVersion().equals(reader.readLine());
        }
    }
}
