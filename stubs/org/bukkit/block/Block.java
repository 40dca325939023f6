// Stand-in for the Bukkit server API: only the members AlvoNex calls, written for its own stand-in server.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {

	private final World world;
	private final int x, y, z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() {
		return world.getType(x, y, z);
	}

	public void setType(Material type) {
		world.setType(x, y, z, type);
	}

	public Biome getBiome() {
		return world.getBiome(x, z);
	}

	public World getWorld() {
		return world;
	}

	public int getX() {
		return x;
	}

	public int getZ() {
		return z;
	}

	/** 15 in a NORMAL world when only AIR lies above this block, else 0 (no day or night). */
	public int getLightLevel() {
		boolean open = world.getHighestBlockYAt(new Location(world, x, y, z)) <= y;
		return world.getEnvironment() == World.Environment.NORMAL && open ? 15 : 0;
	}
}
