// Stand-in for the Minecraft server's ItemStack: an amount of one material, with enchantments and meta.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private int amount;
	private Map<Enchantment, Integer> enchantments = new HashMap<>();
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		if (type == null) {
			throw new IllegalArgumentException("Material cannot be null");
		}
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int getMaxStackSize() {
		return type.getMaxStackSize();
	}

	public Map<Enchantment, Integer> getEnchantments() {
		return new HashMap<>(enchantments);
	}

	/**
	 * There is no level or applicability check; Bukkit throws IllegalArgumentException for those.
	 */
	public void addEnchantment(Enchantment enchantment, int level) {
		enchantments.put(enchantment, level);
	}

	public boolean hasItemMeta() {
		return meta != null;
	}

	/**
	 * This gives null when no meta is set, unlike Bukkit, which gives a copy.
	 */
	public ItemMeta getItemMeta() {
		return meta;
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta;
	}

	/** Same material, enchantments and meta: such stacks pile up together. */
	public boolean isSimilar(ItemStack other) {
		return other.type == type && other.enchantments.equals(enchantments) && Objects.equals(other.meta, meta);
	}

	@Override
	public ItemStack clone() {
		ItemStack copy = new ItemStack(type, amount);
		copy.enchantments = new HashMap<>(enchantments);
		copy.meta = meta;
		return copy;
	}

	@Override
	public String toString() {
		return amount + " " + type;
	}
}
