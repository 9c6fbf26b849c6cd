/*
 * Cancels an entity explosion in the configured world (or in any world if the setting contains
 * "*") when any destroyed block is a shop sign. A shop sign has whole numbers on lines one and
 * three and material names on lines two and four; signs that fail these checks are skipped.
 */
package sydara.sydara;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.inventory.ItemStack;

public class ExplosionEvent implements Listener {
	private Sydara plugin;

	public ExplosionEvent(Sydara conf) {
		this.plugin = conf;
	}

	@EventHandler
	public void onExplosion(EntityExplodeEvent e) {
		if (e.getEntity().getLocation().getWorld().getName()
				.contains(plugin.getConfig().getString("World"))
				|| plugin.getConfig().getString("World").contains("*")) {
			List<Block> boomed = e.blockList();
			for (Block b : boomed) {
				// Matching "SIGN" in the type name covers every sign variant, and the cast below
				// relies on such blocks having Sign state.
				if (b.getType().toString().contains("SIGN")) {
					Sign sign = (Sign) b.getState();
					String[] shop = sign.getLines();
					// A sign whose lines parse as a shop cancels the explosion
					try {
						Integer.parseInt(shop[2]);
						Integer.parseInt(shop[0]);
						// Spaces become underscores so that names written like "oak log" match the
						// material constant.
						new ItemStack(Material.matchMaterial(shop[1]
								.replaceAll(" ", "_")));
						new ItemStack(Material.matchMaterial(shop[3]
								.replaceAll(" ", "_")));
						// This cancels the whole explosion, not just the sign, so one shop sign
						// protects every block in the list.
						e.setCancelled(true);

					} catch (NumberFormatException error) {
						continue;
					} catch (NullPointerException | IllegalArgumentException error) {
						continue;
					}

				}
			}
		}
	}
}
