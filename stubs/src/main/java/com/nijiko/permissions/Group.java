// Stand-in for the Permissions (3) plugin, which no registry serves: a group of one world.
package com.nijiko.permissions;

public class Group extends Entry {
	Group(String name) {
		super(name);
	}
}
