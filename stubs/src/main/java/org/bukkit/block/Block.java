// Stand-in for the Minecraft server's Block: a place in a world with a type, block data and what a chest or sign keeps.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;
import org.bukkit.inventory.Inventory;

public class Block {
	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;
	private BlockData data = new BlockData();
	String customName;
	String[] lines;
	Inventory inventory;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() {
		return type;
	}

	/** Places a new block of that type: what the old one held is gone. */
	public void setType(Material type) {
		this.type = type;
		data = new BlockData();
		customName = null;
		lines = new String[] {"", "", "", ""};
		inventory = type == Material.CHEST ? new Inventory(27, () -> (Chest) getState()) : null;
	}

	public BlockData getBlockData() {
		return data;
	}

	public void setBlockData(BlockData data) {
		this.data = data;
	}

	/** A snapshot of the block: a Chest for a chest, a Sign for a sign, else a plain BlockState. */
	public BlockState getState() {
		if (type == Material.CHEST) {
			return new Chest(this);
		}
		return type.name().contains("SIGN") ? new Sign(this) : new BlockState(this);
	}

	public Block getRelative(BlockFace face) {
		return world.getBlockAt(x + face.modX, y + face.modY, z + face.modZ);
	}

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}
}
