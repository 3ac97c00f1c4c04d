// Stand-in for the Permissions (3) plugin, which no registry serves: users and groups looked up in one world's
// file, which is read the first time that world is asked for.
package com.nijiko.permissions;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

import standin.PermissionsFile;

public class PermissionHandler {
	private final File folder;
	private final Map<String, PermissionsFile> worlds = new HashMap<>();

	public PermissionHandler(File folder) {
		this.folder = folder;
	}

	private PermissionsFile world(String world) {
		return worlds.computeIfAbsent(world, name -> new PermissionsFile(new File(folder, name + ".yml")));
	}

	/**
	 * Looked up in the world the player is in.
	 */
	public boolean has(Player player, String node) {
		return world(player.getWorld().getName()).has(player, node);
	}

	/**
	 * The user in that world, or null when it has none of that name.
	 */
	public User getUserObject(String world, String name) {
		PermissionsFile file = world(world);
		return file.isUser(name) ? new User(name, file) : null;
	}

	/**
	 * The group in that world, or null when it has none of that name.
	 */
	public Group getGroupObject(String world, String name) {
		return world(world).isGroup(name) ? new Group(name) : null;
	}

	public void addUserPermission(String world, String name, String node) {
		world(world).addPermission(name, node);
	}
}
