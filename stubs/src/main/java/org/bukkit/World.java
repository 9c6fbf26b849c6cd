// Stand-in for the Minecraft server's World: blocks held by their coordinates, and the items dropped in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class World {
	private final String name;
	private final Map<String, Block> blocks = new HashMap<>();
	public final List<Map.Entry<Location, ItemStack>> drops = new ArrayList<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** The block at those coordinates; air until something is set there. */
	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + "," + y + "," + z, key -> new Block(this, x, y, z));
	}

	public void dropItemNaturally(Location location, ItemStack item) {
		// Only records a copy; Bukkit spawns and returns an Item.
		drops.add(Map.entry(location, item.clone()));
	}
}
