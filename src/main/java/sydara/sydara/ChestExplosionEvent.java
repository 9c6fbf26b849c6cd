/*
 * Protects shop chests from explosions. It cancels the whole explosion event when a destroyed
 * block is a chest with a non-empty custom name, or a chest with a valid four-line shop sign
 * against its back. It runs only in worlds whose name contains the configured "World" string, or
 * in every world when that string contains "*".
 */
package sydara.sydara;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.block.Sign;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Directional;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.inventory.ItemStack;

public class ChestExplosionEvent implements Listener
{
	/**
	 * Plugin instance; its config is read on every explosion for the world filter.
	 */
	private Sydara plugin;
	
	public ChestExplosionEvent(Sydara conf)
	{
		plugin = conf;
	}
	@EventHandler
	public void onExplosion(EntityExplodeEvent e)
	{
		if ((e.getEntity().getLocation().getWorld().getName().contains(plugin.getConfig().getString("World"))) || plugin.getConfig().getString("World").contains("*"))
		{
			for(Block boomed : e.blockList()){
				if(boomed.getType().toString().equalsIgnoreCase("CHEST"))
				{
					final BlockData data = boomed.getState().getBlockData();
					Chest chest = (Chest) boomed.getState();
					
					// A chest without a custom name is not a shop, so the loop moves on to the
					// next block.
					if(chest.getCustomName() == null)
					{
						continue;
					}
					if(!chest.getCustomName().isEmpty())
					{
						// Cancelling the event spares every block in the blast, not only this
						// chest.
						e.setCancelled(true);
					}
					
					if(data instanceof Directional)
					{
						final Directional directional = (Directional) data;
						// The opposite of a chest's facing is the block directly behind it, where
						// a shop sign would hang.
						if(boomed.getRelative(directional.getFacing().getOppositeFace()).getType().toString().equalsIgnoreCase("SIGN"))
						{
							Sign sign = (Sign) boomed.getRelative(directional.getFacing().getOppositeFace()).getState();
							String[] shop = sign.getLines();
							try 
							{
								Integer.parseInt(shop[2]);
								Integer.parseInt(shop[0]);
								new ItemStack(Material.matchMaterial(shop[1].replaceAll(" ", "_")));
								new ItemStack(Material.matchMaterial(shop[3].replaceAll(" ", "_")));
								e.setCancelled(true);
							}
							catch (NumberFormatException error)
							{
								return;
							}
							catch (NullPointerException error)
							{
								return;
							}
						}
					}
				}
			}
		}
	}

}
