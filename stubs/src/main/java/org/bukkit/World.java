// Stand-in for the 2011 server API (org.bukkit), which no registry serves: a world, known by its name.
package org.bukkit;

public class World {
	private final String name;

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
