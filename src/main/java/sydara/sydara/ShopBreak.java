/*
 * Breaking a chest whose custom name contains "Resource Shop" drops a plain, unnamed chest item
 * plus every non-empty stack the chest holds. It then removes the block itself and cancels the
 * normal break.
 */
package sydara.sydara;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

public class ShopBreak implements Listener {
	@EventHandler
	public void onShopBreak(BlockBreakEvent e) {
		Block b = e.getBlock();
		if(b.getType().name().equalsIgnoreCase("CHEST")) {
			Chest chest = (Chest) b.getState();
			if(chest.getCustomName() == null) {
				return;
			}
			if(chest.getCustomName().contains("Resource Shop")) {
				e.getBlock().getWorld().dropItemNaturally(e.getBlock().getLocation(), new ItemStack(Material.CHEST));
				// getBlockInventory covers only this chest block's own slots. Null entries are
				// empty slots.
				for(ItemStack item : chest.getBlockInventory().getContents()) {
					if(item != null) {
						e.getBlock().getWorld().dropItemNaturally(e.getBlock().getLocation(), item);
					}
				}
				e.getBlock().setType(Material.AIR);
				// Cancelling after setting the block to air stops the normal drop, so the named
				// chest never drops as an item.
				e.setCancelled(true);
			}
		}
	}

}
