// Stand-in for the GriefPrevention plug-in: its instance and its claims.
package me.ryanhamshire.GriefPrevention;

import org.bukkit.plugin.java.JavaPlugin;

public class GriefPrevention extends JavaPlugin {
	public static GriefPrevention instance;
	public DataStore dataStore;

	@Override
	public void onEnable() {
		instance = this;
		dataStore = new DataStore();
	}
}
