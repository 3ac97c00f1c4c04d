// Stand-in for the PermissionsEx plugin, which no registry serves: a user, whose changes are saved at once.
package ru.tehkode.permissions;

import standin.PermissionsFile;

public class PermissionUser {
	private final String name;
	private final PermissionsFile file;

	PermissionUser(String name, PermissionsFile file) {
		this.name = name;
		this.file = file;
	}

	public PermissionGroup[] getGroups() {
		return file.groupsOf(name).stream().map(PermissionGroup::new).toArray(PermissionGroup[]::new);
	}

	public void addGroup(String group) {
		file.setMember(name, group, true);
	}

	public void removeGroup(String group) {
		file.setMember(name, group, false);
	}

	public void addPermission(String node) {
		file.addPermission(name, node);
	}
}
