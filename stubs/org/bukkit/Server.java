// Stand-in for the Bukkit server API: only the members AlvoNex calls, written for its own stand-in server.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.yaml.snakeyaml.Yaml;

/**
 * The host: loads plugin.yml from the classpath, makes its main class and enables it with a data folder,
 * then plays the server's part for players, ticks, commands and crafting. Its main is the example.
 */
public class Server {

	private static class Task {
		final Runnable runnable;
		long due;
		final long period;

		Task(Runnable runnable, long due, long period) {
			this.runnable = runnable;
			this.due = due;
			this.period = period;
		}
	}

	public final Map<String, Object> description;
	public final Map<String, PluginCommand> commands = new LinkedHashMap<String, PluginCommand>();
	public final File dataFolder;
	public final JavaPlugin plugin;
	public final List<BossBar> bossBars = new ArrayList<BossBar>();
	final PluginManager pluginManager = new PluginManager();
	final List<Player> players = new ArrayList<Player>();
	final List<World> worlds = Arrays.asList(new World(World.Environment.NORMAL), new World(World.Environment.NETHER),
			new World(World.Environment.THE_END));
	final List<Recipe> recipes = new ArrayList<Recipe>();
	private final List<Task> tasks = new ArrayList<Task>();
	private long currentTick;

	public Server(File dataFolder) throws Exception {
		try (InputStream in = Server.class.getResourceAsStream("/plugin.yml")) {
			description = new Yaml().load(in);
		}
		for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
			commands.put((String) name, new PluginCommand((String) name));
		}
		this.dataFolder = dataFolder;
		Bukkit.server = this;
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}

	/** Prints a line with its colour codes stripped. */
	public static void print(String line) {
		System.out.println(line.replaceAll("\u00A7[0-9a-fk-orA-FK-OR]", ""));
	}

	public void schedule(Runnable task, long delay, long period) {
		tasks.add(new Task(task, currentTick + Math.max(1, delay), period));
	}

	/** Runs the due tasks of each tick; fire and effects count down one a tick. */
	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			currentTick++;
			for (Task task : new ArrayList<Task>(tasks)) {
				if (task.due == currentTick) {
					task.runnable.run();
					task.due += task.period;
					// A period of zero or less runs once here, while Bukkit's scheduler repeats a
					// zero period every tick.
					if (task.period <= 0) {
						tasks.remove(task);
					}
				}
			}
			for (Player player : players) {
				player.tick();
			}
		}
	}

	/** A survival player at 0.5, 64, 0.5 in the first world. */
	public Player join(String name) {
		Player player = new Player(name, new Location(worlds.get(0), 0.5, 64, 0.5));
		players.add(player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	public void quit(Player player) {
		pluginManager.callEvent(new PlayerQuitEvent(player));
		players.remove(player);
	}

	/** The label as typed, matched case-insensitively to plugin.yml's commands; false when none matches. */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		// Only plugin.yml names match here. Bukkit's command map also takes aliases and a
		// plugin-prefixed label.
		for (PluginCommand command : commands.values()) {
			if (command.getName().equalsIgnoreCase(words[0])) {
				return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
			}
		}
		return false;
	}

	/** Nine materials row by row, null where empty: the fitting shaped recipe, the craft event, then the result. */
	public ItemStack craft(Player player, Material... grid) {
		Recipe fitting = null;
		for (Recipe recipe : recipes) {
			if (fitting == null && ((ShapedRecipe) recipe).fits(grid)) {
				fitting = recipe;
			}
		}
		ItemStack[] matrix = new ItemStack[9];
		for (int i = 0; i < 9; i++) {
			matrix[i] = grid[i] == null ? null : new ItemStack(grid[i]);
		}
		CraftingInventory inventory = new CraftingInventory(matrix);
		inventory.setResult(fitting == null ? null : fitting.getResult());
		pluginManager.callEvent(new PrepareItemCraftEvent(inventory, fitting));
		return inventory.getResult();
	}

	public void disable() {
		plugin.onDisable();
		tasks.clear();
	}

	/** The example: Steve in open sun, /radDisplay twice, an Air Filter crafted and worn, then a storm. */
	public static void main(String[] args) throws Exception {
		File dataFolder = new File("target/example");
		new File(dataFolder, "config.yml").delete();
		Server server = new Server(dataFolder);
		Player steve = server.join("Steve");
		server.run(steve, 2200);
		server.dispatchCommand(steve, "radDisplay");
		server.run(steve, 100);
		server.dispatchCommand(steve, "radDisplay");
		server.run(steve, 100);
		Material l = Material.LEATHER;
		ItemStack filter = server.craft(steve, l, l, l, l, Material.WHITE_WOOL, l, null, null, null);
		ItemMeta meta = filter.getItemMeta();
		print("Steve crafts " + filter.getType() + " named '" + meta.getDisplayName() + "' with lore " + meta.getLore());
		steve.getInventory().setHelmet(filter);
		steve.getWorld().setStorm(true);
		print("A storm starts.");
		server.run(steve, 1200);
		server.quit(steve);
		server.disable();
		server.plugin.reloadConfig();
		String uuid = steve.getUniqueId().toString();
		print("config.yml holds for Steve (" + uuid + "): " + server.plugin.getConfig().getString(uuid));
	}

	/** Runs the ticks, printing what Steve has every 100 ticks (5 seconds). */
	private void run(Player player, int ticks) {
		for (int done = 0; done < ticks; done += 100) {
			tick(100);
			BossBar bar = bossBars.get(bossBars.size() - 1);
			StringBuilder status = new StringBuilder("-- tick " + currentTick + ": boss bar '" + bar.getTitle() + "' "
					+ bar.getColor() + " " + Math.round(bar.getProgress() * 100) + "% "
					+ (bar.getPlayers().contains(player) ? "shown" : "hidden") + "; fire ticks " + player.getFireTicks());
			for (PotionEffectType type : PotionEffectType.values()) {
				PotionEffect effect = player.getPotionEffect(type);
				if (effect != null) {
					status.append("; " + type + " " + (effect.getAmplifier() + 1) + " (" + effect.getDuration() + " ticks)");
				}
			}
			int coarseDirt = 0;
			for (int x = -100; x <= 100; x++) {
				for (int z = -100; z <= 100; z++) {
					coarseDirt += worlds.get(0).getType(x, 63, z) == Material.COARSE_DIRT ? 1 : 0;
				}
			}
			print(status + "; coarse dirt blocks " + coarseDirt);
		}
	}
}
