// Stand-in for the Bukkit server API: only the members AlvoNex calls, written for its own stand-in server.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/** Runs on the stand-in server's ticks; a delay of 0 is the next tick. */
public abstract class BukkitRunnable implements Runnable {

	/**
	 * Ignores plugin and returns nothing, unlike Bukkit's BukkitTask.
	 */
	public void runTaskLater(Plugin plugin, long delay) {
		Bukkit.getServer().schedule(this, delay, 0);
	}

	public void runTaskTimer(Plugin plugin, long delay, long period) {
		Bukkit.getServer().schedule(this, delay, period);
	}
}
