// Stand-in for the Bukkit server API: only the members AlvoNex calls, written for its own stand-in server.
package org.bukkit;

public enum ChatColor {
	DARK_GRAY;

	@Override
	public String toString() {
		return "\u00A78";
	}
}
