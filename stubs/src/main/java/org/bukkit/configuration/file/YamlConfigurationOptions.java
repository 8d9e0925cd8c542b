// Stand-in for Bukkit's org.bukkit.configuration.file.YamlConfigurationOptions.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {
    String header;

    YamlConfigurationOptions() {
    }

    public YamlConfigurationOptions header(String value) {
        this.header = value;
        return this;
    }

    /** Defaults are always kept with the values here, so there is nothing to switch. */
    public YamlConfigurationOptions copyDefaults(boolean value) {
        return this;
    }
}
