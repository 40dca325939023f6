/*
 * Drives the plugin end to end through the fixture's server. Each test writes a config, joins a
 * player, then sets exposure, gear, blocks or weather. It runs gear checks by ticking twenty ticks
 * apiece and asserts on potion effects, durability, messages, the boss bar and config.yml.
 * Exposure is often set on the player's data just before a check, so the asserted value already
 * includes that check's gain. Each test gets a fresh folder and server, so no state carries
 * between them.
 */
package com.AlvoNex;

import static org.bukkit.Material.*;
import static org.bukkit.potion.PotionEffectType.*;
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.block.Biome;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BossBar;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.junit.Test;

/** One test for each job in JOBS.md, through the plugin as the stand-in server loads it. */
public class JobsTest extends ServerFixture {

	@Test
	public void firstStartWritesTheDefaultsAndRegistersTheCommandAndRecipes() throws Exception {
		start();
		FileConfiguration saved = saved();
		assertEquals(20, saved.getInt("CHECK_RATE"));
		assertEquals(100000, saved.getInt("POISON_ELEVATION_MAX_OVERWORLD_BAND_THREE"));
		assertEquals("BLUE_WOOL", saved.getString("NEUTRALIZER_RECIPE_INGREDIENT"));
		// Besides the values, each key gets a help text stored under its own name padded with five
		// leading spaces.
		assertTrue(saved.getString("     CHECK_RATE").startsWith("Frequency in ticks"));
		Player steve = server.join("Steve");
		assertTrue(server.dispatchCommand(steve, "radDisplay"));
		assertTrue(data(steve).displayRadiationMeter);
		// The grid is read row by row: a leather ring round white wool in the top two rows and an
		// empty bottom row. A non-null result shows the defaults register the leather air filter
		// recipe.
		assertNotNull(server.craft(steve, LEATHER, LEATHER, LEATHER, LEATHER, WHITE_WOOL, LEATHER, null, null, null));
	}

	@Test
	public void quitSavesTheMeterAndJoinShowsItAgain() throws Exception {
		start("CHECK_RATE: 20");
		Player steve = server.join("Steve");
		plugin.commands.radDisplay(steve, new String[0]);
		data(steve).sunExposure = 42;
		server.quit(steve);
		// The saved value is a comma-joined line keyed by the player's UUID, and the 42 set on
		// sunExposure comes back as its last field.
		assertEquals("true,0,42.0", saved().getString(steve.getUniqueId().toString()));

		steve = server.join("Steve");
		// Rejoining puts the player back on the boss bar, so the meter state outlives the quit.
		assertTrue(data(steve).radiationMeter.getPlayers().contains(steve));
		// Two presses from the restored state reach the chat display, whose message reports the
		// kept exposure of 42.
		server.dispatchCommand(steve, "radDisplay");
		server.dispatchCommand(steve, "radDisplay");
		assertTrue(got(steve, "Current radiation: 42"));
	}

	@Test
	public void disableSavesEveryOnlinePlayer() throws Exception {
		start("CHECK_RATE: 20");
		Player steve = server.join("Steve");
		server.dispatchCommand(steve, "radDisplay");
		server.disable();
		// Disabling writes the line for a player who never quit. After one command press the
		// middle field reads 1, against the 0 of the quit test, where the method was called
		// directly.
		assertEquals("true,1,0.0", saved().getString(steve.getUniqueId().toString()));
	}

	@Test
	public void radDisplayCyclesBossBarActionBarChat() throws Exception {
		start("CHECK_RATE: 20");
		Player steve = server.join("Steve");
		BossBar bar = data(steve).radiationMeter;
		assertTrue(server.dispatchCommand(steve, "radDisplay"));
		assertTrue(data(steve).displayRadiationMeter);
		// The first press turns the meter on yet keeps the player off the boss bar, and sends
		// exactly one message.
		assertFalse(bar.getPlayers().contains(steve));
		assertEquals(1, steve.messages.size());
		server.dispatchCommand(steve, "radDisplay");
		assertTrue(last(steve).startsWith("Radiation warnings will now display in chat."));
		server.dispatchCommand(steve, "radDisplay");
		// The third press brings the player back onto the bar, closing a cycle of three displays.
		assertTrue(bar.getPlayers().contains(steve));
	}

	@Test
	public void gearCheckTalliesGrayLinesOfWornAndHeldItems() throws Exception {
		start("CHECK_RATE: 20");
		Player steve = server.join("Steve");
		steve.getInventory().setHelmet(tagged(LEATHER_HELMET, "Air Filter"));
		steve.getInventory().setItemInMainHand(tagged(DIAMOND, "Air Filter"));
		// This lore line has no gray prefix, so the chestplate is not counted; the plain boots are
		// not counted either.
		steve.getInventory().setChestplate(new ItemStackUtility().createItemWithLore(LEATHER_CHESTPLATE, "Air Filter"));
		steve.getInventory().setBoots(new ItemStack(LEATHER_BOOTS));
		checks(1);
		// Helmet plus main hand give 2. With the helmet gone the next check gives 1, so levels are
		// recounted on each check rather than kept.
		assertEquals(2, data(steve).getEffectLevel(EffectTag.AIR_FILTER));
		steve.getInventory().setHelmet(null);
		checks(1);
		assertEquals(1, data(steve).getEffectLevel(EffectTag.AIR_FILTER));
	}

	@Test
	public void toxicAirPoisonsInItsBand() throws Exception {
		start("TOXIC_AIR_OVERWORLD: true", "POISON_ELEVATION_MIN_OVERWORLD_BAND_ONE: 61",
				"POISON_ELEVATION_MAX_OVERWORLD_BAND_ONE: 120", "AIR_POISON_ODDS_OVERWORLD_BAND_ONE: 1");
		Player steve = server.join("Steve");
		checks(1);
		// With odds of 1, the first check poisons at y 64, which is inside the 61 to 120 band, at
		// amplifier 0.
		assertEquals(0, steve.getPotionEffect(POISON).getAmplifier());
		ItemStack pumpkin = new ItemStack(CARVED_PUMPKIN);
		steve.getInventory().setHelmet(pumpkin);
		steve.getInventory().setItemInMainHand(tagged(LEATHER_HELMET, "Air Filter"));
		checks(1);
		// A carved pumpkin on the head stays as the very same stack, even with a tagged filter
		// held in the main hand.
		assertSame(pumpkin, steve.getInventory().getHelmet());
	}

	@Test
	public void burningSunSpeedsAt75And90AndIgnitesAt100() throws Exception {
		start("BURNING_SUN: true", "RADIATION_GAIN_RATE: 1.0");
		Player steve = server.join("Steve");
		data(steve).sunExposure = 75;
		checks(1);
		// The check adds the gain of 1.0 to the 75 set before it, giving 76 and Speed at amplifier
		// 0.
		assertEquals(0, steve.getPotionEffect(SPEED).getAmplifier());
		assertEquals(76, data(steve).sunExposure, 0);
		data(steve).sunExposure = 90;
		checks(1);
		// From 90 the check gives 91 and Speed at amplifier 1, but no fire yet.
		assertEquals(1, steve.getPotionEffect(SPEED).getAmplifier());
		assertEquals(0, steve.getFireTicks());
		data(steve).sunExposure = 100;
		checks(1);
		// At 100 the player catches fire.
		assertTrue(steve.getFireTicks() > 0);
	}

	@Test
	public void blindingSunFromBlindAtPercentUnlessASunMaskIsWorn() throws Exception {
		start("BLINDING_SUN: true", "BLIND_AT_PERCENT: 10");
		Player steve = server.join("Steve");
		data(steve).sunExposure = 9;
		checks(1);
		assertNull(steve.getPotionEffect(BLINDNESS));
		data(steve).sunExposure = 10;
		checks(1);
		// Exposure 9 gives no blindness and 10 does, so BLIND_AT_PERCENT is an inclusive
		// threshold.
		assertNotNull(steve.getPotionEffect(BLINDNESS));
		steve.removePotionEffect(BLINDNESS);
		steve.getInventory().setHelmet(tagged(LEATHER_HELMET, "Sun Mask"));
		checks(1);
		// A helmet tagged Sun Mask stops the blindness at that same exposure.
		assertNull(steve.getPotionEffect(BLINDNESS));
	}

	@Test
	public void meterColoursAt75And90OnEachDisplay() throws Exception {
		start("BURNING_SUN: true", "RADIATION_GAIN_RATE: 1.0");
		Player steve = server.join("Steve");
		BossBar bar = data(steve).radiationMeter;
		plugin.commands.radDisplay(steve, new String[0]);
		data(steve).sunExposure = 74;
		checks(1);
		assertEquals(BarColor.YELLOW, bar.getColor());
		// 74 plus one check's gain is 75, which turns the bar yellow; progress is exposure over
		// 100, so 0.75.
		assertEquals(0.75, bar.getProgress(), 1e-9);
		data(steve).sunExposure = 89;
		checks(1);
		// 89 plus one is 90, which turns the bar red.
		assertEquals(BarColor.RED, bar.getColor());

		server.dispatchCommand(steve, "radDisplay");
		data(steve).sunExposure = 50;
		checks(1);
		// In the display reached by the next press, each check prints a line whose colour follows
		// the exposure: 51 white, 81 gold, 96 red.
		assertEquals(ChatColor.WHITE + "Radiation: 51", last(steve));
		data(steve).sunExposure = 80;
		checks(1);
		assertEquals(ChatColor.GOLD + "Radiation: 81", last(steve));
		data(steve).sunExposure = 95;
		checks(1);
		assertEquals(ChatColor.RED + "Radiation: 96", last(steve));

		server.dispatchCommand(steve, "radDisplay");
		data(steve).sunExposure = 24;
		checks(1);
		// The display after that prints the line with no colour code.
		assertEquals("Radiation: 25", last(steve));
		int lines = steve.messages.size();
		checks(1);
		// A further check, at 26, adds no line, so this display does not print on every check.
		assertEquals(lines, steve.messages.size());
	}

	@Test
	public void acidWaterWithersAndWearsEveryArmourPiece() throws Exception {
		start("ACID_WATER: true", "WATER_WITHER_ODDS: 1");
		Player steve = server.join("Steve");
		steve.getWorld().getBlockAt(0, 64, 0).setType(WATER);
		ItemStack helmet = new ItemStack(IRON_HELMET);
		ItemStack boots = new ItemStack(IRON_BOOTS);
		steve.getInventory().setHelmet(helmet);
		steve.getInventory().setBoots(boots);
		checks(1);
		// One check in water with odds of 1 gives Wither at amplifier 1 and takes one point from
		// each armour piece, so both read 1.
		assertEquals(1, steve.getPotionEffect(WITHER).getAmplifier());
		assertEquals(1, helmet.getDurability());
		assertEquals(1, boots.getDurability());
		ItemStack pumpkin = new ItemStack(CARVED_PUMPKIN);
		steve.getInventory().setHelmet(pumpkin);
		checks(1);
		// The carved pumpkin, with a max durability of 0, stays in the head slot as the same
		// stack.
		assertSame(pumpkin, steve.getInventory().getHelmet());
	}

	@Test
	public void acidRainWithersInTheOpenAndTurnsGrassToCoarseDirt() throws Exception {
		start("ACID_RAIN: true", "RAIN_WITHER_ODDS: 1", "RAIN_DESTROYS_GRASS: true");
		Player steve = server.join("Steve");
		steve.getWorld().setStorm(true);
		checks(1);
		assertEquals(1, steve.getPotionEffect(WITHER).getAmplifier());
		// With grass destruction on, coarse dirt appears at y 63 within 110 blocks of the origin,
		// and no message names the grass block.
		assertTrue(coarseDirt(steve.getWorld()) > 0);
		assertFalse(got(steve, "GRASS_BLOCK"));
		roof(steve);
		// The roof is built only in the first world, so after the teleport the second world's own
		// storm withers the player again.
		World nether = Bukkit.getWorlds().get(1);
		nether.setStorm(true);
		steve.teleport(new Location(nether, 0.5, 64, 0.5));
		steve.removePotionEffect(WITHER);
		checks(1);
		assertNotNull(steve.getPotionEffect(WITHER));
	}

	@Test
	public void craftingGivesTheNamedDyedItemThatCountsWhenWorn() throws Exception {
		start();
		Player steve = server.join("Steve");
		ItemStack filter = server.craft(steve, LEATHER, LEATHER, LEATHER, LEATHER, WHITE_WOOL, LEATHER, null, null, null);
		LeatherArmorMeta meta = (LeatherArmorMeta) filter.getItemMeta();
		assertEquals(LEATHER_HELMET, filter.getType());
		assertEquals(ChatColor.AQUA + "Leather Air Filter", meta.getDisplayName());
		assertEquals(Arrays.asList(ChatColor.GRAY + "Air Filter", "Removes toxins from the air."), meta.getLore());
		// White wool dyes the leather white, 0xFFFFFF.
		assertEquals(0xFFFFFF, meta.getColor().asRGB());
		steve.getInventory().setHelmet(filter);
		checks(1);
		// The crafted lore's first line is gray, so wearing the helmet counts one Air Filter
		// level.
		assertEquals(1, data(steve).getEffectLevel(EffectTag.AIR_FILTER));
	}

	@Test
	public void biomeCategoriesOverlap() {
		assertEquals(Arrays.asList(BiomeCategory.SNOW, BiomeCategory.FOREST, BiomeCategory.MOUNTAIN),
				BiomeCategory.check(Biome.SNOWY_TAIGA_MOUNTAINS));
		assertEquals(Arrays.asList(BiomeCategory.MOUNTAIN, BiomeCategory.SAVANNA, BiomeCategory.MESA),
				BiomeCategory.check(Biome.SHATTERED_SAVANNA));
		for (Biome biome : new Biome[] { Biome.WOODED_HILLS, Biome.DARK_FOREST_HILLS, Biome.GIANT_TREE_TAIGA_HILLS }) {
			assertEquals(Arrays.asList(BiomeCategory.FOREST), BiomeCategory.check(biome));
		}
		// A null biome gives null, not an empty list.
		assertNull(BiomeCategory.check(null));
	}

	@Test
	public void itemHelpersSetNameLoreModifiersAndColour() {
		ItemStackUtility isu = new ItemStackUtility();
		ItemStack cap = isu.createItemStack(new ItemStack(IRON_HELMET), "Cap", Arrays.asList("a"),
				Collections.singletonMap(Attribute.GENERIC_ARMOR, 2.0), EquipmentSlot.HEAD);
		isu.addAttribute(cap, Attribute.GENERIC_ARMOR, 5.0, EquipmentSlot.HEAD);
		List<AttributeModifier> armour = cap.getItemMeta().getAttributeModifiers(EquipmentSlot.HEAD).get(Attribute.GENERIC_ARMOR);
		// A second armour modifier for the same slot replaces the first, leaving one modifier of
		// 5.0 rather than 2.0 and 5.0.
		assertEquals(1, armour.size());
		assertEquals(5.0, armour.get(0).getAmount(), 0);
		isu.addLore(cap, "b");
		isu.addLore(cap, "b");
		// Adding the same lore line twice keeps only one copy.
		assertEquals(Arrays.asList("a", "b"), cap.getItemMeta().getLore());
		assertTrue(isu.checkItemForTypeAndLore(cap, IRON_HELMET, "b"));
		assertFalse(isu.checkItemForTypeAndLore(cap, IRON_HELMET, "c"));
		isu.setName(cap, "Hat");
		assertEquals("Hat", cap.getItemMeta().getDisplayName());
		// setColor reports false for an item that is not leather armour and true for one that is.
		assertFalse(isu.setColor(cap, Color.fromRGB(1, 2, 3)));

		ItemStack boots = isu.createLeatherArmor(new ItemStack(LEATHER_BOOTS), "Boots", null, null, null, Color.fromRGB(1, 2, 3));
		assertTrue(isu.setColor(boots, Color.fromRGB(4, 5, 6)));
		assertEquals(0x040506, ((LeatherArmorMeta) boots.getItemMeta()).getColor().asRGB());
		assertEquals("Boots", boots.getItemMeta().getDisplayName());
	}

	@Test
	public void effectLevelsAddUpAndNumeralsCount() throws Exception {
		start("CHECK_RATE: 20");
		PlayerData pd = data(server.join("Steve"));
		pd.addEffect(ChatColor.GRAY + "Acid Neutralizer II");
		pd.addEffect(EffectTag.ACID_NEUTRALIZER);
		pd.addEffect(EffectTag.SUN_MASK);
		// A numeral on the line adds its value: II counts 2 and the bare tag counts 1, for 3 in
		// all.
		assertEquals(3, pd.getEffectLevel(EffectTag.ACID_NEUTRALIZER));
		pd.removeEffect(EffectTag.ACID_NEUTRALIZER);
		// removeEffect drops every level of the tag, not just one, and leaves other tags alone.
		assertEquals(0, pd.getEffectLevel(EffectTag.ACID_NEUTRALIZER));
		assertEquals(1, pd.getEffectLevel(EffectTag.SUN_MASK));
		pd.clearFlags();
		assertEquals(0, pd.getEffectLevel(EffectTag.SUN_MASK));
	}
}
