// Bukkit API stand-in: a FileConfiguration read from YAML with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	private YamlConfiguration(Map<?, ?> map) {
		super(map);
	}

	/** A file that cannot be read gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(File file) {
		try (Reader reader = new FileReader(file)) {
			return loadConfiguration(reader);
		} catch (IOException e) {
			return new YamlConfiguration(new HashMap<Object, Object>());
		}
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		Object root = new Yaml().load(reader);
		return new YamlConfiguration(root instanceof Map ? (Map<?, ?>) root : new HashMap<Object, Object>());
	}
}
