package sydara.sydara;

import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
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
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.Potion;

public class SignInteract implements Listener
{
	private Sydara plugin;
	
	public SignInteract(Sydara conf)
	{
		plugin = conf;
	}
	
    @EventHandler
	public void onPlayerInteractEvent(PlayerInteractEvent event){
		if ((event.getPlayer().getLocation().getWorld().getName().contains(plugin.getConfig().getString("World"))) || plugin.getConfig().getString("World").contains("*"))
		{
		final Block block = event.getClickedBlock();
		Player p = event.getPlayer();
		// Inputs to the room check: chestspace counts occupied slots, stackspace counts the free
		// room left in partial stacks matching the payment.
		int chestspace = 0,stackspace = 0;
		if(block != null && event.getClickedBlock().getState() instanceof Sign)
		{
			final BlockData data = block.getBlockData();
			if(data instanceof Directional)
			{
				final Directional directional = (Directional) data;
				if(event.getClickedBlock().getRelative(directional.getFacing().getOppositeFace()).getType().toString().toLowerCase().equals("chest"))
				{
					Chest chest = (Chest) event.getClickedBlock().getRelative(directional.getFacing().getOppositeFace()).getState();
					
					// An unnamed chest was never set up as a shop, so the click is left alone.
					if(chest.getCustomName() == null)
					{
						return;
					}
					
					if(chest.getCustomName().equals(p.getName()))
					{
						p.sendMessage(ChatColor.GOLD+"It's your shop, just open it!");
						event.setCancelled(true);
						return;
					}
					else
					{
						Sign sign = (Sign) block.getState();
						String[] shop = sign.getLines();
						try 
						{
							ItemStack sold = new ItemStack(Material.matchMaterial(shop[3].replaceAll(" ", "_")),  Integer.parseInt(shop[2])), bought = new ItemStack(Material.matchMaterial(shop[1].replaceAll(" ", "_")),  Integer.parseInt(shop[0]));
					
							if(chest.getInventory().contains(Material.matchMaterial(shop[1].replaceAll(" ", "_")), Integer.parseInt(shop[0])) && !p.isSneaking())
							{
								if(p.getInventory().contains(Material.matchMaterial(shop[3].replaceAll(" ", "_")), Integer.parseInt(shop[2])))
								{
									for(ItemStack contents : chest.getInventory().getContents())
									{
										if(contents != null)
										{
											chestspace++;
											if(contents.isSimilar(sold))
											{
												stackspace += contents.getMaxStackSize() - contents.getAmount();
											}
											// Meta and enchantments from stocked goods are copied
											// onto bought, so the later containsAtLeast and
											// removeItem, which compare item meta, match the
											// chest's actual items.
											if(contents.getType().name().toLowerCase().equalsIgnoreCase(shop[1].replace(" ", "_")))
											{
												if(contents.hasItemMeta())
												{
													ItemMeta meta = contents.getItemMeta();
													bought.setItemMeta(meta);
													if(meta instanceof Potion)
													{
														PotionMeta pmeta = (PotionMeta)meta;
														bought.setItemMeta(pmeta);
													}
												}
												for (Map.Entry<Enchantment, Integer> en : contents.getEnchantments().entrySet())
												{
													Integer level =  en.getValue();
													Enchantment enc = en.getKey();
													bought.addEnchantment(enc, level);
												}
											}
										}
									}
									// Room is empty slots times a full payment stack plus
									// partial-stack room; e.g. 27 slots with 20 used, stack size
									// 64 and 10 spare gives 7*64+10 = 458, enough for a price of
									// 32.
									if((chest.getInventory().getSize() - chestspace) * sold.getMaxStackSize() + stackspace < Integer.parseInt(shop[2]))
									{
										p.sendMessage(ChatColor.RED+"This shop has no room for payment!");
										event.setCancelled(true);
										if(Bukkit.getPlayer(chest.getCustomName()) != null && Bukkit.getPlayer(chest.getCustomName()).isOnline() && !p.getName().equals(chest.getCustomName()))
										{
											Player player = Bukkit.getPlayer(chest.getCustomName());
											player.sendMessage(ChatColor.RED+"Your " + StringUtils.capitalize(shop[1].toLowerCase()) +" Shop is too full!");
										}
										return;
									}
								}
								// containsAtLeast counts only items similar to sold, so renamed or
								// enchanted payment items are not counted.
								boolean affordable = p.getInventory().containsAtLeast(sold, Integer.parseInt(shop[2]));
								// On success, payment moves from buyer to chest first, then goods
								// from chest to buyer.
								if(affordable && chest.getInventory().containsAtLeast(bought, Integer.parseInt(shop[0])))
								{
									//PLAYER PAYS
									chest.getInventory().addItem(sold);
									p.getInventory().removeItem(sold);
									//CUSTOMER GETS THE GOODS!
									chest.getInventory().removeItem(bought);
									// addItem returns what did not fit, and each leftover stack is
									// dropped at the buyer's location.
									for(ItemStack left : p.getInventory().addItem(bought).values())
									{
										p.getLocation().getWorld().dropItemNaturally(p.getLocation(), left);
									}
									p.sendMessage(ChatColor.GREEN + "Purchased " + shop[0] + " "+ StringUtils.capitalize(shop[1].toLowerCase()) + " for " + shop[2] + " " + StringUtils.capitalize(shop[3].toLowerCase()));
									event.setCancelled(true);
								}
								else if(!affordable)
								{
									p.sendMessage(ChatColor.RED+"You don't have enough "+StringUtils.capitalize(Material.matchMaterial(shop[3]).toString().toLowerCase().replaceAll("_", " ")));
									event.setCancelled(true);
									return;
								}
							}
							// Sneaking players skip trading, and the click is not cancelled.
							if(p.isSneaking())
							{
								return;
							}
							
							// Fewer goods than one lot is reported to the buyer and, if online and
							// not the buyer, to the owner.
							if(!chest.getInventory().containsAtLeast(bought, Integer.parseInt(shop[0])))
							{
								p.sendMessage(ChatColor.RED+StringUtils.capitalize(Material.matchMaterial(shop[1]).toString().toLowerCase().replaceAll("_", " ")+" is out of stock!"));
								event.setCancelled(true);
								if(Bukkit.getPlayer(chest.getCustomName()) != null && Bukkit.getPlayer(chest.getCustomName()).isOnline() && !p.getName().equals(chest.getCustomName()))
								{
									Player player = Bukkit.getPlayer(chest.getCustomName());
									player.sendMessage(ChatColor.RED+"Your "+StringUtils.capitalize(shop[1].toLowerCase())+" is out of stock in your shop!");
								}
								return;
							}
						}
						catch (IllegalArgumentException e)
						{
							// Any malformed line ends handling without cancelling the click.
							return;
						}
					}
					
				}
			}
		}
		}
	}

}
