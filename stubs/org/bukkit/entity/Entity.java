// Bukkit API stand-in: a thing in a world that can carry one passenger.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
	private final UUID uniqueId = UUID.randomUUID();
	private final String name;
	Location location;
	private Entity passenger, vehicle;

	public Entity(String name, Location location) {
		this.name = name;
		this.location = location;
	}

	public UUID getUniqueId() {
		return uniqueId;
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Entity getPassenger() {
		return passenger;
	}

	public Entity getVehicle() {
		return vehicle;
	}

	/** The passenger gets off what it rode and is put here. */
	public boolean setPassenger(Entity passenger) {
		passenger.leaveVehicle();
		this.passenger = passenger;
		passenger.vehicle = this;
		Location at = passenger.location;
		passenger.location = new Location(getWorld(), location.getX(), location.getY(), location.getZ(), at.getYaw(), at.getPitch());
		return true;
	}

	public void leaveVehicle() {
		if (vehicle != null) {
			vehicle.passenger = null;
			vehicle = null;
		}
	}

	/** Takes this entity out of its world; the passenger is let off where it is. */
	public void remove() {
		if (passenger != null) {
			passenger.leaveVehicle();
		}
		getWorld().entities.remove(this);
	}

	public void moveTo(Location to) {
		location = to.clone();
		if (vehicle != null) {
			vehicle.location = to.clone();
		}
	}

	@Override
	public String toString() {
		return name;
	}
}
