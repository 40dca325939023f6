// Stand-in for the Bukkit server API: only the members AlvoNex calls, written for its own stand-in server.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Biome;
import org.bukkit.block.Block;

/** Plain terrain: one layer of GRASS_BLOCK at y 63 and AIR above, unless a block is set. */
public class World {

	public enum Environment {
		NORMAL, NETHER, THE_END
	}

	private final Environment environment;
	private final Map<String, Material> blocks = new HashMap<String, Material>();
	private final Map<String, Biome> biomes = new HashMap<String, Biome>();
	private boolean storm;

	public World(Environment environment) {
		this.environment = environment;
	}

	public Environment getEnvironment() {
		return environment;
	}

	public boolean hasStorm() {
		return storm;
	}

	public void setStorm(boolean storm) {
		this.storm = storm;
	}

	public int getHighestBlockYAt(Location location) {
		Block block = location.getBlock();
		for (int y = 255; y > 0; y--) {
			if (getType(block.getX(), y, block.getZ()) != Material.AIR) {
				return y;
			}
		}
		return 0;
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	public void setBiome(int x, int z, Biome biome) {
		biomes.put(x + "," + z, biome);
	}

	public Biome getBiome(int x, int z) {
		Biome biome = biomes.get(x + "," + z);
		return biome == null ? Biome.PLAINS : biome;
	}

	public Material getType(int x, int y, int z) {
		Material type = blocks.get(x + "," + y + "," + z);
		if (type == null) {
			return y == 63 ? Material.GRASS_BLOCK : Material.AIR;
		}
		return type;
	}

	public void setType(int x, int y, int z, Material type) {
		blocks.put(x + "," + y + "," + z, type);
	}
}
