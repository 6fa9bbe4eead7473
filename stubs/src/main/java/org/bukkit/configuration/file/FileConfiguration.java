// Stand-in for Bukkit's YAML file configuration: the tree read from one file, empty when it is absent.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {
    /**
     * Reads the file when built. Bukkit's FileConfiguration is abstract and has no constructor
     * that takes a File.
     */
    public FileConfiguration(File file) {
        super(load(file));
    }

    private static Map<?, ?> load(File file) {
        if (!file.exists()) {
            return new LinkedHashMap<>();
        }
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            Map<?, ?> map = new Yaml().load(reader);
            return map == null ? new LinkedHashMap<>() : map;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
