// Stand-in for the Minecraft server's Inventory: slots of item stacks that count, add and remove by max stack size.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.bukkit.Material;

public class Inventory {
	private final ItemStack[] slots;
	private final Supplier<InventoryHolder> holder;

	public Inventory(int size, Supplier<InventoryHolder> holder) {
		slots = new ItemStack[size];
		this.holder = holder;
	}

	public InventoryHolder getHolder() {
		return holder.get();
	}

	public int getSize() {
		return slots.length;
	}

	public ItemStack[] getContents() {
		return slots.clone();
	}

	public ItemStack getItem(int slot) {
		return slots[slot];
	}

	public void setItem(int slot, ItemStack item) {
		slots[slot] = item == null ? null : item.clone();
	}

	public boolean contains(Material type, int amount) {
		return count(stack -> stack.getType() == type) >= amount;
	}

	/**
	 * Unlike Bukkit, which returns false for a null item, a null item throws here.
	 */
	public boolean containsAtLeast(ItemStack item, int amount) {
		return count(item::isSimilar) >= amount;
	}

	private int count(Predicate<ItemStack> match) {
		int total = 0;
		for (ItemStack stack : slots) {
			if (stack != null && match.test(stack)) {
				total += stack.getAmount();
			}
		}
		return total;
	}

	/** Tops up like stacks, then fills empty slots; returns what did not fit, by argument index. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int i = 0; i < items.length; i++) {
			int amount = items[i].getAmount();
			for (boolean emptySlots : new boolean[] {false, true}) {
				for (int s = 0; s < slots.length && amount > 0; s++) {
					if (emptySlots ? slots[s] == null : slots[s] != null && slots[s].isSimilar(items[i])) {
						if (slots[s] == null) {
							slots[s] = items[i].clone();
							slots[s].setAmount(0);
						}
						// Only the item's own max stack size caps a slot; Bukkit also caps it by
						// the inventory's maximum stack size.
						int moved = Math.min(amount, slots[s].getMaxStackSize() - slots[s].getAmount());
						slots[s].setAmount(slots[s].getAmount() + moved);
						amount -= moved;
					}
				}
			}
			if (amount > 0) {
				left.put(i, rest(items[i], amount));
			}
		}
		return left;
	}

	/** Takes like stacks away; returns what was not there, by argument index. */
	public HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int i = 0; i < items.length; i++) {
			int amount = items[i].getAmount();
			for (int s = 0; s < slots.length && amount > 0; s++) {
				if (slots[s] != null && slots[s].isSimilar(items[i])) {
					int taken = Math.min(amount, slots[s].getAmount());
					slots[s].setAmount(slots[s].getAmount() - taken);
					amount -= taken;
					if (slots[s].getAmount() == 0) {
						slots[s] = null;
					}
				}
			}
			if (amount > 0) {
				left.put(i, rest(items[i], amount));
			}
		}
		return left;
	}

	private static ItemStack rest(ItemStack item, int amount) {
		ItemStack rest = item.clone();
		rest.setAmount(amount);
		return rest;
	}
}
