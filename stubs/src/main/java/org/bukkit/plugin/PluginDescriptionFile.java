// Stand-in for Bukkit's PluginDescriptionFile: a plugin's plugin.yml.
package org.bukkit.plugin;

import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

public class PluginDescriptionFile extends ConfigurationSection {
    /**
     * Nothing is checked here; Bukkit throws InvalidDescriptionException when name, main or
     * version is missing.
     */
    public PluginDescriptionFile(Map<?, ?> yaml) {
        super(yaml);
    }

    public String getName() {
        return getString("name");
    }

    public String getMain() {
        return getString("main");
    }

    public String getVersion() {
        return getString("version");
    }

    public List<String> getAuthors() {
        return getStringList("authors");
    }

    public List<String> getDepend() {
        return getStringList("depend");
    }

    public List<String> getSoftDepend() {
        return getStringList("softdepend");
    }
}
