// Stand-in for the Minecraft server's Sign: four lines of text.
package org.bukkit.block;

public class Sign extends BlockState {
	private final String[] lines;

	public Sign(Block block) {
		super(block);
		lines = block.lines.clone();
	}

	public String[] getLines() {
		return lines.clone();
	}

	public void setLine(int index, String line) {
		lines[index] = line;
	}

	@Override
	public boolean update() {
		if (!super.update()) {
			return false;
		}
		block.lines = lines.clone();
		return true;
	}
}
