package com.AlvoNex;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** A fresh stand-in server and data folder for each test; the plugin loads from plugin.yml as the server joins it. */
public abstract class ServerFixture {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	Server server;
	AlvoNexPlugin plugin;

	/** Enables the plugin with these config.yml lines (none: no file, so the defaults are written), then ticks past the recipes' load. */
	void start(String... config) throws Exception {
		if (config.length > 0) {
			Files.write(new File(folder.getRoot(), "config.yml").toPath(), Arrays.asList(config));
		}
		server = new Server(folder.getRoot());
		plugin = (AlvoNexPlugin) server.plugin;
		server.tick(5);
	}

	/** config.yml as it stands on disk. */
	FileConfiguration saved() throws Exception {
		FileConfiguration saved = new FileConfiguration();
		saved.load(new File(folder.getRoot(), "config.yml"));
		return saved;
	}

	PlayerData data(Player player) {
		return plugin.playerData.get(player.getUniqueId());
	}

	/** Runs this many gear checks, one every 20 ticks. */
	void checks(int count) {
		// The count holds only for a CHECK_RATE of 20. With 40, checks(2) runs just one check.
		server.tick(20 * count);
	}

	/** Covers the player's column, so the player is out of the sun and the rain. */
	static void roof(Player player) {
		// The block at y 70 over x 0, z 0 sits above a joined player at 64.
		player.getWorld().getBlockAt(0, 70, 0).setType(Material.GRASS_BLOCK);
	}

	/** An item with a gray effect line, as a crafted one has. */
	static ItemStack tagged(Material type, String effect) {
		return new ItemStackUtility().createItemWithLore(type, ChatColor.GRAY + effect);
	}

	static boolean got(Player player, String text) {
		for (String message : player.messages) {
			if (message.contains(text)) {
				return true;
			}
		}
		return false;
	}

	static String last(Player player) {
		// Throws when the player has no messages.
		return player.messages.get(player.messages.size() - 1);
	}

	static int coarseDirt(World world) {
		int count = 0;
		// Scans the layer at y 63, under a joined player's feet, 110 blocks each way.
		for (int x = -110; x <= 110; x++) {
			for (int z = -110; z <= 110; z++) {
				count += world.getBlockAt(x, 63, z).getType() == Material.COARSE_DIRT ? 1 : 0;
			}
		}
		return count;
	}
}
