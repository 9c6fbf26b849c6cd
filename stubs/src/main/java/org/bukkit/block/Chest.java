// Stand-in for the Minecraft server's Chest: a chest's custom name and its 27-slot inventory.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class Chest extends BlockState implements InventoryHolder {
	private String customName;

	public Chest(Block block) {
		super(block);
		customName = block.customName;
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String name) {
		customName = name;
	}

	@Override
	public Inventory getInventory() {
		// Never a double chest's combined inventory here.
		return block.inventory;
	}

	/** This block's own slots (a double chest's getInventory would hold both halves). */
	public Inventory getBlockInventory() {
		return block.inventory;
	}

	@Override
	public boolean update() {
		if (!super.update()) {
			return false;
		}
		block.customName = customName;
		return true;
	}
}
