// Stand-in for the 2011 server API (org.bukkit), which no registry serves: the server, reduced to what the
// plugin and the stand-in console need: plugins loaded through their plugin.yml, their commands, the players.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<String, Player> players = new LinkedHashMap<>();

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	/**
	 * The online player of that name, else the first whose name starts with it, case ignored.
	 */
	public Player getPlayer(String name) {
		if (players.containsKey(name)) {
			return players.get(name);
		}
		for (Player player : players.values()) {
			if (player.getName().toLowerCase().startsWith(name.toLowerCase())) {
				return player;
			}
		}
		return null;
	}

	public Player[] getOnlinePlayers() {
		return players.values().toArray(new Player[0]);
	}

	/**
	 * Gives the plugin this server, its description, the data folder plugins/<name> and its configuration, and
	 * enables it.
	 */
	public Plugin enable(JavaPlugin plugin, PluginDescriptionFile description) {
		plugin.initialize(this, description, new File("plugins", description.getName()));
		pluginManager.enablePlugin(plugin);
		return plugin;
	}

	/**
	 * Loads and enables a plugin through its plugin.yml: its name, main class, version and commands.
	 */
	@SuppressWarnings("unchecked")
	public Plugin load(InputStream pluginYml, ClassLoader loader) throws ReflectiveOperationException {
		Map<String, Object> yml = new Yaml().load(pluginYml);
		((Map<String, Map<String, Object>>) yml.get("commands")).forEach((name, command) ->
				commands.put(name, new PluginCommand(String.valueOf(command.getOrDefault("usage", "")))));
		Object plugin = Class.forName((String) yml.get("main"), true, loader).getDeclaredConstructor().newInstance();
		return enable((JavaPlugin) plugin, new PluginDescriptionFile((String) yml.get("name"), String.valueOf(yml.get("version"))));
	}

	/**
	 * The player comes online in that world, and PLAYER_JOIN fires.
	 */
	public void join(String name, String world) {
		Player player = new Player(name, new World(world));
		players.put(name, player);
		System.out.println(name + " joined the game in " + world + ".");
		pluginManager.callEvent(new PlayerJoinEvent(player));
	}

	/**
	 * Runs a command line such as "rankup Bob" for the sender.
	 */
	public void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command: " + words[0]);
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}
}
