// Stand-in for the Bukkit server API: only the members AlvoNex calls, written for its own stand-in server.
package org.bukkit;

public final class Color {

	private final int rgb;

	private Color(int rgb) {
		this.rgb = rgb;
	}

	public static Color fromRGB(int red, int green, int blue) {
		// No 0 to 255 range check here, unlike Bukkit, which throws.
		return new Color((red << 16) | (green << 8) | blue);
	}

	public int asRGB() {
		return rgb;
	}
}
