// Stand-in for the Bukkit server API: only the members AlvoNex calls, written for its own stand-in server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

/** Learns its name and data folder from the server that is loading it, so getConfig works in field initialisers. */
public abstract class JavaPlugin implements Plugin {

	private final Server server = Bukkit.getServer();
	private FileConfiguration config;

	@Override
	public String getName() {
		return (String) server.description.get("name");
	}

	public File getDataFolder() {
		return server.dataFolder;
	}

	/** Loads dataFolder/config.yml on the first call, if it exists. */
	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	/**
	 * Read errors throw and no jar defaults are added; Bukkit logs errors and adds them.
	 */
	public void reloadConfig() {
		config = new FileConfiguration();
		File file = new File(getDataFolder(), "config.yml");
		try {
			if (file.exists()) {
				config.load(file);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(getDataFolder(), "config.yml"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public PluginCommand getCommand(String name) {
		return server.commands.get(name);
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
