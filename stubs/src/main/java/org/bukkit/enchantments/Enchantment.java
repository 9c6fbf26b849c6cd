// Stand-in for the Minecraft server's Enchantment: no members are used.
package org.bukkit.enchantments;

public class Enchantment {
}
