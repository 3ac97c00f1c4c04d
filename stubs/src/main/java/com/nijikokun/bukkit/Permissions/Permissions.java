// Stand-in for the Permissions (3) plugin, which no registry serves: one file of users and groups a world,
// plugins/Permissions/<world>.yml (see standin.PermissionsFile), through its handler.
package com.nijikokun.bukkit.Permissions;

import org.bukkit.plugin.java.JavaPlugin;

import com.nijiko.permissions.PermissionHandler;

public class Permissions extends JavaPlugin {
	private PermissionHandler handler;

	@Override
	public void onEnable() {
		handler = new PermissionHandler(getDataFolder());
	}

	public PermissionHandler getHandler() {
		return handler;
	}
}
