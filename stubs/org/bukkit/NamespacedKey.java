// Stand-in for the Bukkit server API: only the members AlvoNex calls, written for its own stand-in server.
package org.bukkit;

import java.util.Locale;

import org.bukkit.plugin.Plugin;

public final class NamespacedKey {

	private final String namespace;
	private final String key;

	public NamespacedKey(Plugin plugin, String key) {
		this.namespace = plugin.getName().toLowerCase(Locale.ROOT);
		// No key character check here, unlike Bukkit, which throws on an invalid key.
		this.key = key.toLowerCase(Locale.ROOT);
	}

	public String getKey() {
		return key;
	}
}
