// Stand-in for the Minecraft server's BookMeta: no members are used.
package org.bukkit.inventory.meta;

public interface BookMeta extends ItemMeta {
}
