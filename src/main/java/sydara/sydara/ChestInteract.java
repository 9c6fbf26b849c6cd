package sydara.sydara;

import org.bukkit.ChatColor;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class ChestInteract implements Listener {
	private Sydara plugin;

	public ChestInteract(Sydara conf) {
		this.plugin = conf;
	}

	// When a player interacts with a chest, compare its custom name to the
	// player's name

	@EventHandler
	public void OnChestInteract(PlayerInteractEvent e) {
		// The world name only has to contain the configured value, and a "*" anywhere in the
		// setting enables every world.
		if (e.getPlayer().getLocation().getWorld().getName()
				.contains(plugin.getConfig().getString("World"))
				|| plugin.getConfig().getString("World").contains("*")) {
			Player p = e.getPlayer();
			if (e.getClickedBlock() == null) {
				return;
			}
			if (!e.getClickedBlock().getType().toString().toLowerCase()
					.contains("chest")) {
				return;
			}
			// Ender chests match the name check but have no Chest state
			if (!(e.getClickedBlock().getState() instanceof Chest)) {
				return;
			}

			// If the clicked block is a chest
			Chest chest = (Chest) e.getClickedBlock().getState();

			// Chests with no custom name are not shops, so anyone may open them.
			if (chest.getCustomName() == null) {
				return;
			}
			// If the customName doesn't match the players name
			if (!chest.getCustomName().toLowerCase().trim()
					.equalsIgnoreCase(p.getName().trim())
					&& e.getAction() == Action.RIGHT_CLICK_BLOCK) {

				// Deny access, they don't own it.
				p.sendMessage(ChatColor.RED
						+ "You can't open a shop you don't own");
				// Only right-clicks are cancelled, so left-clicking someone else's shop chest is
				// still allowed. The name match ignores case and surrounding spaces.
				e.setCancelled(true);
			}
		}
	}
}
