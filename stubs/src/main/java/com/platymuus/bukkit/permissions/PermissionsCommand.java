// Stand-in for the PermissionsBukkit plugin, which no registry serves: of its command class, the constructor and
// the two methods that make nodes, which the plugin reaches by reflection. The caller refreshes afterwards.
package com.platymuus.bukkit.permissions;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class PermissionsCommand {
	private final PermissionsPlugin plugin;

	PermissionsCommand(PermissionsPlugin plugin) {
		this.plugin = plugin;
	}

	/**
	 * A user entry with an empty groups list.
	 */
	private void createPlayerNode(String player) {
		plugin.file.setProperty("users." + player + ".groups", new ArrayList<String>());
	}

	/**
	 * An empty section at that path under the user.
	 */
	private void createPlayerNode(String player, String node) {
		plugin.file.setProperty("users." + player + "." + node, new LinkedHashMap<String, Object>());
	}
}
