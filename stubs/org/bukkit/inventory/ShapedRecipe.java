// Stand-in for the Bukkit server API: only the members AlvoNex calls, written for its own stand-in server.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapedRecipe implements Recipe {

	private final NamespacedKey key;
	private final ItemStack result;
	private String[] rows;
	private final Map<Character, Material> ingredients = new HashMap<Character, Material>();

	public ShapedRecipe(NamespacedKey key, ItemStack result) {
		this.key = key;
		this.result = result.clone();
	}

	/**
	 * No size checks; Bukkit rejects more than three rows or columns, and rows of unequal length.
	 */
	public ShapedRecipe shape(String... rows) {
		this.rows = rows.clone();
		return this;
	}

	public ShapedRecipe setIngredient(char key, Material ingredient) {
		if (String.join("", rows).indexOf(key) < 0) {
			throw new IllegalArgumentException("Symbol '" + key + "' does not appear in the shape");
		}
		ingredients.put(key, ingredient);
		return this;
	}

	public NamespacedKey getKey() {
		return key;
	}

	@Override
	public ItemStack getResult() {
		return result.clone();
	}

	/** Host: whether a 3x3 grid (row by row, null where empty) holds this shape somewhere and nothing else. */
	public boolean fits(Material[] grid) {
		for (int top = 0; top + rows.length <= 3; top++) {
			for (int left = 0; left + rows[0].length() <= 3; left++) {
				if (fitsAt(grid, top, left)) {
					return true;
				}
			}
		}
		return false;
	}

	private boolean fitsAt(Material[] grid, int top, int left) {
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				Material wanted = null;
				if (row >= top && row < top + rows.length && column >= left && column < left + rows[0].length()) {
					wanted = ingredients.get(rows[row - top].charAt(column - left));
				}
				if (grid[row * 3 + column] != wanted) {
					return false;
				}
			}
		}
		return true;
	}
}
