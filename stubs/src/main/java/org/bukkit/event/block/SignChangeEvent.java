// Stand-in for the Minecraft server's SignChangeEvent: a player writes the four lines of a sign.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class SignChangeEvent extends Event {
	private final Block sign;
	private final Player player;
	private final String[] lines;

	public SignChangeEvent(Block sign, Player player, String... lines) {
		this.sign = sign;
		this.player = player;
		this.lines = lines.clone();
	}

	public Block getBlock() {
		return sign;
	}

	public Player getPlayer() {
		return player;
	}

	public String[] getLines() {
		return lines;
	}

	public void setLine(int index, String line) {
		lines[index] = line;
	}
}
