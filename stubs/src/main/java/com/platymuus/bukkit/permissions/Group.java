// Stand-in for the PermissionsBukkit plugin, which no registry serves: a group, known by its name.
package com.platymuus.bukkit.permissions;

public class Group {
	private final String name;

	Group(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
