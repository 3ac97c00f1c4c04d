// Stand-in for the PermissionsBukkit plugin, which no registry serves: users and groups in
// plugins/PermissionsBukkit/config.yml (see standin.PermissionsFile), and each online player's permissions
// worked out from them on joining and on refreshPermissions.
package com.platymuus.bukkit.permissions;

import java.io.File;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.config.ConfigurationNode;

import standin.PermissionsFile;

public class PermissionsPlugin extends JavaPlugin {
	PermissionsFile file;

	@Override
	public void onEnable() {
		file = new PermissionsFile(new File(getDataFolder(), "config.yml"));
		getServer().getPluginManager().registerEvent(Event.Type.PLAYER_JOIN, new PlayerListener() {
			@Override
			public void onPlayerJoin(PlayerJoinEvent event) {
				refreshPermissions();
			}
		}, Event.Priority.Low, this);
	}

	/**
	 * The user's section, or null when the player has no user entry.
	 */
	public ConfigurationNode getPlayerInfo(String name) {
		return file.getNode("users." + name);
	}

	public Group getGroup(String name) {
		return file.isGroup(name) ? new Group(name) : null;
	}

	public List<Group> getGroups(String playerName) {
		return file.groupsOf(playerName).stream().map(Group::new).toList();
	}

	/**
	 * The section at that path of config.yml. Callers that edit it call refreshPermissions afterwards.
	 */
	ConfigurationNode getNode(String path) {
		return file.getNode(path);
	}

	/**
	 * Saves config.yml and gives every online player the permissions it now grants.
	 */
	void refreshPermissions() {
		file.save();
		for (Player player : getServer().getOnlinePlayers()) {
			player.setPermissions(file.permissionsOf(player.getName(), player.getWorld().getName()));
		}
	}
}
