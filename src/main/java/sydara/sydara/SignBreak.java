/*
 * Stops a player from breaking a shop sign unless their name equals the custom name of the chest
 * behind it. A sign counts as a shop when it is directional, the block it is attached to is a
 * chest, and its lines read amount, material, amount, material. Any other broken block passes
 * through untouched. The world filter is the same as in the other listeners.
 */
package sydara.sydara;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.block.Sign;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Directional;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

public class SignBreak implements Listener
{
	
	/**
	 * Plugin instance, read for the "World" config value on every break.
	 */
	private Sydara plugin;
	
	public SignBreak(Sydara conf) {
		plugin = conf;
	}
	@EventHandler
	public void onBlockBreak(BlockBreakEvent event)
	{
		if ((event.getPlayer().getLocation().getWorld().getName().contains(plugin.getConfig().getString("World"))) || plugin.getConfig().getString("World").contains("*"))
		{
		final Block block = event.getBlock();
		Player p = event.getPlayer();
		if(block != null && event.getBlock().getState() instanceof Sign)
		{
			Sign sign = (Sign) block.getState();
			final BlockData data = block.getBlockData();
			if(data instanceof Directional){
				final Directional directional = (Directional) data;
				// For a wall sign, the opposite of its facing is the block it hangs on; both the
				// material name and the block state must be a chest.
				if(event.getBlock().getRelative(directional.getFacing().getOppositeFace()).getType().toString().toLowerCase().contains("chest") && event.getBlock().getRelative(directional.getFacing().getOppositeFace()).getState() instanceof Chest)
				{
					Chest chest = (Chest) event.getBlock().getRelative(directional.getFacing().getOppositeFace()).getState();
					String[] text = sign.getLines();
					try
					{
						// These throw on a malformed sign, so non-shop signs fall into a catch and
						// break normally.
						Integer.parseInt(text[2]);
						Integer.parseInt(text[0]);
						new ItemStack(Material.matchMaterial(text[1].replaceAll(" ", "_")));
						new ItemStack(Material.matchMaterial(text[3].replaceAll(" ", "_")));
						
						// A chest with no custom name never equals a player's name, so that shop
						// sign cannot be broken by anyone.
						if (!p.getName().equals(chest.getCustomName()))
						{
							p.sendMessage(ChatColor.RED + "You can't break a shop you do not own!");
							event.setCancelled(true);
						}
					}
					catch (NumberFormatException e)
					{
						return;
					}
					catch (IllegalArgumentException e)
					{
						return;
					}
				}
			}
		}
		}
	}
}
