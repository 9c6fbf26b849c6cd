// Stand-in for the Minecraft server's Directional block data: the way a block faces.
package org.bukkit.block.data;

import org.bukkit.block.BlockFace;

public class Directional extends BlockData {
	private final BlockFace facing;

	public Directional(BlockFace facing) {
		// Fixed facing here; Bukkit's Directional also has setFacing.
		this.facing = facing;
	}

	public BlockFace getFacing() {
		return facing;
	}
}
