// Bukkit API stand-in: the base of a plug-in, made by the server from plugin.yml's main class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements CommandExecutor {
	private static PluginDescriptionFile loading;
	/** Set before the subclass's fields, so that they can already read the config. */
	private final PluginDescriptionFile description = loading;
	private final File configFile = new File("plugins/" + description.yaml.getString("name"), "config.yml");
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private FileConfiguration config;

	/** Makes the class that plugin.yml's main names, as the server's plug-in loader does. */
	public static JavaPlugin load(PluginDescriptionFile description) throws ReflectiveOperationException {
		loading = description;
		return (JavaPlugin) Class.forName(description.yaml.getString("main")).getDeclaredConstructor().newInstance();
	}

	public abstract void onEnable();

	public abstract void onDisable();

	public Server getServer() {
		return Bukkit.getServer();
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public Command getCommand(String name) {
		FileConfiguration declared = description.yaml.getConfigurationSection("commands." + name);
		return declared == null ? null : commands.computeIfAbsent(name, key -> new Command(key, declared.getString("usage"), this));
	}

	/** Loaded once, with the bundled config.yml behind it for missing keys. */
	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(configFile);
		config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(bundledConfig(), StandardCharsets.UTF_8)));
	}

	public void saveDefaultConfig() {
		if (!configFile.exists()) {
			configFile.getParentFile().mkdirs();
			try {
				Files.copy(bundledConfig(), configFile.toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	private InputStream bundledConfig() {
		return getClass().getClassLoader().getResourceAsStream("config.yml");
	}
}
