// Stand-in for the Bukkit server API: only the members AlvoNex calls, written for its own stand-in server.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {

	private ItemStack helmet, chestplate, leggings, boots, mainHand;

	/** The worn stack itself, so damage set on it stays; null when empty or AIR. */
	private static ItemStack worn(ItemStack item) {
		return item == null || item.getType() == Material.AIR ? null : item;
	}

	public ItemStack getHelmet() {
		return worn(helmet);
	}

	public void setHelmet(ItemStack helmet) {
		this.helmet = helmet;
	}

	public ItemStack getChestplate() {
		return worn(chestplate);
	}

	public void setChestplate(ItemStack chestplate) {
		this.chestplate = chestplate;
	}

	public ItemStack getLeggings() {
		return worn(leggings);
	}

	public void setLeggings(ItemStack leggings) {
		this.leggings = leggings;
	}

	public ItemStack getBoots() {
		return worn(boots);
	}

	public void setBoots(ItemStack boots) {
		this.boots = boots;
	}

	public ItemStack getItemInMainHand() {
		return mainHand == null ? new ItemStack(Material.AIR) : mainHand;
	}

	public void setItemInMainHand(ItemStack item) {
		mainHand = item;
	}

	/**
	 * Always an empty AIR stack; Bukkit returns whatever the off hand holds.
	 */
	public ItemStack getItemInOffHand() {
		return new ItemStack(Material.AIR);
	}
}
