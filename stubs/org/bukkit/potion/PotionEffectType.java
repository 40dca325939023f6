// Stand-in for the Bukkit server API: only the members AlvoNex calls, written for its own stand-in server.
package org.bukkit.potion;

/**
 * An enum here, unlike Bukkit, where this is a class.
 */
public enum PotionEffectType {
	POISON, BLINDNESS, SPEED, WITHER
}
