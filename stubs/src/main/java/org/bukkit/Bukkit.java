// Stand-in for the Minecraft server's Bukkit class: the one server's plug-in manager and online players.
package org.bukkit;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
	private static PluginManager pluginManager = new PluginManager();
	private static final Map<String, Player> players = new LinkedHashMap<>();

	private Bukkit() {
	}

	/** The host's part: a new server, with no plug-in and nobody online. */
	public static void reset() {
		pluginManager = new PluginManager();
		players.clear();
	}

	/** The host's part: a player joins. */
	public static void join(Player player) {
		players.put(player.getName(), player);
	}

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	public static Collection<? extends Player> getOnlinePlayers() {
		return players.values();
	}

	public static Player getPlayer(String name) {
		// Exact name only; Bukkit also matches case-insensitively by prefix.
		return players.get(name);
	}
}
