// Stand-in for the Permissions (3) plugin, which no registry serves: a user or group, known by its name.
package com.nijiko.permissions;

public abstract class Entry {
	private final String name;

	protected Entry(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
