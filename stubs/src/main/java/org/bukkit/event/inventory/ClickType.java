// Stand-in for the Minecraft server's ClickType: how a player clicked a slot.
package org.bukkit.event.inventory;

public enum ClickType {
	LEFT, DOUBLE_CLICK
}
