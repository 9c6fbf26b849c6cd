// Stand-in for the Minecraft server's BlockState: a snapshot of a block, written back by update().
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.block.data.BlockData;

public class BlockState {
	protected final Block block;
	private final Material type;

	public BlockState(Block block) {
		this.block = block;
		type = block.getType();
	}

	public Block getBlock() {
		return block;
	}

	public BlockData getBlockData() {
		// Live block's data, unlike Bukkit's snapshot.
		return block.getBlockData();
	}

	/** False, writing nothing, when the block is no longer of the snapshot's type. */
	public boolean update() {
		return block.getType() == type;
	}
}
