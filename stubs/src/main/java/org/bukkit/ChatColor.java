// Stand-in for the 2011 server API (org.bukkit), which no registry serves: the chat colours the plugin uses.
package org.bukkit;

public enum ChatColor {
	DARK_AQUA('3'), WHITE('f');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
