// Bukkit API stand-in.
package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Bukkit's Projectile is an interface.
 */
public class Projectile extends Entity {
	public Projectile(String name, Location location) {
		super(name, location);
	}
}
