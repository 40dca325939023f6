// Stand-in for the Bukkit server API: only the members AlvoNex calls, written for its own stand-in server.
package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

	static Server server;

	public static Server getServer() {
		return server;
	}

	public static PluginManager getPluginManager() {
		return server.pluginManager;
	}

	public static void broadcastMessage(String message) {
		for (Player player : server.players) {
			player.sendMessage(message);
		}
		Server.print("[console] " + message);
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.players;
	}

	public static Player getPlayer(UUID uuid) {
		for (Player player : server.players) {
			if (player.getUniqueId().equals(uuid)) {
				return player;
			}
		}
		return null;
	}

	public static List<World> getWorlds() {
		return server.worlds;
	}

	public static BossBar createBossBar(String title, BarColor color, BarStyle style) {
		BossBar bar = new BossBar(title, color, style);
		server.bossBars.add(bar);
		return bar;
	}

	public static void addRecipe(Recipe recipe) {
		server.recipes.add(recipe);
	}

	/**
	 * Empties the recipe list, whereas Bukkit resets it to the server's default recipes rather
	 * than to none.
	 */
	public static void resetRecipes() {
		server.recipes.clear();
	}
}
