/*
 * Checks the rules beneath the plugin's jobs: how config is read and clamped, and how the display
 * command treats non-players. It also covers thresholds and their fall-back, poison bands per
 * dimension, durability warnings, biome exemptions, recipe registration, and the item and data
 * helpers. Most tests tick a fixed number of twenty-tick checks and read back the exact exposure
 * or durability, so any change to a rate or threshold shows up as a different number.
 */
package com.AlvoNex;

import static org.bukkit.Material.*;
import static org.bukkit.potion.PotionEffectType.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.boss.BarColor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

/** The rules and branches that the jobs rest on. */
public class RulesTest extends ServerFixture {

	/**
	 * Three overworld bands cover y 61 up to 100000, each poisoning on every check. The nether is
	 * off, and the End starts at 120 with a max of -1.
	 */
	static final String[] TOXIC_AIR = { "TOXIC_AIR_OVERWORLD: true",
			"POISON_ELEVATION_MIN_OVERWORLD_BAND_ONE: 61", "POISON_ELEVATION_MAX_OVERWORLD_BAND_ONE: 120", "AIR_POISON_ODDS_OVERWORLD_BAND_ONE: 1",
			"POISON_ELEVATION_MIN_OVERWORLD_BAND_TWO: 121", "POISON_ELEVATION_MAX_OVERWORLD_BAND_TWO: 200", "AIR_POISON_ODDS_OVERWORLD_BAND_TWO: 1",
			"POISON_ELEVATION_MIN_OVERWORLD_BAND_THREE: 201", "POISON_ELEVATION_MAX_OVERWORLD_BAND_THREE: 100000", "AIR_POISON_ODDS_OVERWORLD_BAND_THREE: 1",
			"TOXIC_AIR_NETHER: false", "TOXIC_AIR_END: true", "POISON_ELEVATION_MIN_END: 120", "POISON_ELEVATION_MAX_END: -1", "AIR_POISON_ODDS_END: 1" };

	@Test
	public void existingConfigIsKeptAndUsed() throws Exception {
		start("CHECK_RATE: 40", "BURNING_SUN: true", "RADIATION_GAIN_RATE: 2.0");
		Player steve = server.join("Steve");
		server.tick(80);
		// Start ends at tick 5, and 80 more ticks at a rate of 40 allow two checks; two gains of
		// 2.0 make 4.0.
		assertEquals(4.0, data(steve).sunExposure, 0);
		assertEquals(40, saved().getInt("CHECK_RATE"));
		// A config.yml that already exists is not filled in with the missing defaults.
		assertNull(saved().getString("ACID_RAIN"));
	}

	@Test
	public void checkRateUnder20BecomesTwentyWithAWarning30TicksLater() throws Exception {
		start("CHECK_RATE: 5", "BURNING_SUN: true", "RADIATION_GAIN_RATE: 1.0");
		Player steve = server.join("Steve");
		server.tick(24);
		assertFalse(got(steve, "CHECK_RATE"));
		server.tick(1);
		// The warning arrives at tick 30, which is five ticks of start plus 25, and not at tick
		// 29.
		assertTrue(got(steve, "CHECK_RATE below minimum of 20"));
		server.tick(75);
		// By tick 105, five gains of 1.0 give 5.0, the count that checks every 20 ticks allow.
		assertEquals(5.0, data(steve).sunExposure, 0);
	}

	@Test
	public void radDisplayFromANonPlayerDoesNothingAndStillReturnsTrue() throws Exception {
		start("CHECK_RATE: 20");
		final List<String> heard = new ArrayList<String>();
		CommandSender console = new CommandSender() {
			public void sendMessage(String message) {
				heard.add(message);
			}

			public String getName() {
				return "CONSOLE";
			}
		};
		assertTrue(server.dispatchCommand(console, "radDisplay"));
		// The command returns true for a sender that is not a player, yet sends it no message.
		assertTrue(heard.isEmpty());
	}

	@Test
	public void radDisplayMethodTogglesTheMeterOnAndOff() throws Exception {
		start("CHECK_RATE: 20");
		Player steve = server.join("Steve");
		plugin.commands.radDisplay(steve, new String[0]);
		assertTrue(data(steve).radiationMeter.getPlayers().contains(steve));
		plugin.commands.radDisplay(steve, new String[0]);
		assertFalse(data(steve).displayRadiationMeter);
		// A second direct call turns the meter off and empties the bar's player list.
		assertTrue(data(steve).radiationMeter.getPlayers().isEmpty());
	}

	@Test
	public void statusEffectsSpareNonSurvivalPlayers() throws Exception {
		start("BURNING_SUN: true", "RADIATION_GAIN_RATE: 1.0");
		Player steve = server.join("Steve");
		steve.setGameMode(GameMode.CREATIVE);
		checks(3);
		// In creative mode, three checks leave exposure at 0.
		assertEquals(0, data(steve).sunExposure, 0);
	}

	@Test
	public void anOnlinePlayerWithoutDataIsSometimesToldToRelog() throws Exception {
		start("CHECK_RATE: 20");
		Player steve = server.join("Steve");
		// Clearing the map leaves the player online with no data.
		plugin.playerData.clear();
		checks(2000);
		int notices = 0;
		for (String message : steve.messages) {
			notices += message.contains("Please re-log to repair.") ? 1 : 0;
		}
		// Over 2000 checks the relog notice appears between 1 and 199 times, so it is sent on some
		// checks by chance rather than on each one.
		assertTrue(notices > 0 && notices < 200);
	}

	@Test
	public void toxicAirFollowsTheBandsAndDimensions() throws Exception {
		start(TOXIC_AIR);
		Player steve = server.join("Steve");
		List<World> worlds = Bukkit.getWorlds();
		// y 150 and 250 fall in bands two and three, while y 30 is below every band. The nether is
		// off. The End poisons at 130 but not at 100, so with a max of -1, only the minimum of 120
		// decides at these heights.
		assertTrue(poisonedAt(steve, worlds.get(0), 150));
		assertTrue(poisonedAt(steve, worlds.get(0), 250));
		assertFalse(poisonedAt(steve, worlds.get(0), 30));
		assertFalse(poisonedAt(steve, worlds.get(1), 30));
		assertTrue(poisonedAt(steve, worlds.get(2), 130));
		assertFalse(poisonedAt(steve, worlds.get(2), 100));
	}

	/**
	 * Removes any earlier poison before the single check, so the result reflects that check alone.
	 */
	private boolean poisonedAt(Player player, World world, double y) {
		player.teleport(new Location(world, 0.5, y, 0.5));
		player.removePotionEffect(POISON);
		checks(1);
		return player.getPotionEffect(POISON) != null;
	}

	@Test
	public void respirationLowersTheOddsAndAnAirFilterTakesThePoison() throws Exception {
		start(TOXIC_AIR);
		Player steve = server.join("Steve");
		ItemStack filter = tagged(DIAMOND_HELMET, "Air Filter");
		filter.addUnsafeEnchantment(Enchantment.OXYGEN, 3);
		steve.getInventory().setHelmet(filter);
		checks(100);
		assertNull(steve.getPotionEffect(POISON));
		// The filter takes the poison, so none lands. Respiration III lowers the odds, so over 100
		// checks the filter wears between 6 and 59 points rather than one on every check.
		assertTrue(filter.getDurability() > 5 && filter.getDurability() < 60);
	}

	@Test
	public void airFilterIsNearlyBrokenAt90PercentAndDestroyedAtItsMax() throws Exception {
		start(TOXIC_AIR);
		Player steve = server.join("Steve");
		ItemStack filter = tagged(LEATHER_HELMET, "Air Filter");
		steve.getInventory().setHelmet(filter);
		filter.setDurability((short) 48);
		// A leather helmet's max is 55, and 90% of that is 49.5. At one point a check, 48 reaches
		// 49 with no warning, and the next check reaches 50 and warns.
		checks(1);
		assertFalse(got(steve, "nearly broken"));
		checks(1);
		// substring(2) drops the two-character colour code at the front of the message.
		assertEquals("Air Filtering Helmet is nearly broken.", last(steve).substring(2));
		filter.setDurability((short) 54);
		checks(1);
		// From 54, one more point reaches the max of 55, which destroys the filter and empties the
		// head slot.
		assertEquals("Air Filtering Helmet is destroyed.", last(steve).substring(2));
		assertNull(steve.getInventory().getHelmet());
	}

	@Test
	public void fireHoldsInTheShadeWhileExposureIsAbove80() throws Exception {
		start("BURNING_SUN: true", "RADIATION_GAIN_RATE: 1.0", "RADIATION_DECAY_RATE: 1.0");
		Player steve = server.join("Steve");
		data(steve).sunExposure = 100;
		checks(1);
		roof(steve);
		data(steve).sunExposure = 90;
		checks(5);
		assertTrue(steve.getFireTicks() > 0);
		checks(7);
		assertEquals(78, data(steve).sunExposure, 0);
		// Under the roof, 90 falls by 1.0 a check: 85 after five checks, still burning, then 78
		// after seven more, with the fire gone.
		assertEquals(0, steve.getFireTicks());
	}

	@Test
	public void meterShowsAboveZeroAndHidesAtZero() throws Exception {
		start("BURNING_SUN: true", "RADIATION_GAIN_RATE: 1.0", "RADIATION_DECAY_RATE: 1.0");
		Player steve = server.join("Steve");
		checks(2);
		assertTrue(data(steve).radiationMeter.getPlayers().contains(steve));
		roof(steve);
		checks(2);
		assertTrue(data(steve).displayRadiationMeter);
		checks(1);
		// Two checks in the sun show the bar. Under the roof, two checks bring exposure back to 0
		// with the meter still on, and the check after that hides it.
		assertFalse(data(steve).displayRadiationMeter);
		assertTrue(data(steve).radiationMeter.getPlayers().isEmpty());
	}

	@Test
	public void bossBarColourFallsBackBelow90And75() throws Exception {
		start("BURNING_SUN: true", "RADIATION_DECAY_RATE: 1.0");
		Player steve = server.join("Steve");
		plugin.commands.radDisplay(steve, new String[0]);
		roof(steve);
		data(steve).sunExposure = 91;
		checks(1);
		assertEquals(BarColor.YELLOW, data(steve).radiationMeter.getColor());
		data(steve).sunExposure = 76;
		checks(1);
		// Falling from 91 to 90 gives yellow, where rising to 90 gives red in JobsTest. Falling
		// from 76 to 75 gives white, where rising to 75 gives yellow.
		assertEquals(BarColor.WHITE, data(steve).radiationMeter.getColor());
	}

	@Test
	public void neutralizerLevelFourIsImmuneButTheArmourStillWears() throws Exception {
		start("ACID_WATER: true", "WATER_WITHER_ODDS: 1");
		Player steve = server.join("Steve");
		steve.getWorld().getBlockAt(0, 64, 0).setType(WATER);
		ItemStack chestplate = tagged(LEATHER_CHESTPLATE, "Acid Neutralizer IV");
		steve.getInventory().setChestplate(chestplate);
		checks(10);
		assertNull(steve.getPotionEffect(WITHER));
		// Level IV blocks Wither through ten checks, yet the chestplate still loses one point a
		// check, ending at 10.
		assertEquals(10, chestplate.getDurability());
	}

	@Test
	public void acidNearlyBreaksThenDestroysArmour() throws Exception {
		start("ACID_WATER: true", "WATER_WITHER_ODDS: 1");
		Player steve = server.join("Steve");
		steve.getWorld().getBlockAt(0, 64, 0).setType(WATER);
		ItemStack chestplate = new ItemStack(LEATHER_CHESTPLATE);
		steve.getInventory().setChestplate(chestplate);
		chestplate.setDurability((short) 71);
		checks(1);
		// A leather chestplate's max is 80, so 71 plus one point is 72, exactly 90%, which
		// triggers the warning.
		assertEquals("Chestplate is nearly broken by the acid.", last(steve).substring(2));
		chestplate.setDurability((short) 79);
		checks(1);
		// At 79, one more point reaches 80 and destroys the chestplate, emptying the slot.
		assertEquals("Chestplate is destroyed by the acid.", last(steve).substring(2));
		assertNull(steve.getInventory().getChestplate());
	}

	@Test
	public void acidRainSparesDesertSavannaMesaAndCoverAndGrassWhenSetOff() throws Exception {
		start("ACID_RAIN: true", "RAIN_WITHER_ODDS: 1");
		Player steve = server.join("Steve");
		World world = steve.getWorld();
		world.setStorm(true);
		// The player's column is set to each spared biome in turn, and none of them withers even
		// with odds of 1.
		for (Biome biome : new Biome[] { Biome.DESERT, Biome.SAVANNA, Biome.BADLANDS }) {
			world.setBiome(0, 0, biome);
			checks(1);
			assertNull(steve.getPotionEffect(WITHER));
		}
		world.setBiome(0, 0, Biome.PLAINS);
		roof(steve);
		checks(1);
		assertNull(steve.getPotionEffect(WITHER));
		// RAIN_DESTROYS_GRASS is not set here, so no coarse dirt appears.
		assertEquals(0, coarseDirt(world));
	}

	@Test
	public void onlyTheRecipesTheConfigEnablesAreRegistered() throws Exception {
		start("ADD_AIR_FILTER_RECIPE_IRON: true", "AIR_FILTER_RECIPE_INGREDIENT: WHITE_WOOL");
		Player steve = server.join("Steve");
		ItemStack filter = server.craft(steve, IRON_INGOT, IRON_INGOT, IRON_INGOT, IRON_INGOT, WHITE_WOOL, IRON_INGOT, null, null, null);
		assertEquals("Iron Air Filter", filter.getItemMeta().getDisplayName().substring(2));
		// The leather recipe is absent because the existing config does not enable it.
		assertNull(server.craft(steve, LEATHER, LEATHER, LEATHER, LEATHER, WHITE_WOOL, LEATHER, null, null, null));
	}

	@Test
	public void wandDurabilityIsClampedAndMissingWithoutAUsesLine() throws Exception {
		start("CHECK_RATE: 20");
		ItemStackUtility isu = new ItemStackUtility();
		ItemStack wand = isu.createItemWithLore(DIAMOND, "Uses: 3/10");
		// Adjusting below zero or past the 10 after the slash clamps to 0 and 10; an item without
		// a Uses line reads -1.
		assertEquals(0, isu.getWandDurability(isu.adjustWandDurability(wand, -5)));
		assertEquals(10, isu.getWandDurability(isu.adjustWandDurability(wand, 20)));
		assertEquals(-1, isu.getWandDurability(isu.createItemWithLore(DIAMOND, "Shiny")));
	}

	@Test
	public void reduceRadiationHalvesAndRecoloursAndClearRadiationResets() throws Exception {
		start("CHECK_RATE: 20");
		PlayerData pd = data(server.join("Steve"));
		pd.sunExposure = 200;
		pd.reduceRadiation();
		assertEquals(BarColor.RED, pd.radiationMeter.getColor());
		pd.sunExposure = 160;
		pd.reduceRadiation();
		// Halving 200 gives 100 and red; halving 160 gives 80 and yellow.
		assertEquals(80, pd.sunExposure, 0);
		assertEquals(BarColor.YELLOW, pd.radiationMeter.getColor());
		pd.clearRadiation();
		assertEquals(0, pd.sunExposure, 0);
		// clearRadiation sets exposure to 0 and turns the bar white.
		assertEquals(BarColor.WHITE, pd.radiationMeter.getColor());
	}
}
