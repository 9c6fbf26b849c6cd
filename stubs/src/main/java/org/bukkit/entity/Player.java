// Stand-in for the Minecraft server's Player: a name, a 36-slot inventory, sneaking, and the messages received.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class Player extends Entity implements InventoryHolder {
	private final String name;
	private final Inventory inventory = new Inventory(36, () -> this);
	private boolean sneaking;
	public final List<String> messages = new ArrayList<>();

	/** A player who has joined the server. */
	public Player(String name, Location location) {
		super(location);
		this.name = name;
		Bukkit.join(this);
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		messages.add(message);
	}

	@Override
	public Inventory getInventory() {
		return inventory;
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public void setSneaking(boolean sneaking) {
		this.sneaking = sneaking;
	}

	public boolean isOnline() {
		return Bukkit.getPlayer(name) == this;
	}
}
