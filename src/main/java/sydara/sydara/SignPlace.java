/*
 * Turns a sign written against a chest into a shop when its lines form a valid layout, storing the
 * writer's name as the chest's custom name. The other listeners treat that name as the owner: only
 * the owner may break the sign, and other players trade by clicking it. Writing a shop sign on a
 * chest already named for another player is cancelled with a message.
 */
package sydara.sydara;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Directional;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.inventory.ItemStack;

public class SignPlace implements Listener
{

	private Sydara plugin;
	
	public SignPlace(Sydara conf)
	{
		plugin = conf;
	}
	
	@EventHandler
	public void onSignChange(SignChangeEvent event){
		
		if ((event.getPlayer().getLocation().getWorld().getName().contains(plugin.getConfig().getString("World"))) || plugin.getConfig().getString("World").contains("*"))
		{
		final Block block = event.getBlock();
		final BlockData data = block.getBlockData();
		if(data instanceof Directional){
			final Directional directional = (Directional) data;
			// The opposite of the sign's facing is the block it is attached to, which must be
			// exactly a chest.
			if(event.getBlock().getRelative(directional.getFacing().getOppositeFace()).getType().toString().toLowerCase().equals("chest"))
			{
				Chest chest = (Chest) event.getBlock().getRelative(directional.getFacing().getOppositeFace()).getState();
				// Lines are read from the event because they hold the text just written.
				String[] shop = event.getLines();
				try 
				{
					Integer.parseInt(shop[2]);
					Integer.parseInt(shop[0]);
					new ItemStack(Material.matchMaterial(shop[1].replaceAll(" ", "_")));
					new ItemStack(Material.matchMaterial(shop[3].replaceAll(" ", "_")));
					String owner = chest.getCustomName();
					// A null or empty name counts as unclaimed, and the owner may rewrite their
					// own shop sign.
					if(owner != null && !owner.isEmpty() && !owner.equals(event.getPlayer().getName()))
					{
						event.getPlayer().sendMessage(ChatColor.RED+"You can't set up a shop on a chest you do not own!");
						event.setCancelled(true);
						return;
					}
					chest.setCustomName(event.getPlayer().getName());
					// getState returns a snapshot, so update is needed to write the new name back
					// to the chest.
					chest.update();
					event.getPlayer().sendMessage(ChatColor.GOLD+"Resource Shop Set!");
				} 
				catch (NumberFormatException e)
				{
					// Malformed lines leave an ordinary sign and the chest's name unchanged.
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
