/*
 * Passes every player join and quit on to the plugin. When a shaped recipe fits the crafting grid,
 * it swaps the grid's result for the item the recipe handler builds from that recipe and grid.
 * Both fields are dereferenced here, so they must be set before any of these events arrive.
 */
package com.AlvoNex;

import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ShapedRecipe;

/**
 * Hands joins and quits to the plugin and dresses the results of its shaped recipes.
 */
public class AlvoNexListener implements Listener {

	AlvoNexPlugin alvoNexPlugin;
	RecipeHandler recipeHandler;
	List<String> armorEquipBlocked;

	public AlvoNexListener(List<String> armorEquipBlocked) {
		this.armorEquipBlocked = armorEquipBlocked;
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		alvoNexPlugin.playerJoined(event.getPlayer());
	}

	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event) {
		alvoNexPlugin.playerQuit(event.getPlayer());
	}

	@EventHandler
	public void onPrepareItemCraft(PrepareItemCraftEvent event) {
		// When no registered recipe fits, the recipe is null, which fails instanceof, so the
		// result is left as it is (empty when nothing fits).
		if (event.getRecipe() instanceof ShapedRecipe) {
			event.getInventory().setResult(recipeHandler.getCraftResults((ShapedRecipe) event.getRecipe(), event.getInventory()));
		}
	}
}
