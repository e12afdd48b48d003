// Spigot server console stand-in: loads the plug-in from plugin.yml and lets a person drive players, blocks and ticks line by line.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Reads lines from the person at the console, splits each on whitespace and turns it into changes
 * to players, blocks or ticks, or into events fired through the server's plugin manager. Lines
 * starting with a slash run as the plug-in's commands. The constructor must run first, since it
 * sets the server and enables the plug-in. A line that throws a runtime exception only prints an
 * error, so the session goes on. After "stop" or the end of input, the plug-in is disabled and
 * players, entities, tasks and blocks are printed.
 */
public class Console implements CommandSender {
	private final Server server;
	private final JavaPlugin plugin;

	/** Starts a server in the working folder, writing spigot.yml when absent, and enables the plug-in. */
	public Console(PrintStream out) throws IOException, ReflectiveOperationException {
		Bukkit.setServer(server = new Server(out));
		if (!new File("spigot.yml").exists()) {
			Files.write(new File("spigot.yml").toPath(), "world-settings:\n  default:\n    arrow-despawn-rate: 1200\n".getBytes());
		}
		plugin = JavaPlugin.load(new PluginDescriptionFile(YamlConfiguration.loadConfiguration(
				new InputStreamReader(Console.class.getClassLoader().getResourceAsStream("plugin.yml")))));
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		new Console(System.out).run(new BufferedReader(new InputStreamReader(System.in)));
	}

	/** Runs lines until "stop" or the end of input, then disables the plug-in and lists. */
	public void run(BufferedReader in) throws IOException {
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				if (!line.trim().isEmpty()) {
					execute(line.trim().split("\\s+"));
				}
			} catch (RuntimeException e) {
				server.out.println("error: " + e);
			}
		}
		plugin.onDisable();
		list();
	}

	private void execute(String[] w) {
		Player player = w.length > 1 ? server.getPlayer(w[1]) : null;
		switch (w[0]) {
		case "join":
			player = new Player(w[1], new Location(server.world, 0, 0, 0, 0, 0));
			server.players.put(w[1], player);
			server.seen.add(player);
			break;
		case "perm":
			player.permissions.add(w[2]);
			break;
		case "block":
			block(w, 1).setType(Material.valueOf(w[4]));
			break;
		case "hold":
			player.setItemInHand(new ItemStack(Material.valueOf(w[2])));
			break;
		case "move":
			Location at = player.getLocation();
			player.moveTo(new Location(server.world, number(w[2]), number(w[3]), number(w[4]),
					w.length > 6 ? (float) number(w[5]) : at.getYaw(), w.length > 6 ? (float) number(w[6]) : at.getPitch()));
			fire(new PlayerMoveEvent(player));
			break;
		case "click":
			fire(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block(w, 2)));
			break;
		case "dismount":
			// Getting off fires a teleport to where the player is.
			player.teleport(player.getLocation());
			break;
		case "break":
			Block broken = block(w, 2);
			if (fire(new BlockBreakEvent(broken, player))) {
				broken.setType(Material.AIR);
			}
			break;
		case "kick":
			if (fire(new PlayerKickEvent(player))) {
				quit(player);
			}
			break;
		case "quit":
			quit(player);
			break;
		case "push":
			fire(new BlockPistonExtendEvent(blocks(w)));
			break;
		case "pull":
			fire(new BlockPistonRetractEvent(blocks(w)));
			break;
		case "explode":
			explode(block(w, 1), number(w[4]));
			break;
		case "tick":
			for (int i = Integer.parseInt(w[1]); i > 0; i--) {
				server.getScheduler().tick();
			}
			break;
		case "as":
			command(player, Arrays.copyOfRange(w, 2, w.length));
			break;
		case "list":
			list();
			break;
		default:
			if (!w[0].startsWith("/")) {
				throw new IllegalArgumentException("unknown line " + w[0]);
			}
			command(this, w);
		}
	}

	private boolean fire(Event event) {
		// Bukkit's callEvent returns nothing, but the stub server's callEvent hands the event back
		// here so its cancelled flag can be read.
		return !server.getPluginManager().callEvent(event).isCancelled();
	}

	private static double number(String word) {
		return Double.parseDouble(word);
	}

	private Block block(String[] w, int from) {
		return new Location(server.world, number(w[from]), number(w[from + 1]), number(w[from + 2]), 0, 0).getBlock();
	}

	private List<Block> blocks(String[] w) {
		List<Block> blocks = new ArrayList<Block>();
		for (int i = 1; i + 2 < w.length; i += 3) {
			blocks.add(block(w, i));
		}
		return blocks;
	}

	/** The blocks in the radius that are still listed after the event become air. */
	private void explode(Block centre, double radius) {
		List<Block> blocks = new ArrayList<Block>();
		Location c = centre.getLocation();
		for (Block block : server.world.blocks.keySet()) {
			Location at = block.getLocation().add(-c.getX(), -c.getY(), -c.getZ());
			if (at.getX() * at.getX() + at.getY() * at.getY() + at.getZ() * at.getZ() <= radius * radius) {
				blocks.add(block);
			}
		}
		if (fire(new EntityExplodeEvent(blocks))) {
			for (Block block : new ArrayList<Block>(blocks)) {
				block.setType(Material.AIR);
			}
		}
	}

	private void quit(Player player) {
		fire(new PlayerQuitEvent(player));
		server.players.remove(player.getName());
	}

	private void command(CommandSender sender, String[] w) {
		plugin.getCommand(w[0].substring(1).toLowerCase()).execute(sender, w[0].substring(1), Arrays.copyOfRange(w, 1, w.length));
	}

	private void list() {
		for (Player player : server.players.values()) {
			server.out.println("player " + player + " at " + where(player) + " on " + (player.getVehicle() == null ? "nothing" : player.getVehicle()));
		}
		for (Entity entity : server.world.entities) {
			server.out.println("entity " + entity + " at " + where(entity) + " carrying " + (entity.getPassenger() == null ? "nobody" : entity.getPassenger()));
		}
		for (String task : server.getScheduler().list()) {
			server.out.println(task);
		}
		for (Map.Entry<Block, Material> block : server.world.blocks.entrySet()) {
			server.out.println("block " + block.getKey() + " " + block.getValue());
		}
	}

	private static String where(Entity entity) {
		Location at = entity.getLocation();
		return at.getX() + " " + at.getY() + " " + at.getZ() + " yaw " + at.getYaw() + " pitch " + at.getPitch();
	}

	public void sendMessage(String message) {
		server.out.println("[console] " + message);
	}

	public boolean hasPermission(String node) {
		return true;
	}
}
