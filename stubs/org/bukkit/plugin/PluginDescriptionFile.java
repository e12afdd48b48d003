// Bukkit API stand-in.
package org.bukkit.plugin;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Lacks Bukkit's getName and getMain.
 */
public class PluginDescriptionFile {
	public final FileConfiguration yaml;

	public PluginDescriptionFile(FileConfiguration yaml) {
		this.yaml = yaml;
	}

	public String getVersion() {
		return yaml.getString("version");
	}
}
