// Stand-in for the Bukkit server API: only the members AlvoNex calls, written for its own stand-in server.
package org.bukkit;

public enum Material {
	AIR, WATER, GRASS_BLOCK, COARSE_DIRT, LEATHER, IRON_INGOT, GOLD_INGOT, DIAMOND, WHITE_WOOL, BLACK_WOOL, BLUE_WOOL, CARVED_PUMPKIN,
	LEATHER_HELMET(55), LEATHER_CHESTPLATE(80), LEATHER_LEGGINGS(75), LEATHER_BOOTS(65),
	IRON_HELMET(165), IRON_CHESTPLATE(240), IRON_LEGGINGS(225), IRON_BOOTS(195),
	GOLDEN_HELMET(77), GOLDEN_CHESTPLATE(112), GOLDEN_LEGGINGS(105), GOLDEN_BOOTS(91),
	DIAMOND_HELMET(363), DIAMOND_CHESTPLATE(528), DIAMOND_LEGGINGS(495), DIAMOND_BOOTS(429);

	private final short maxDurability;

	Material() {
		this(0);
	}

	Material(int maxDurability) {
		this.maxDurability = (short) maxDurability;
	}

	/**
	 * Names beyond these few constants give null here, though Bukkit's Material knows them.
	 */
	public static Material getMaterial(String name) {
		for (Material material : values()) {
			if (material.name().equals(name)) {
				return material;
			}
		}
		return null;
	}

	public short getMaxDurability() {
		return maxDurability;
	}
}
