// Stand-in for the Minecraft server's ItemMeta: no members are used.
package org.bukkit.inventory.meta;

public interface ItemMeta {
}
