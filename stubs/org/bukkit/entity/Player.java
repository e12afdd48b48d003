// Bukkit API stand-in: an online player, with the permissions it was given and the item it holds.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;

public class Player extends Entity implements CommandSender, OfflinePlayer {
	public final Set<String> permissions = new HashSet<String>();
	private ItemStack itemInHand = new ItemStack(Material.AIR);

	public Player(String name, Location location) {
		super(name, location);
	}

	public String getName() {
		return toString();
	}

	public void sendMessage(String message) {
		Bukkit.getServer().out.println("[" + this + "] " + message);
	}

	public boolean hasPermission(String node) {
		return permissions.contains(node) || permissions.contains("*");
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack item) {
		itemInHand = item;
	}

	/** Unless a handler cancels the teleport, gets off any vehicle and goes where the event says. */
	public boolean teleport(Location to) {
		PlayerTeleportEvent event = Bukkit.getServer().getPluginManager().callEvent(new PlayerTeleportEvent(this, to));
		if (!event.isCancelled()) {
			leaveVehicle();
			location = event.getTo().clone();
		}
		return !event.isCancelled();
	}

	/** Walks from the eyes along yaw and pitch to the first block that is not air. */
	public Block getTargetBlock(Set<Material> transparent, int reach) {
		double yaw = Math.toRadians(location.getYaw()), pitch = Math.toRadians(location.getPitch());
		Location at = getLocation().add(0, 1.62, 0);
		for (int step = 0; step < reach * 10 && at.getBlock().getType() == Material.AIR; step++) {
			at.add(-Math.sin(yaw) * Math.cos(pitch) / 10, -Math.sin(pitch) / 10, Math.cos(yaw) * Math.cos(pitch) / 10);
		}
		return at.getBlock();
	}
}
