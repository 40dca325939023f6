// Stand-in for the Bukkit server API: only the members AlvoNex calls, written for its own stand-in server.
package org.bukkit.boss;

public enum BarColor {
	WHITE, YELLOW, RED
}
