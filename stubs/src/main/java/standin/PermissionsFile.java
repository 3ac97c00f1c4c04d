// Part of the stand-in permission plugins: the one YAML file shape that all three keep, the one the plugin's
// PermissionsBukkit code edits: users.<name>.groups: [..], users.<name>.permissions: {node: true} and
// groups.<name>.permissions: {node: true}. Read when it is made; every change is saved.
package standin;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.util.config.Configuration;
import org.bukkit.util.config.ConfigurationNode;

public class PermissionsFile extends Configuration {
	public PermissionsFile(File file) {
		super(file);
		load();
	}

	public boolean isUser(String name) {
		return getNode("users." + name) != null;
	}

	public boolean isGroup(String name) {
		return getNode("groups." + name) != null;
	}

	public List<String> groupsOf(String user) {
		return getStringList("users." + user + ".groups", new ArrayList<>());
	}

	public void setMember(String user, String group, boolean member) {
		List<String> groups = groupsOf(user);
		groups.remove(group);
		if (member) {
			groups.add(group);
		}
		setProperty("users." + user + ".groups", groups);
		save();
	}

	public void addPermission(String user, String node) {
		ConfigurationNode permissions = getNode("users." + user + ".permissions");
		Map<String, Object> all = permissions == null ? new LinkedHashMap<>() : permissions.getAll();
		all.put(node, true);
		setProperty("users." + user + ".permissions", all);
		save();
	}

	/**
	 * The nodes that are true for the user, in general or in that world, or for one of the user's groups.
	 */
	public Set<String> permissionsOf(String user, String world) {
		Set<String> held = new HashSet<>();
		addTrue(held, "users." + user + ".permissions");
		addTrue(held, "users." + user + ".worlds." + world);
		for (String group : groupsOf(user)) {
			addTrue(held, "groups." + group + ".permissions");
		}
		return held;
	}

	public boolean has(Player player, String node) {
		return permissionsOf(player.getName(), player.getWorld().getName()).contains(node);
	}

	private void addTrue(Set<String> held, String path) {
		ConfigurationNode section = getNode(path);
		if (section != null) {
			section.getAll().forEach((node, value) -> {
				if (Boolean.TRUE.equals(value)) {
					held.add(node);
				}
			});
		}
	}
}
