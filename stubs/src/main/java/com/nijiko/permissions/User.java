// Stand-in for the Permissions (3) plugin, which no registry serves: a user of one world, whose parents are
// their groups; changes are saved at once.
package com.nijiko.permissions;

import java.util.LinkedHashSet;
import java.util.stream.Collectors;

import standin.PermissionsFile;

public class User extends Entry {
	private final PermissionsFile file;

	User(String name, PermissionsFile file) {
		super(name);
		this.file = file;
	}

	public LinkedHashSet<Entry> getParents() {
		return file.groupsOf(getName()).stream().map(Group::new).collect(Collectors.toCollection(LinkedHashSet::new));
	}

	public void addParent(Group group) {
		file.setMember(getName(), group.getName(), true);
	}

	public void removeParent(Group group) {
		file.setMember(getName(), group.getName(), false);
	}
}
