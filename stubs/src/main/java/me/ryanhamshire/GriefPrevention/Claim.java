// Stand-in for GriefPrevention's Claim: an owner's land between two corners, and who has container trust there.
package me.ryanhamshire.GriefPrevention;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class Claim {
	private final Location lesser, greater;
	private final String ownerName;
	/** Player names with container trust; "public" trusts everyone. */
	public final Set<String> containerTrust = new HashSet<>();

	public Claim(Location lesser, Location greater, String ownerName) {
		this.lesser = lesser;
		this.greater = greater;
		this.ownerName = ownerName;
	}

	boolean contains(Location at, boolean ignoreHeight) {
		return at.getWorld() == lesser.getWorld() && (ignoreHeight || at.y >= lesser.y)
				&& at.x >= lesser.x && at.x <= greater.x && at.z >= lesser.z && at.z <= greater.z;
	}

	public String getOwnerName() {
		return ownerName;
	}

	/** Null when the player may open containers here, else the reason not. */
	public String allowContainers(Player player) {
		if (player.getName().equals(ownerName) || containerTrust.contains(player.getName()) || containerTrust.contains("public")) {
			return null;
		}
		return "You need " + ownerName + "'s container trust here.";
	}
}
