/*
 * Bukkit plug-in whose start-up writes its bundled settings to the data folder and then registers
 * its event listeners; every later effect comes from those listeners' handlers, run by the server
 * when events fire.
 */
package sydara.sydara;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Sydara extends JavaPlugin {
	@Override
	public void onEnable() {
		// Copies config.yml from the jar into plugins/Sydara only when no file is there yet, so
		// edited settings survive a restart.
		saveDefaultConfig();
		// Trade-shop listeners first, so that SignPlace reads a new sign before ShopSignPlacement rewrites it.
		Bukkit.getPluginManager().registerEvents(new SignPlace(this), this);
		Bukkit.getPluginManager().registerEvents(new SignInteract(this), this);
		Bukkit.getPluginManager().registerEvents(new SignBreak(this), this);
		Bukkit.getPluginManager().registerEvents(new ChestBreak(this), this);
		Bukkit.getPluginManager().registerEvents(new ChestInteract(this), this);
		Bukkit.getPluginManager().registerEvents(new SignExplosionEvent(this), this);
		Bukkit.getPluginManager().registerEvents(new ChestExplosionEvent(this), this);
		Bukkit.getPluginManager().registerEvents(new ExplosionEvent(this), this);
		Bukkit.getPluginManager().registerEvents(new ShopSignPlacement(this), this);
		Bukkit.getPluginManager().registerEvents(new InventoryClick(this), this);
		Bukkit.getPluginManager().registerEvents(new ShopBreak(), this);
	}
}
