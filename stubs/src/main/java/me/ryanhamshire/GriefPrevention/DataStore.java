// Stand-in for GriefPrevention's DataStore: the claims, found by place.
package me.ryanhamshire.GriefPrevention;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;

public class DataStore {
	public final List<Claim> claims = new ArrayList<>();

	/** The claim whose corners enclose the location (below the lower corner too when ignoreHeight), the cached one first; null when none. */
	public Claim getClaimAt(Location location, boolean ignoreHeight, Claim cached) {
		if (cached != null && cached.contains(location, ignoreHeight)) {
			return cached;
		}
		for (Claim claim : claims) {
			if (claim.contains(location, ignoreHeight)) {
				return claim;
			}
		}
		return null;
	}
}
