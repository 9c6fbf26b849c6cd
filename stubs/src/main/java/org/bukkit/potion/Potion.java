// Stand-in for the Minecraft server's Potion: no members are used.
package org.bukkit.potion;

public class Potion {
}
