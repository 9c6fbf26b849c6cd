/*
 * Stops anyone but a chest's named owner from breaking a chest that has a shop sign on its front.
 * On each block break in a configured world, it reads the sign on the side the chest faces. The
 * chest counts as a shop only when the sign's lines parse as two numbers and two materials. The
 * owner's break drops the contents and a plain chest item in place of the named chest.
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

public class ChestBreak implements Listener {
  private Sydara plugin;

  public ChestBreak(Sydara conf) {
    plugin = conf;
  }

  @EventHandler
  public void onBlockBreak(BlockBreakEvent event) {
    // A world matches when its name contains the configured string, so "survival" also matches
    // "survival_nether"; a value containing "*" matches every world.
    if (event.getPlayer().getLocation().getWorld().getName().contains(plugin.getConfig().getString("World")) || plugin.getConfig().getString("World").contains("*")) {
      Block block = event.getBlock();
      Player p = event.getPlayer();
		if ((block != null) && (event.getBlock().getState() instanceof Chest)) {
		     Chest chest = (Chest) block.getState();
		      // Unnamed chests are never treated as shops, so their breaks go ahead normally.
		      if (chest.getCustomName() == null)
		        return;
		      BlockData data = block.getBlockData();
		      if (data instanceof Directional) {
		        Directional directional = (Directional) data;
		        // The sign must sit on the block the chest faces; any type name containing "sign"
		        // counts.
		        if (event.getBlock().getRelative(directional.getFacing()).getType().toString().toLowerCase().contains("sign")) {
		          Sign sign = (Sign) event.getBlock().getRelative(directional.getFacing()).getState();
		          String[] text = sign.getLines();
		          try {
		            // Parsing the sign lines checks that this chest is a shop; a bad line throws
		            Integer.parseInt(text[2]);
		            Integer.parseInt(text[0]);
		            new ItemStack(Material.matchMaterial(text[1].replaceAll(" ", "_")));
		            new ItemStack(Material.matchMaterial(text[3].replaceAll(" ", "_")));
		            // Ownership is an exact, case-sensitive match between the player name and the
		            // chest's custom name.
		            if (!p.getName().equals(chest.getCustomName())) {
		                  p.sendMessage(ChatColor.RED + "You can't break a shop you do not own!");
		                  event.setCancelled(true);
		                } else {
							// Contents are dropped before the block becomes air, since clearing it
							// removes the chest along with its inventory.
							for (ItemStack item : chest.getBlockInventory().getContents()) {
								if (item != null) {
									block.getWorld().dropItemNaturally(block.getLocation(), item);
								}
							}
		                  block.setType(Material.AIR);
		                  block.getWorld().dropItemNaturally(block.getLocation(), new ItemStack(Material.CHEST));
		                }
		          } catch (IllegalArgumentException e) {
		            // A non-numeric price line or an unknown item means this is not a shop, so the
		            // break is left alone.
		            return;
		          }
		        }
		      }
		    }
    }
  }
}
