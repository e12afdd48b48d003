// Bukkit API stand-in: the block and item types in use, with their 1.8 ids and solidity.
package org.bukkit;

public enum Material {
	/**
	 * Only these ten types exist here; Bukkit's enum has many more.
	 */
	AIR(0, false), STONE(1, true), DIRT(3, true), COBBLESTONE(4, true), PISTON_STICKY_BASE(29, true), PISTON_BASE(33, true),
	TORCH(50, false), WOOD_STAIRS(53, true), COBBLESTONE_STAIRS(67, true), STICK(280, false);

	private final int id;
	private final boolean solid;

	Material(int id, boolean solid) {
		this.id = id;
		this.solid = solid;
	}

	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) {
				return material;
			}
		}
		return null;
	}

	public static Material getMaterial(String name) {
		try {
			return valueOf(name);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	public boolean isSolid() {
		return solid;
	}
}
