// Stand-in for the Minecraft server's BlockFace: the four sides.
package org.bukkit.block;

public enum BlockFace {
	/**
	 * Only four sides; Bukkit also has UP, DOWN and diagonals.
	 */
	NORTH(0, 0, -1), EAST(1, 0, 0), SOUTH(0, 0, 1), WEST(-1, 0, 0);

	final int modX, modY, modZ;

	BlockFace(int modX, int modY, int modZ) {
		this.modX = modX;
		this.modY = modY;
		this.modZ = modZ;
	}

	public BlockFace getOppositeFace() {
		return values()[(ordinal() + 2) % 4];
	}
}
