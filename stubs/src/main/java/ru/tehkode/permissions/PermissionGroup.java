// Stand-in for the PermissionsEx plugin, which no registry serves: a group, known by its name.
package ru.tehkode.permissions;

public class PermissionGroup {
	private final String name;

	PermissionGroup(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
