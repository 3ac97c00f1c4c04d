// Stand-in for the 2011 server API (org.bukkit), which no registry serves: an online player. What they receive is printed on the
// console with their name; their permissions are the ones the PermissionsBukkit stand-in gives them.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	private final World world;
	private Set<String> permissions = new HashSet<>();

	public Player(String name, World world) {
		this.name = name;
		this.world = world;
	}

	public String getName() {
		return name;
	}

	public World getWorld() {
		return world;
	}

	/**
	 * A player stays online until the server stops.
	 */
	public boolean isOnline() {
		return true;
	}

	/**
	 * Unset nodes are false here; Bukkit grants unregistered ones to ops.
	 */
	public boolean hasPermission(String node) {
		return permissions.contains(node);
	}

	public void setPermissions(Set<String> permissions) {
		this.permissions = permissions;
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message.replaceAll("\u00A7.", ""));
	}
}
