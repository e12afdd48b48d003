// Bukkit API stand-in: a YAML tree read by dotted paths, with defaults behind it for missing keys.
package org.bukkit.configuration.file;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FileConfiguration {
	private final Map<?, ?> map;
	private FileConfiguration defaults;

	FileConfiguration(Map<?, ?> map) {
		this.map = map;
	}

	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults;
	}

	/** Keys are compared as strings, so that "Chairs.67" finds the number key 67. */
	public Object get(String path) {
		Object value = map;
		for (String key : path.split("\\.")) {
			Map<?, ?> section = value instanceof Map ? (Map<?, ?>) value : Collections.emptyMap();
			value = null;
			for (Map.Entry<?, ?> entry : section.entrySet()) {
				if (String.valueOf(entry.getKey()).equals(key)) {
					value = entry.getValue();
				}
			}
		}
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	public FileConfiguration getConfigurationSection(String path) {
		Object value = get(path);
		// The section has no defaults behind it, unlike Bukkit, whose sections fall back to the
		// root's defaults.
		return value instanceof Map ? new FileConfiguration((Map<?, ?>) value) : null;
	}

	/**
	 * Ignores deep and gives only top-level keys; Bukkit, with true, also gives nested paths.
	 */
	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<String>();
		for (Object key : map.keySet()) {
			keys.add(String.valueOf(key));
		}
		return keys;
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		Object value = get(path);
		for (Object item : value instanceof List ? (List<?>) value : list) {
			list.add(String.valueOf(item));
		}
		return list;
	}

	public String getString(String path) {
		return get(path) == null ? null : String.valueOf(get(path));
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public int getInt(String path, int def) {
		return get(path) instanceof Number ? ((Number) get(path)).intValue() : def;
	}

	public FileConfiguration options() {
		return this;
	}

	/** Matters only on save, which the stand-in never does. */
	public FileConfiguration copyDefaults(boolean value) {
		return this;
	}
}
