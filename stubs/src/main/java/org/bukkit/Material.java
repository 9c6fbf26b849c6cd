// Stand-in for the Minecraft server's Material: the few blocks and items that the example and tests use.
package org.bukkit;

public enum Material {
	AIR, BEDROCK, CHEST, DIAMOND, DIRT, EMERALD, ENDER_CHEST, ENDER_PEARL(16), OAK_WALL_SIGN(16);

	private final int maxStackSize;

	Material() {
		this(64);
	}

	Material(int maxStackSize) {
		this.maxStackSize = maxStackSize;
	}

	/** The material of that name, case ignored and spaces read as underscores, or null. */
	public static Material matchMaterial(String name) {
		try {
			return valueOf(name.trim().toUpperCase().replace(' ', '_'));
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	public boolean isAir() {
		return this == AIR;
	}

	public int getMaxStackSize() {
		return maxStackSize;
	}
}
