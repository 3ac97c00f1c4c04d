// The stand-in server's console, its runnable entry point. In the current folder it makes plugins/, enables the
// permission stand-ins named on its command line, loads and enables every plugins/*.jar through the plugin.yml
// inside it, then reads console lines until "stop" or the end of input, and disables every plugin.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

import com.nijikokun.bukkit.Permissions.Permissions;
import com.platymuus.bukkit.permissions.PermissionsPlugin;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class Console implements CommandSender {
	private final Server server = new Server();

	public static void main(String[] args) throws Exception {
		Console console = new Console();
		new File("plugins").mkdirs();
		for (String name : args) {
			console.enableStandIn(name);
		}
		for (File jar : new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"))) {
			URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Console.class.getClassLoader());
			// A jar without a plugin.yml makes findResource return null, so startup stops with a
			// NullPointerException, whereas the Bukkit server logs the bad jar and loads the rest.
			try (InputStream pluginYml = loader.findResource("plugin.yml").openStream()) {
				console.server.load(pluginYml, loader);
			}
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
			console.line(line);
		}
		console.server.getPluginManager().disablePlugins();
	}

	public Server getServer() {
		return server;
	}

	public void enableStandIn(String name) {
		JavaPlugin plugin = switch (name) {
			case "PermissionsBukkit" -> new PermissionsPlugin();
			case "PermissionsEx" -> new PermissionsEx();
			case "Permissions" -> new Permissions();
			default -> throw new IllegalArgumentException("No permission stand-in is named " + name);
		};
		server.enable(plugin, new PluginDescriptionFile(name, "stand-in"));
	}

	/**
	 * One console line: "join <player> [world]", "as <player> /<command> [args]", "as <player> chat <text>",
	 * "as <player> sign|click <line1>|<line2>|<line3>|<line4>", or else a console command.
	 */
	public void line(String line) {
		String[] words = line.trim().split(" ", 4);
		if (words[0].equals("join") && words.length > 1) {
			server.join(words[1], words.length > 2 ? words[2] : "world");
		} else if (words[0].equals("as") && words.length > 2) {
			as(server.getPlayer(words[1]), words[2], words.length > 3 ? words[3] : "");
		} else {
			server.dispatch(this, line);
		}
	}

	private void as(Player player, String action, String rest) {
		String[] lines = Arrays.copyOf((rest + "|||").split("\\|", -1), 4);
		if (player == null) {
			sendMessage("That player is not online.");
		} else if (action.startsWith("/")) {
			server.dispatch(player, action.substring(1) + " " + rest);
		} else if (action.equals("chat")) {
			PlayerChatEvent event = new PlayerChatEvent(player, rest);
			server.getPluginManager().callEvent(event);
			if (!event.isCancelled()) {
				System.out.println("<" + player.getName() + "> " + rest);
			}
		} else if (action.equals("sign")) {
			SignChangeEvent event = new SignChangeEvent(player, lines);
			server.getPluginManager().callEvent(event);
			System.out.println(event.isCancelled() ? "The sign was cancelled." : "The sign was placed.");
		} else if (action.equals("click")) {
			Block block = new Block(Material.SIGN_POST, new Sign(lines));
			server.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block));
		} else {
			sendMessage("Unknown action: " + action);
		}
	}

	@Override
	public void sendMessage(String message) {
		System.out.println(message);
	}
}
