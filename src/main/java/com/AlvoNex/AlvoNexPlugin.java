/*
 * Simulates a hostile environment for Bukkit players: toxic air at set heights, sun that builds
 * radiation, blinds and burns, and acid water and rain that wither players and wear down armor.
 * onEnable loads the settings, registers the listener and command, and schedules a repeating task.
 * Each run clears and re-tallies every player's lore-based gear effects, then applies the ailments
 * in survival mode. Per-player state lives in the playerData map and is saved as a comma-separated
 * string in the main config under the player's UUID on quit and on disable. It is read back on
 * join.
 */
package com.AlvoNex;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class AlvoNexPlugin extends JavaPlugin {

	String pluginName = "AlvoNex";
	Random random = new Random();
	String commandChatName = ChatColor.GRAY + "[AlvoNex] " + ChatColor.YELLOW;
	AlvoNexCommands commands = new AlvoNexCommands();
	/**
	 * The blocked-armor list is read from the config when the plugin object is built, before
	 * onEnable runs.
	 */
	AlvoNexListener listener = new AlvoNexListener(getConfig().getStringList("armorEquip_blocked"));
	RecipeHandler recipeHandler = new RecipeHandler();

	/**
	 * One entry per online player, added in playerJoined and removed in playerQuit; the timer and
	 * every run method read from it.
	 */
	Map<UUID, PlayerData> playerData = new HashMap<UUID, PlayerData>();

	String worldName = new String();
	/**
	 * Ticks between gear checks; onEnable raises any value below 20 to 20, so 20 means once per
	 * second.
	 */
	int checkRate = 20;

	/**
	 * These defaults match restoreConfig and are overwritten from the config in onEnable; band
	 * bounds are compared with strict inequalities in runToxicAir.
	 */
	boolean toxicAir_Overworld = true;
	int poisonElevationMin_Overworld_bandOne = 61;
	int poisonElevationMax_Overworld_bandOne = 120;
	int airPoisonOdds_Overworld_bandOne = 10;
	int poisonElevationMin_Overworld_bandTwo = 121;
	int poisonElevationMax_Overworld_bandTwo = 200;
	int airPoisonOdds_Overworld_bandTwo = 3;
	int poisonElevationMin_Overworld_bandThree = 201;
	int poisonElevationMax_Overworld_bandThree = 100000;
	int airPoisonOdds_Overworld_bandThree = 1;
	boolean toxicAir_Nether = false;
	/**
	 * A Nether minimum of -1 lets every height at or above -1 pass the lower check.
	 */
	int poisonElevationMin_Nether = -1;
	int poisonElevationMax_Nether = 60;
	int airPoisonOdds_Nether = 1;
	boolean toxicAir_End = false;
	int poisonElevationMin_End = 120;
	/**
	 * A maximum of 0 or less disables the upper bound, because runToxicAir only tests it when it
	 * is above zero.
	 */
	int poisonElevationMax_End = -1;
	int airPoisonOdds_End = 1;

	boolean burningSun = true;
	boolean blindingSun = true;
	int blindAtPercent = 10;
	double radiationGainRate = 1.0;
	double radiationDecayRate = 1.0;

	boolean acidWater = true;
	boolean acidRain = true;
	int waterWitherOdds = 1;
	int rainWitherOdds = 1;
	boolean waterDestroysFarmland = true;
	boolean rainDestroysFarmland = true;
	boolean rainDestroysGrass = true;


	//on enable
	@Override
	public void onEnable() {
		// A missing config file gets the full default set; otherwise the existing file is saved
		// and reloaded before any setting is read.
		File file = new File(getDataFolder() + File.separator + "config.yml");
		if (file.exists() == false) {
			restoreConfig();
		} else {
			saveConfig();
			this.reloadConfig();
		}

		//initialize listener
		Bukkit.getPluginManager().registerEvents(listener, this);

		//initialize command
		getCommand("radDisplay").setExecutor(commands);

		/* load configuration settings */
		checkRate = getConfig().getInt("CHECK_RATE");
		// getInt yields 0 for a missing key, so an absent CHECK_RATE also ends up here and is
		// clamped to 20.
		if (checkRate < 20) {
			// The warning is broadcast 30 ticks later rather than during enable.
			new BukkitRunnable() {
				public void run() {
					Bukkit.broadcastMessage( commandChatName + ChatColor.RED + "Config File: CHECK_RATE below minimum of 20 (or not found). CHECK_RATE has been set to 20.");
				}
			}.runTaskLater(this, 30);
			checkRate = 20;
		}
		toxicAir_Overworld = getConfig().getBoolean("TOXIC_AIR_OVERWORLD");
		poisonElevationMin_Overworld_bandOne = getConfig().getInt("POISON_ELEVATION_MIN_OVERWORLD_BAND_ONE");
		poisonElevationMax_Overworld_bandOne = getConfig().getInt("POISON_ELEVATION_MAX_OVERWORLD_BAND_ONE");
		airPoisonOdds_Overworld_bandOne = getConfig().getInt("AIR_POISON_ODDS_OVERWORLD_BAND_ONE");
		poisonElevationMin_Overworld_bandTwo = getConfig().getInt("POISON_ELEVATION_MIN_OVERWORLD_BAND_TWO");
		poisonElevationMax_Overworld_bandTwo = getConfig().getInt("POISON_ELEVATION_MAX_OVERWORLD_BAND_TWO");
		airPoisonOdds_Overworld_bandTwo = getConfig().getInt("AIR_POISON_ODDS_OVERWORLD_BAND_TWO");
		poisonElevationMin_Overworld_bandThree = getConfig().getInt("POISON_ELEVATION_MIN_OVERWORLD_BAND_THREE");
		poisonElevationMax_Overworld_bandThree = getConfig().getInt("POISON_ELEVATION_MAX_OVERWORLD_BAND_THREE");
		airPoisonOdds_Overworld_bandThree = getConfig().getInt("AIR_POISON_ODDS_OVERWORLD_BAND_THREE");
		toxicAir_Nether = getConfig().getBoolean("TOXIC_AIR_NETHER");
		poisonElevationMin_Nether = getConfig().getInt("POISON_ELEVATION_MIN_NETHER");
		poisonElevationMax_Nether = getConfig().getInt("POISON_ELEVATION_MAX_NETHER");
		airPoisonOdds_Nether = getConfig().getInt("AIR_POISON_ODDS_NETHER");
		toxicAir_End = getConfig().getBoolean("TOXIC_AIR_END");
		poisonElevationMin_End = getConfig().getInt("POISON_ELEVATION_MIN_END");
		poisonElevationMax_End = getConfig().getInt("POISON_ELEVATION_MAX_END");
		airPoisonOdds_End = getConfig().getInt("AIR_POISON_ODDS_END");
		burningSun = getConfig().getBoolean("BURNING_SUN");
		blindingSun = getConfig().getBoolean("BLINDING_SUN");
		blindAtPercent = getConfig().getInt("BLIND_AT_PERCENT");
		radiationGainRate = getConfig().getDouble("RADIATION_GAIN_RATE");
		radiationDecayRate = getConfig().getDouble("RADIATION_DECAY_RATE");
		acidWater = getConfig().getBoolean("ACID_WATER");
		acidRain = getConfig().getBoolean("ACID_RAIN");
		waterWitherOdds = getConfig().getInt("WATER_WITHER_ODDS");
		rainWitherOdds = getConfig().getInt("RAIN_WITHER_ODDS");
		waterDestroysFarmland = getConfig().getBoolean("WATER_DESTROYS_FARMLAND");
		rainDestroysFarmland = getConfig().getBoolean("RAIN_DESTROYS_FARMLAND");
		rainDestroysGrass = getConfig().getBoolean("RAIN_DESTROYS_GRASS");

		//setup timer for status ailment system
		new BukkitRunnable() {
			// Scheduled tasks run on the main thread after onEnable returns, so the
			// back-references set below are in place before the first run even with a delay of 0.
			public void run() {
				// Gear and ailments are applied before each meter is refreshed, so the meter shows
				// the exposure from this run.
				runGear();
				for (Player player : Bukkit.getOnlinePlayers()) {
					PlayerData pd = playerData.get(player.getUniqueId());
					if (pd != null) {
						pd.runRadiationMeter();
					} else {
						// Players with no data entry get this notice on roughly 1 in 60 runs
						// rather than on every run.
						if (random.nextInt(60) == 0) {
							player.sendMessage(commandChatName + "This message should only fire if a moderator used the Reload function on the live server, which is not advisable. Please re-log to repair.");
						}
					}
				}
			}
		}.runTaskTimer(this, 0, checkRate);

		commands.alvoNexPlugin = this;

		listener.alvoNexPlugin = this;
		listener.recipeHandler = recipeHandler;
		
		recipeHandler.alvoNexPlugin = this;

		// The delay lets enabling finish; players already online, for example after a reload, are
		// registered here and recipes are loaded once.
		new BukkitRunnable() {
			@Override
			public void run() {
				for (Player p : Bukkit.getOnlinePlayers()) {
					playerJoined(p);
				}
				recipeHandler.loadAllRecipes();
			}
		}.runTaskLater(this, 5);

	}

	//on disable
	@Override
	public void onDisable() {
		// Every tracked player is written back before the map is cleared, so nothing is lost on
		// shutdown.
		for(UUID playerUUID : playerData.keySet()) {
			savePlayerDataToFile(playerUUID);
		}

		playerData.clear();
	}

	//initial load or player saving on join/leave
	public void playerJoined(Player p) {
		// A fresh PlayerData is the fallback when the config holds no saved string for this UUID.
		PlayerData pd = new PlayerData(p);
		PlayerData playerDataFromFile = loadPlayerDataFromFile(p.getUniqueId());

		if(playerDataFromFile != null) {
			pd = playerDataFromFile;
			if(pd.displayRadiationMeter) {
				// The flag is forced off and then toggled, so toggleRadiationMeter runs from the
				// off state for a player who had the meter shown.
				pd.displayRadiationMeter = false;
				pd.toggleRadiationMeter();
			}
		}

		playerData.put(p.getUniqueId(), pd);
	}

	public void playerQuit(Player p) {
		// Saving must come before removal, because savePlayerDataToFile reads the entry from the
		// map.
		savePlayerDataToFile(p.getUniqueId());
		playerData.remove(p.getUniqueId());
	}

	//restore config defaults
	public void restoreConfig() {
		// Keys starting with five spaces hold explanatory text as values, so they appear as
		// readable notes in the written YAML file.
		getConfig().addDefault("     CHECK_RATE", "Frequency in ticks that the game applies status ailments and checks for protective gear, minimum 20");
		getConfig().addDefault("CHECK_RATE", 20);
		getConfig().addDefault("     For settings ending in _ODDS", "These settings roll a dice of this many sides each time a gear check is performed, on a 1 the effect is applied to the player");
		getConfig().addDefault("TOXIC_AIR_OVERWORLD", true);
		getConfig().addDefault("POISON_ELEVATION_MIN_OVERWORLD_BAND_ONE", 61);
		getConfig().addDefault("POISON_ELEVATION_MAX_OVERWORLD_BAND_ONE", 120);
		getConfig().addDefault("AIR_POISON_ODDS_OVERWORLD_BAND_ONE", 10);
		getConfig().addDefault("POISON_ELEVATION_MIN_OVERWORLD_BAND_TWO", 121);
		getConfig().addDefault("POISON_ELEVATION_MAX_OVERWORLD_BAND_TWO", 200);
		getConfig().addDefault("AIR_POISON_ODDS_OVERWORLD_BAND_TWO", 3);
		getConfig().addDefault("POISON_ELEVATION_MIN_OVERWORLD_BAND_THREE", 201);
		getConfig().addDefault("POISON_ELEVATION_MAX_OVERWORLD_BAND_THREE", 100000);
		getConfig().addDefault("AIR_POISON_ODDS_OVERWORLD_BAND_THREE", 1);
		getConfig().addDefault("TOXIC_AIR_NETHER", false);
		getConfig().addDefault("POISON_ELEVATION_MIN_NETHER", -1);
		getConfig().addDefault("POISON_ELEVATION_MAX_NETHER", 60);
		getConfig().addDefault("AIR_POISON_ODDS_NETHER", 1);
		getConfig().addDefault("TOXIC_AIR_END", false);
		getConfig().addDefault("POISON_ELEVATION_MIN_END", 120);
		getConfig().addDefault("POISON_ELEVATION_MAX_END", -1);
		getConfig().addDefault("AIR_POISON_ODDS_END", 1);

		getConfig().addDefault("     Recipes are all the standard armor recipe with the addition of INGREDIENT", "These settings roll a dice of this many sides each time a gear check is performed, on a 1 the effect is applied to the player");
		getConfig().addDefault("ADD_AIR_FILTER_RECIPE_LEATHER", true);
		getConfig().addDefault("ADD_AIR_FILTER_RECIPE_IRON", false);
		getConfig().addDefault("ADD_AIR_FILTER_RECIPE_GOLD", false);
		getConfig().addDefault("ADD_AIR_FILTER_RECIPE_DIAMOND", false);
		getConfig().addDefault("AIR_FILTER_RECIPE_INGREDIENT", "WHITE_WOOL");

		getConfig().addDefault("BURNING_SUN", true);
		getConfig().addDefault("BLINDING_SUN", true);
		getConfig().addDefault("BLIND_AT_PERCENT", 10);

		getConfig().addDefault("ADD_SUN_MASK_RECIPE_LEATHER", true);
		getConfig().addDefault("ADD_SUN_MASK_RECIPE_IRON", false);
		getConfig().addDefault("ADD_SUN_MASK_RECIPE_GOLD", false);
		getConfig().addDefault("ADD_SUN_MASK_RECIPE_DIAMOND", false);
		getConfig().addDefault("SUN_MASK_RECIPE_INGREDIENT", "BLACK_WOOL");
		getConfig().addDefault("     RADIATION_GAIN_RATE", "Once per second if a player is in full sun RADIATION_GAIN_RATE is added to their radiation meter, when it hits 100 they ignite and will not start to go out until it is below 80");
		getConfig().addDefault("RADIATION_GAIN_RATE", 1.0);
		getConfig().addDefault("     RADIATION_DECAY_RATE", "Once per second if a player is not in full sun RADIATION_DECAY_RATE is subtracted from their radiation meter");
		getConfig().addDefault("RADIATION_DECAY_RATE", 1.0);

		getConfig().addDefault("ACID_WATER", true);
		getConfig().addDefault("ACID_RAIN", true);
		getConfig().addDefault("WATER_WITHER_ODDS", 1);
		getConfig().addDefault("RAIN_WITHER_ODDS", 1);
		getConfig().addDefault("ADD_NEUTRALIZER_RECIPES_LEATHER", true);
		getConfig().addDefault("ADD_NEUTRALIZER_RECIPES_IRON", false);
		getConfig().addDefault("ADD_NEUTRALIZER_RECIPES_GOLD", false);
		getConfig().addDefault("ADD_NEUTRALIZER_RECIPES_DIAMOND", false);
		getConfig().addDefault("NEUTRALIZER_RECIPE_INGREDIENT", "BLUE_WOOL");
		getConfig().addDefault("WATER_DESTROYS_FARMLAND", true);
		getConfig().addDefault("RAIN_DESTROYS_FARMLAND", true);
		getConfig().addDefault("RAIN_DESTROYS_GRASS", true);

		// copyDefaults copies every added default into the live config so saveConfig writes them
		// all to disk.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}

	//player data saving
	public void savePlayerDataToFile(UUID playerUUID) {
		PlayerData pd = playerData.get(playerUUID);
		if (pd != null) {
			// Saved as three comma-separated fields, for example "true,2,37.5" for meter shown,
			// meter location 2 and exposure 37.5.
			String saveData = (pd.displayRadiationMeter + "," + pd.radiationMeterLocation + "," + pd.sunExposure);
			// Player data shares the main config file, keyed by the UUID string beside the
			// settings.
			getConfig().set(playerUUID.toString(), saveData);
			saveConfig();
		}
	}

	public PlayerData loadPlayerDataFromFile(UUID playerUUID) {
		if (getConfig().getString(playerUUID.toString()) == null) {
			return null;
		} else {
			// A saved string with fewer than three fields, or with non-numeric second or third
			// fields, throws here.
			String[] saveData = getConfig().getString(playerUUID.toString()).split("\\,");
			// Only the exact text "true" turns the meter flag on; any other value reads as false.
			boolean displayRadiationMeter = saveData[0].matches("true");
			int radiationMeterLocation = Integer.parseInt(saveData[1]);
			double sunExposure = Double.parseDouble(saveData[2]);
			// getPlayer returns null for an offline UUID, so the PlayerData gets a live player
			// only when the player is online.
			Player p = Bukkit.getPlayer(playerUUID);
			PlayerData pd = new PlayerData(p);
			pd.displayRadiationMeter = displayRadiationMeter;
			pd.radiationMeterLocation = radiationMeterLocation;
			pd.sunExposure = sunExposure;

			return pd;
		}
	}

	//PLAYER CHECK METHODS
	//check player for proper gear on periodic basis
	public void runGear() {
		for (Player player : Bukkit.getOnlinePlayers()) {
			PlayerData pd = playerData.get(player.getUniqueId());

			if(pd == null) {
				continue;
			}

			// Flags are cleared on every run, so an effect only counts while its item is worn or
			// held at check time.
			pd.clearFlags();

			//check armor
			tallyLoreEffects(player.getInventory().getHelmet(), player);
			tallyLoreEffects(player.getInventory().getChestplate(), player);
			tallyLoreEffects(player.getInventory().getLeggings(), player);
			tallyLoreEffects(player.getInventory().getBoots(), player);

			//check held items
			ItemStack mainHand = player.getInventory().getItemInMainHand();
			// Held items are tallied only when they carry lore; armor slots go through the null
			// and lore test inside tallyLoreEffects.
			if(mainHand.getType().name() != "AIR" && mainHand.getItemMeta().hasLore()) {
				tallyLoreEffects(mainHand, player);
			}

			ItemStack offHand = player.getInventory().getItemInOffHand();
			if(offHand.getType().name() != "AIR" && offHand.getItemMeta().hasLore()) {
				tallyLoreEffects(offHand, player);
			}

			//status ailments to apply
			if (player.getGameMode() == GameMode.SURVIVAL) {
				// Gear is tallied in every game mode, but ailments only land in survival.
				applyStatusEffects(player);
			}
		}
	}

	public void tallyLoreEffects(ItemStack item, Player player) {
		if (item == null || !item.getItemMeta().hasLore()) {
			return;
		}

		//read and tally all lore effects
		else {
			List<String> lore = item.getItemMeta().getLore();
			PlayerData pd = playerData.get(player.getUniqueId());

			for (int i = 0; i < lore.size(); i++) {
				// Only lore lines containing the gray color code are passed on as effect lines;
				// other lore is ignored.
				if (lore.get(i).contains(ChatColor.GRAY.toString())) {
					pd.addEffect(lore.get(i));
				}
			}
		}
	}

	void applyStatusEffects(Player p) {
		// Toxic air is always called because its on/off flags are checked inside, per dimension.
		runToxicAir(p);
		if(blindingSun) {
			runBlindingSun(p);
		}
		if(burningSun) {
			runBurningSun(p);
		}
		if(acidWater) {
			runAcidWater(p);
		}
		if(acidRain) {
			runAcidRain(p);
		}
	}

	public void runToxicAir(Player p) {
		// Height is measured one block above the feet, at head level.
		Location l = p.getLocation().add(0, 1, 0);
		PlayerData pd = playerData.get(p.getUniqueId());

		int airPoisonOdds = 0;
		//check to see if player is in a toxic elevation band
		if(p.getWorld().getEnvironment() == World.Environment.NORMAL) {
			if(!toxicAir_Overworld) {
				return;
			} else if(l.getY() > poisonElevationMin_Overworld_bandOne && l.getY() < poisonElevationMax_Overworld_bandOne) {
				airPoisonOdds = airPoisonOdds_Overworld_bandOne;
			} else if(l.getY() > poisonElevationMin_Overworld_bandTwo && l.getY() < poisonElevationMax_Overworld_bandTwo) {
				airPoisonOdds = airPoisonOdds_Overworld_bandTwo;
			} else if(l.getY() > poisonElevationMin_Overworld_bandThree && l.getY() < poisonElevationMax_Overworld_bandThree) {
				airPoisonOdds = airPoisonOdds_Overworld_bandThree;
			} else {
				return;
			}
		} if(p.getWorld().getEnvironment() == World.Environment.NETHER) {
			if(!toxicAir_Nether) {
				return;
			} else if(l.getY() < poisonElevationMin_Nether) {
				return;
			} else if(l.getY() > poisonElevationMax_Nether && poisonElevationMax_Nether > 0) {
				return;
			}
			airPoisonOdds = airPoisonOdds_Nether;
		} if(p.getWorld().getEnvironment() == World.Environment.THE_END) {
			if(!toxicAir_End) {
				return;
			} else if(l.getY() < poisonElevationMin_End) {
				return;
			} else if(l.getY() > poisonElevationMax_End && poisonElevationMax_End > 0) {
				return;
			}
			airPoisonOdds = airPoisonOdds_End;
		}

		//improve odds by respirator rating
		int respirationLevel = 0;
		if(p.getInventory().getHelmet() != null) {
			ItemStack helm = p.getInventory().getHelmet();
			// Respiration level on the helmet scales the odds below.
			respirationLevel = helm.getEnchantmentLevel(Enchantment.OXYGEN);
		}

		//poison player, or damage air filter
		if (random.nextInt(airPoisonOdds + (respirationLevel * airPoisonOdds)) == 0) {
			// Any air-filter effect absorbs the hit as helmet wear instead of poison.
			if(pd.getEffectLevel(EffectTag.AIR_FILTER) > 0) {
				airFilterDamageCheck(p);
			} else {
				p.removePotionEffect(PotionEffectType.POISON);
				// The effect is removed first so the new duration replaces the old one; lasting
				// checkRate plus 40 ticks means it carries past the next check, 60 ticks at a rate
				// of 20.
				p.addPotionEffect(new PotionEffect(PotionEffectType.POISON, checkRate + 40, 0, false, false));
			}
		}
	}

	public void airFilterDamageCheck(Player p) {
		//apply helm damage
		if(p.getInventory().getHelmet() != null && p.getInventory().getHelmet().getType().getMaxDurability() > 0) {
			//add damage
			ItemStack helm = p.getInventory().getHelmet();
			int helmUnbreaking = helm.getEnchantmentLevel(Enchantment.DURABILITY);
			// With Unbreaking level n, wear is applied with a 1-in-(n+1) chance; Unbreaking III
			// gives 1 in 4.
			if (random.nextInt( 1 + helmUnbreaking) == 0) {
				helm.setDurability((short) (helm.getDurability() + 1));
				// At full wear the helmet is replaced with air; for a helmet of max durability 55
				// the warning starts at wear 50, the first value at or above 49.5.
				if(helm.getDurability() >= helm.getType().getMaxDurability()) {
					p.sendMessage(ChatColor.RED + "Air Filtering Helmet is destroyed.");
					p.getInventory().setHelmet(new ItemStack(Material.AIR));
				} else if (helm.getDurability() >= (helm.getType().getMaxDurability() * 0.9F)) {
					p.sendMessage(ChatColor.RED + "Air Filtering Helmet is nearly broken.");
				}
			}
		}
	}

	public void runBlindingSun(Player p) {
		Location l = p.getLocation().add(0, 1, 0);
		PlayerData pd = playerData.get(p.getUniqueId());

		// Below the threshold percentage of sun exposure the sun never blinds, even in full light.
		if (pd.sunExposure < blindAtPercent) {
			return;
		}

		// Full light is level 15 at head height, and any sun-mask level prevents the blindness.
		if (l.getBlock().getLightLevel() == 15 && pd.getEffectLevel(EffectTag.SUN_MASK) == 0) {
			p.removePotionEffect(PotionEffectType.BLINDNESS);
			p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, checkRate + 80, 0, false, false));
		}
	}

	public void runBurningSun(Player p) {
		Location l = p.getLocation().add(0, 1, 0);
		PlayerData pd = playerData.get(p.getUniqueId());

		// lastExposureLevel is copied from sunExposure first, so both tests below reduce to
		// whether exposure is above zero or exactly zero.
		pd.lastExposureLevel = pd.sunExposure;
		if(!pd.displayRadiationMeter) {
			if(pd.sunExposure > 0 && pd.lastExposureLevel > 0) {
				pd.toggleRadiationMeter();
			}
		} else {
			if(pd.sunExposure == 0 && pd.lastExposureLevel == 0) {
				pd.toggleRadiationMeter();
			}
		}

		// Exposure rises by radiationGainRate each check in full light; from 0 at a gain of 1.0
		// and a rate of 20 it reaches 100 after 100 checks, about 100 seconds.
		if (l.getBlock().getLightLevel() == 15) {
			if (pd.sunExposure >= 75 && pd.sunExposure < 90) {
				p.removePotionEffect(PotionEffectType.SPEED);
				p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, checkRate + 40, 0, false, false));
			} else if (pd.sunExposure >= 90) {
				p.removePotionEffect(PotionEffectType.SPEED);
				p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, checkRate + 40, 1, false, false));
			}
			if(pd.sunExposure < 100) {
				pd.sunExposure = pd.sunExposure + radiationGainRate;
			} else {
				// At 100 or more exposure stops rising and the player is set on fire instead.
				p.setFireTicks(checkRate + 40);
			}
		} else {
			if(pd.sunExposure > 0) {
				// Outside full light exposure falls by radiationDecayRate each check while it is
				// above zero.
				pd.sunExposure = pd.sunExposure - radiationDecayRate;
			}
		}

		if(p.getFireTicks() > 0) {
			// An already-burning player keeps getting fire refreshed while exposure stays above
			// 80, so the fire only starts to go out at 80 or below.
			if(pd.sunExposure > 80) {
				p.setFireTicks(checkRate + 40);
			}
		}
	}

	public void runAcidWater(Player p) {
		Location l = p.getLocation();
		PlayerData pd = playerData.get(p.getUniqueId());
		// The water test is on the block at the feet, and each check rolls 1 in WATER_WITHER_ODDS
		// before anything happens.
		if (l.getBlock().getType() == Material.WATER && random.nextInt(waterWitherOdds) == 0) {
			// Armor wear happens on every successful roll, whatever the neutralizer level.
			acidGearDamageCheck(p);
			// With neutralizer level n below 4, nextInt(4)+1 gives 1 to 4 and wither lands when it
			// exceeds n; level 1 gives 3 in 4, and level 4 or more prevents it.
			if(pd.getEffectLevel(EffectTag.ACID_NEUTRALIZER) < 4 && (random.nextInt(4) + 1) > pd.getEffectLevel(EffectTag.ACID_NEUTRALIZER)) {
				p.removePotionEffect(PotionEffectType.WITHER);
				p.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, checkRate + 40, 1, false, false));
			}
		}
	}

	@SuppressWarnings("deprecation")
	public void runAcidRain(Player p) {
		Location l = p.getLocation();
		PlayerData pd = playerData.get(p.getUniqueId());
		// Rain counts only during a storm, outside biomes in the desert, savanna or mesa
		// categories, after a 1-in-RAIN_WITHER_ODDS roll, and when the player stands at or above
		// the highest block, with nothing overhead.
		if (p.getWorld().hasStorm() && !BiomeCategory.check(l.getBlock().getBiome()).contains(BiomeCategory.DESERT) && !BiomeCategory.check(l.getBlock().getBiome()).contains(BiomeCategory.SAVANNA) && 
				!BiomeCategory.check(l.getBlock().getBiome()).contains(BiomeCategory.MESA) && random.nextInt(rainWitherOdds) == 0 && 
				p.getLocation().getBlockY() >= p.getWorld().getHighestBlockYAt(p.getLocation())) {
			acidGearDamageCheck(p);
			if(pd.getEffectLevel(EffectTag.ACID_NEUTRALIZER) < 4 && (random.nextInt(4) + 1) > pd.getEffectLevel(EffectTag.ACID_NEUTRALIZER)) {
				p.removePotionEffect(PotionEffectType.WITHER);
				p.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, checkRate + 40, 1, false, false));
			}
		} if(p.getWorld().hasStorm() && rainDestroysGrass) {
			//grass checks
			for(int i = 0; i<5; i++) {
				// Each of five samples picks a column up to 100 blocks away on each horizontal
				// axis and tests its topmost block.
				int xAxis = random.nextInt(201) - 100;
				int zAxis = random.nextInt(201) - 100;
				Location searchLoc = p.getLocation().add(xAxis, 0, zAxis);
				searchLoc.setY(searchLoc.getWorld().getHighestBlockYAt(searchLoc));
				Block b = searchLoc.getBlock();
				
				if(b.getType() == Material.GRASS_BLOCK && b.getWorld().hasStorm()) {
					b.setType(Material.COARSE_DIRT);
					
					// The loop bound is redrawn on every pass, so the walk length varies; each
					// step moves the point by -1, 0 or 1 on each axis and turns top grass into
					// coarse dirt.
					for(int j = 0; j < random.nextInt(5) + 1; j++) {
						int x = random.nextInt(3) - 1;
						int z = random.nextInt(3) - 1;
					
						searchLoc.add(x, 0, z);
						searchLoc.setY(searchLoc.getWorld().getHighestBlockYAt(searchLoc));
						b = searchLoc.getBlock();
						
						if(b.getType() == Material.GRASS_BLOCK) {
							b.setType(Material.COARSE_DIRT);
						}
					}
				}
			}
		}
	}

	/**
	 * Each worn armor piece is checked on its own, each with a 1-in-(Unbreaking+1) chance of one
	 * point of wear, and is replaced with air once wear reaches its maximum durability.
	 */
	public void acidGearDamageCheck(Player p) {
		//apply armor damage
		if(p.getInventory().getHelmet() != null && p.getInventory().getHelmet().getType().getMaxDurability() > 0) {
			//add damage
			ItemStack helm = p.getInventory().getHelmet();
			int helmUnbreaking = helm.getEnchantmentLevel(Enchantment.DURABILITY);
			if (random.nextInt( 1 + helmUnbreaking) == 0) {
				helm.setDurability((short) (helm.getDurability() + 1));
				if(helm.getDurability() >= helm.getType().getMaxDurability()) {
					p.sendMessage(ChatColor.RED + "Helmet is destroyed by the acid.");
					p.getInventory().setHelmet(new ItemStack(Material.AIR));
				} else if (helm.getDurability() >= (helm.getType().getMaxDurability() * 0.9F)) {
					p.sendMessage(ChatColor.RED + "Helmet is nearly broken by the acid.");
				}
			}
		}
		if(p.getInventory().getChestplate() != null) {
			//add damage
			ItemStack chestplate = p.getInventory().getChestplate();
			int chestplateUnbreaking = chestplate.getEnchantmentLevel(Enchantment.DURABILITY);
			if (random.nextInt( 1 + chestplateUnbreaking) == 0) {
				chestplate.setDurability((short) (chestplate.getDurability() + 1));
				// The chestplate gets the same wear and destruction rule as the helmet.
				if(chestplate.getDurability() >= chestplate.getType().getMaxDurability()) {
					p.sendMessage(ChatColor.RED + "Chestplate is destroyed by the acid.");
					p.getInventory().setChestplate(new ItemStack(Material.AIR));
				} else if (chestplate.getDurability() >= (chestplate.getType().getMaxDurability() * 0.9F)) {
					p.sendMessage(ChatColor.RED + "Chestplate is nearly broken by the acid.");
				}
			}
		}
		if(p.getInventory().getLeggings() != null) {
			//add damage
			ItemStack leggings = p.getInventory().getLeggings();
			int leggingsUnbreaking = leggings.getEnchantmentLevel(Enchantment.DURABILITY);
			if (random.nextInt( 1 + leggingsUnbreaking) == 0) {
				leggings.setDurability((short) (leggings.getDurability() + 1));
				// The leggings get the same wear, warning and destruction rule.
				if(leggings.getDurability() >= leggings.getType().getMaxDurability()) {
					p.sendMessage(ChatColor.RED + "Leggings are destroyed by the acid.");
					p.getInventory().setLeggings(new ItemStack(Material.AIR));
				} else if (leggings.getDurability() >= (leggings.getType().getMaxDurability() * 0.9F)) {
					p.sendMessage(ChatColor.RED + "Leggings are nearly broken by the acid.");
				}
			}
		}
		if(p.getInventory().getBoots() != null) {
			//add damage
			ItemStack boots = p.getInventory().getBoots();
			int bootsUnbreaking = boots.getEnchantmentLevel(Enchantment.DURABILITY);
			if (random.nextInt( 1 + bootsUnbreaking) == 0) {
				boots.setDurability((short) (boots.getDurability() + 1));
				// The boots follow the same rule, so a full acid hit can wear all four slots in
				// one check.
				if(boots.getDurability() >= boots.getType().getMaxDurability()) {
					p.sendMessage(ChatColor.RED + "Boots are destroyed by the acid.");
					p.getInventory().setBoots(new ItemStack(Material.AIR));
				} else if (boots.getDurability() >= (boots.getType().getMaxDurability() * 0.9F)) {
					p.sendMessage(ChatColor.RED + "Boots are nearly broken by the acid.");
				}
			}
		}
	}
}
