// Stand-in for the PermissionsEx plugin, which no registry serves: the users and groups of permissions.yml.
package ru.tehkode.permissions;

import org.bukkit.entity.Player;

import standin.PermissionsFile;

public class PermissionManager {
	private final PermissionsFile file;

	public PermissionManager(PermissionsFile file) {
		this.file = file;
	}

	public boolean has(Player player, String node) {
		return file.has(player, node);
	}

	/**
	 * The user, or null when there is none of that name.
	 */
	public PermissionUser getUser(String name) {
		// PermissionsEx itself gives a user for any name, never null.
		return file.isUser(name) ? new PermissionUser(name, file) : null;
	}

	public PermissionUser getUser(Player player) {
		return getUser(player.getName());
	}

	/**
	 * The group, or null when there is none of that name.
	 */
	public PermissionGroup getGroup(String name) {
		return file.isGroup(name) ? new PermissionGroup(name) : null;
	}
}
