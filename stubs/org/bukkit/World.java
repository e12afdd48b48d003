// Bukkit API stand-in: a world of typed blocks (air where none is set) and entities.
package org.bukkit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.util.Vector;

public class World {
	/** The blocks that are not air, in the order they were set. */
	public final Map<Block, Material> blocks = new LinkedHashMap<Block, Material>();
	public final List<Entity> entities = new ArrayList<Entity>();
	private int arrows;

	public String getName() {
		return "world";
	}

	public Arrow spawnArrow(Location location, Vector direction, float speed, float spread) {
		Arrow arrow = new Arrow("arrow " + ++arrows, location.clone());
		entities.add(arrow);
		return arrow;
	}
}
