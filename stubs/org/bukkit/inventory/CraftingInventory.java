// Stand-in for the Bukkit server API: only the members AlvoNex calls, written for its own stand-in server.
package org.bukkit.inventory;

public class CraftingInventory {

	private final ItemStack[] matrix;
	private ItemStack result;

	public CraftingInventory(ItemStack[] matrix) {
		this.matrix = matrix;
	}

	public ItemStack[] getMatrix() {
		return matrix;
	}

	public ItemStack getResult() {
		return result;
	}

	public void setResult(ItemStack result) {
		this.result = result;
	}
}
