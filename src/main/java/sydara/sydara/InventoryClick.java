package sydara.sydara;

import java.util.Map;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.block.Sign;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Directional;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.PotionMeta;

public class InventoryClick implements Listener {
	private Sydara plugin;
	public InventoryClick(Sydara conf) {
		this.plugin = conf;
	}
	@EventHandler
	public void OnInventoryClick(InventoryClickEvent e) {
		// The world matches when the configured "World" value is a substring of the player's world
		// name, or when that value contains "*" anywhere, which matches every world.
		if(e.getWhoClicked().getLocation().getWorld().getName().contains(plugin.getConfig().getString("World")) || plugin.getConfig().getString("World").contains("*")) {
		Player player = (Player) e.getWhoClicked();
		InventoryHolder holder = e.getInventory().getHolder();
		if(holder instanceof Chest) {
			Block chest = ((Chest)holder).getBlock();
			BlockData data = chest.getBlockData();
			if(data instanceof Directional) {
				Directional directional = (Directional) data;
				// The sign must sit on the block in front of the chest. ShopSignPlacement checks
				// the matching spot, the block behind a sign.
				if(chest.getRelative(directional.getFacing()).getType().toString().toLowerCase().contains("sign")){
					Sign sign = (Sign) chest.getRelative(directional.getFacing()).getState();
					ItemStack bought = e.getCurrentItem();
					String[] signtext = sign.getLines();																					
					if(e.getClickedInventory() == null) {
						return;
					}
					if(((Chest)holder).getCustomName() == null) {
						return;
					}
					// 27 is the size of a single chest's top inventory, so clicks in the player's
					// own inventory land here. While a shop is open, those clicks are also
					// cancelled for non-owners.
					if(e.getClickedInventory().getSize() != 27 || ((Chest)holder).getCustomName().contains("Resource Shop") == false) {
						if(!signtext[3].toLowerCase().trim().equals(player.getName().toLowerCase()) && ((Chest)holder).getCustomName().contains("Resource Shop") == true) {
							e.setCancelled(true);
						}
						return;
					}
					if(signtext[1].equalsIgnoreCase("black listed!") || plugin.getConfig().getStringList("blacklist").contains(signtext[1])) {
						player.sendMessage("This shop has been blacklisted!");
						return;
					}
					// Spaces become underscores before matching. For example, "16" over "iron
					// ingot" gives a price of 16 IRON_INGOT.
					ItemStack price = new ItemStack(Material.matchMaterial(signtext[1].replaceAll(" ", "_")), Integer.parseInt(signtext[0]));
					// A purchase needs all of these: the buyer is not the owner, they hold at
					// least the price, the clicked slot is not air, the item differs in type from
					// the price, and the click is a double click.
					if(signtext[3].toLowerCase().trim().equals(player.getName().toLowerCase()) || !player.getInventory().containsAtLeast(price, Integer.parseInt(signtext[0])) || e.getCurrentItem().getType().equals(signtext[1].toLowerCase()) || bought.getType().isAir() || price.getType() == bought.getType() || e.getClick() != ClickType.DOUBLE_CLICK || ((Chest)holder).getCustomName().contains("Resource Shop") == false) {
						if(!signtext[3].toLowerCase().trim().equals(player.getName().toLowerCase()) && ((Chest)holder).getCustomName().contains("Resource Shop") == true) {
							e.setCancelled(true);
						}
						return;
					}
					if(plugin.getConfig().getStringList("blacklist").contains(bought.getType().name().toLowerCase())) {
						player.sendMessage("This Item is blacklisted!");
						return;
					}
					for(Map.Entry<Enchantment, Integer> en : bought.getEnchantments().entrySet()) {
						Integer level = en.getValue();
						Enchantment enc = en.getKey();
						bought.addEnchantment(enc, level);
					}
					if(e.getCurrentItem().getItemMeta() instanceof BookMeta) {
						BookMeta bmeta = (BookMeta) bought.getItemMeta();
						bought.setItemMeta(bmeta);
					}
					if(e.getCurrentItem().getItemMeta() instanceof PotionMeta) {
						PotionMeta pmeta = (PotionMeta) e.getCurrentItem().getItemMeta();
						bought.setItemMeta(pmeta);
					}
					// The payment is swapped into the exact slot that was clicked, replacing the
					// sold item.
					int slot = e.getSlot();
					player.getInventory().removeItem(price);
					holder.getInventory().setItem(slot, price);
					// addItem returns the stacks that did not fit, and each one is dropped at the
					// player's feet instead of being lost.
					for(ItemStack left : player.getInventory().addItem(bought).values()) {
						player.getLocation().getWorld().dropItemNaturally(player.getLocation(), left);
					}
			}
		}
	}
}
}
}
