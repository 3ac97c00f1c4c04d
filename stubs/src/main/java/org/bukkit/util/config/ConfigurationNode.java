// Stand-in for the 2011 server API (org.bukkit), which no registry serves: a section of a YAML configuration, read and
// written by dotted paths such as "users.Bob.groups".
package org.bukkit.util.config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConfigurationNode {
	protected final Map<String, Object> root;

	protected ConfigurationNode(Map<String, Object> root) {
		this.root = root;
	}

	private Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map)) {
				return null;
			}
			value = ((Map<?, ?>) value).get(key);
		}
		return value;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path, boolean def) {
		Object value = get(path);
		return value instanceof Boolean ? (Boolean) value : def;
	}

	/**
	 * A new list of the values at the path, or def where there is no list.
	 */
	public List<String> getStringList(String path, List<String> def) {
		Object value = get(path);
		if (!(value instanceof List)) {
			return def;
		}
		List<String> list = new ArrayList<>();
		for (Object item : (List<?>) value) {
			// A null item becomes "null" here, where Bukkit's getStringList skips it.
			list.add(String.valueOf(item));
		}
		return list;
	}

	/**
	 * Sets the value, creating the sections on the way.
	 */
	@SuppressWarnings("unchecked")
	public void setProperty(String path, Object value) {
		Map<String, Object> section = root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			section = (Map<String, Object>) section.compute(keys[i],
					(key, child) -> child instanceof Map ? child : new LinkedHashMap<String, Object>());
		}
		section.put(keys[keys.length - 1], value);
	}

	/**
	 * A copy of this section's keys and values.
	 */
	public Map<String, Object> getAll() {
		return new LinkedHashMap<>(root);
	}

	/**
	 * The section at the path, or null where there is none.
	 */
	@SuppressWarnings("unchecked")
	public ConfigurationNode getNode(String path) {
		Object value = get(path);
		return value instanceof Map ? new ConfigurationNode((Map<String, Object>) value) : null;
	}
}
