// Spigot server stand-in: one world, the players, events, the scheduler and an output for what players are told.
package org.bukkit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	public final PrintStream out;
	public final World world = new World();
	public final Map<String, Player> players = new LinkedHashMap<String, Player>();
	public final List<Player> seen = new ArrayList<Player>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();

	public Server(PrintStream out) {
		this.out = out;
	}

	public String getVersion() {
		return "git-Spigot-stand-in (MC: 1.8.8)";
	}

	/**
	 * Always 10; Bukkit gives the configured view distance.
	 */
	public int getViewDistance() {
		return 10;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public Player getPlayer(String name) {
		return players.get(name);
	}

	/**
	 * Gives null for an unseen id, where Bukkit always returns an OfflinePlayer.
	 */
	public OfflinePlayer getOfflinePlayer(UUID id) {
		for (Player player : seen) {
			if (player.getUniqueId().equals(id)) {
				return player;
			}
		}
		return null;
	}
}
