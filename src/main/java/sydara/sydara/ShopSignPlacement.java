package sydara.sydara;

import me.ryanhamshire.GriefPrevention.Claim;
import me.ryanhamshire.GriefPrevention.GriefPrevention;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Directional;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.inventory.ItemStack;

public class ShopSignPlacement implements Listener {
	private Sydara plugin;
	public ShopSignPlacement(Sydara conf) {
		this.plugin = conf;
	}
	@EventHandler
	public void onSignChange(SignChangeEvent e) {
		if(e.getPlayer().getLocation().getWorld().getName().contains(plugin.getConfig().getString("World")) || plugin.getConfig().getString("World").contains("*")) {
		Block block = e.getBlock();
		BlockData data = block.getBlockData();
		if(data instanceof Directional) {
			Directional directional = (Directional)data;
			// The exact match on "chest" leaves out trapped chests and other blocks whose names
			// merely contain it.
			if(e.getBlock().getRelative(directional.getFacing().getOppositeFace()).getType().toString().toLowerCase().equals("chest")) {
				Chest chest = (Chest) e.getBlock().getRelative(directional.getFacing().getOppositeFace()).getState();
				String[] shop = e.getLines();
				try {
				// For example, "diamond sword" becomes DIAMOND_SWORD.
				ItemStack bought = new ItemStack(Material.matchMaterial(shop[1].replaceAll(" ", "_")));
				Integer boughtnum = Integer.parseInt(shop[0]);
				if(boughtnum > bought.getMaxStackSize()) {
					e.setLine(0, String.valueOf(bought.getMaxStackSize()));
					e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('$', plugin.getConfig().getString("oversize-stack-msg")));
					return;
				}
				if(plugin.getConfig().getStringList("blacklist").contains(bought.getType().name().toLowerCase())) {
					e.setLine(1, "Black Listed!");
					return;
				}
				chest.setCustomName("Resource Shop");
				// The custom name set on the state only reaches the block after update().
				chest.update();
				e.setLine(3, e.getPlayer().getName());
				e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('$', plugin.getConfig().getString("shop-confirmation-msg")));
				if(Bukkit.getPluginManager().isPluginEnabled("GriefPrevention") == false) {
					return;
				}
				Claim claim = GriefPrevention.instance.dataStore.getClaimAt(e.getBlock().getLocation(), true, null);
				if(claim == null) {
					e.getPlayer().sendMessage("Please claim your Resource shop!");
					return;
				}
				if(claim != null) {
					for(Player players: Bukkit.getOnlinePlayers()) {
					// allowContainers returns a non-null message when that player is denied
					// container access. The first such player triggers the warning and ends the
					// loop.
					if(claim.allowContainers(players) != null) {
					// The advice differs depending on whether the placer owns the claim: a
					// non-owner is told to ask the owner.
					if(!claim.getOwnerName().equals(e.getPlayer().getName())) {
						e.getPlayer().sendMessage("Some players may not be able access your shop!");
						e.getPlayer().sendMessage("Please ask " + claim.getOwnerName() + " to do /containertrust public, So players may access your shop!");
						return;
					}
					e.getPlayer().sendMessage("Some players may not be able to access your shop!");
					e.getPlayer().sendMessage("Please use /containertrust public to allow players shop access!");
					return;
					}
					}
					}
				}catch(NumberFormatException e1){
					e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('$', plugin.getConfig().getString("invalid-number-msg")));
					return;
				}catch(IllegalArgumentException e1){
					e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('$', plugin.getConfig().getString("invalid-material-msg")));
					return;
				}
				}
			}
		}	
}
}
