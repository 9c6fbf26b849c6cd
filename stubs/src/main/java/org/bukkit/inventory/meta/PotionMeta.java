// Stand-in for the Minecraft server's PotionMeta: no members are used.
package org.bukkit.inventory.meta;

public interface PotionMeta extends ItemMeta {
}
