// Stand-in for the Minecraft server's BlockData: a block's data with no facing.
package org.bukkit.block.data;

public class BlockData {
}
