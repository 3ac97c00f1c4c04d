// Stand-in for the 2011 server API (org.bukkit), which no registry serves: the enabled plugins and their event listeners.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockListener;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit's PluginManager is an interface, but this stub is a plain class: enablePlugin casts the
 * plugin to JavaPlugin, and callEvent delivers only four event types.
 */
public class PluginManager {
	private record Registration(Event.Type type, Listener listener, Event.Priority priority, Plugin plugin) {
	}

	private final Map<String, Plugin> plugins = new LinkedHashMap<>();
	private final List<Registration> registrations = new ArrayList<>();

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public boolean isPluginEnabled(String name) {
		Plugin plugin = plugins.get(name);
		return plugin != null && plugin.isEnabled();
	}

	public void enablePlugin(Plugin plugin) {
		plugins.put(plugin.getDescription().getName(), plugin);
		((JavaPlugin) plugin).setEnabled(true);
	}

	/**
	 * Runs the plugin's onDisable and drops its listeners.
	 */
	public void disablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).setEnabled(false);
		registrations.removeIf(registration -> registration.plugin() == plugin);
	}

	public void disablePlugins() {
		plugins.values().forEach(this::disablePlugin);
	}

	public void registerEvent(Event.Type type, Listener listener, Event.Priority priority, Plugin plugin) {
		registrations.add(new Registration(type, listener, priority, plugin));
		registrations.sort(Comparator.comparing(Registration::priority));
	}

	/**
	 * Hands the event to each listener registered for its type, through the listener's method for that type.
	 */
	public void callEvent(Event event) {
		for (Registration registration : new ArrayList<>(registrations)) {
			if (registration.type() != event.getType()) {
				continue;
			}
			Listener listener = registration.listener();
			// An event of any other type reaches no listener.
			switch (event.getType()) {
				case PLAYER_CHAT -> ((PlayerListener) listener).onPlayerChat((PlayerChatEvent) event);
				case PLAYER_INTERACT -> ((PlayerListener) listener).onPlayerInteract((PlayerInteractEvent) event);
				case PLAYER_JOIN -> ((PlayerListener) listener).onPlayerJoin((PlayerJoinEvent) event);
				case SIGN_CHANGE -> ((BlockListener) listener).onSignChange((SignChangeEvent) event);
			}
		}
	}
}
