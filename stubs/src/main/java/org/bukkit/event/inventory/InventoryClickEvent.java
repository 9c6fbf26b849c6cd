// Stand-in for the Minecraft server's InventoryClickEvent: a player with an inventory open clicks a slot.
package org.bukkit.event.inventory;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
	private final Player who;
	private final Inventory open, clicked;
	private final int slot;
	private final ClickType click;

	/** clicked is the open inventory, the player's own, or null for a click outside both. */
	public InventoryClickEvent(Player who, Inventory open, Inventory clicked, int slot, ClickType click) {
		this.who = who;
		this.open = open;
		this.clicked = clicked;
		this.slot = slot;
		this.click = click;
	}

	public Player getWhoClicked() {
		return who;
	}

	public Inventory getInventory() {
		return open;
	}

	public Inventory getClickedInventory() {
		return clicked;
	}

	/** The stack in the clicked slot: an air stack when the slot is empty. */
	public ItemStack getCurrentItem() {
		ItemStack item = clicked == null ? null : clicked.getItem(slot);
		return item == null ? new ItemStack(Material.AIR) : item;
	}

	public int getSlot() {
		return slot;
	}

	public ClickType getClick() {
		return click;
	}
}
