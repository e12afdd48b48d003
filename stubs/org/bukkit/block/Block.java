// Bukkit API stand-in: one block place of a world; its type lives in the world.
package org.bukkit.block;

import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
	private final World world;
	private final int x, y, z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() {
		Material type = world.blocks.get(this);
		return type == null ? Material.AIR : type;
	}

	/**
	 * Stores the type without the physics update that Bukkit's setType applies.
	 */
	public void setType(Material type) {
		if (type == Material.AIR) {
			world.blocks.remove(this);
		} else {
			world.blocks.put(this, type);
		}
	}

	public Location getLocation() {
		return new Location(world, x, y, z, 0, 0);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Block && ((Block) o).world == world && ((Block) o).x == x && ((Block) o).y == y && ((Block) o).z == z;
	}

	@Override
	public int hashCode() {
		return Objects.hash(x, y, z);
	}

	@Override
	public String toString() {
		return x + " " + y + " " + z;
	}
}
