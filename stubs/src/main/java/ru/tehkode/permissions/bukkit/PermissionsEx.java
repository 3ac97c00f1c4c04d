// Stand-in for the PermissionsEx plugin, which no registry serves: users and groups in
// plugins/PermissionsEx/permissions.yml (see standin.PermissionsFile), through its permission manager.
package ru.tehkode.permissions.bukkit;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;

import ru.tehkode.permissions.PermissionManager;
import standin.PermissionsFile;

public class PermissionsEx extends JavaPlugin {
	private static PermissionManager manager;

	@Override
	public void onEnable() {
		manager = new PermissionManager(new PermissionsFile(new File(getDataFolder(), "permissions.yml")));
	}

	public static PermissionManager getPermissionManager() {
		return manager;
	}
}
