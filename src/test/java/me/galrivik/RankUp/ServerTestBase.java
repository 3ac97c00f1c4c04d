package me.galrivik.RankUp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.plugin.Plugin;
import org.bukkit.util.config.Configuration;
import org.junit.After;
import org.junit.Before;

import standin.Console;

/**
 * Runs the plugin on the stand-in server, in target/test-server, from an empty plugins/ folder each test, and
 * records what is printed: console messages, and every message a player receives after that player's name.
 */
public abstract class ServerTestBase {
	static final String CONFIG = "plugins/RankUp/config.yml";
	static final String BUKKIT = "plugins/PermissionsBukkit/config.yml";
	/**
	 * One text serves every backend's file. Admin holds the rankup, sign and ru nodes, Mod only
	 * vip's rankup node, Bob none.
	 */
	static final String PERMISSIONS = "users:\n"
			+ "    Admin: {groups: [Member], permissions: {rankup.rankup.*: true, rankup.signplace: true, rankup.ru: true}}\n"
			+ "    Mod: {groups: [Member], permissions: {rankup.rankup.vip: true}}\n"
			+ "    Bob: {groups: [Guest]}\n"
			+ "groups: {Guest: {permissions: {}}, Member: {permissions: {}}}\n";

	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private PrintStream stdout;
	Console console;
	Plugin plugin;

	@Before
	public void emptyPluginsFolder() throws IOException {
		// Relative to the working directory, as are the plugins/<name> data folders the server
		// hands out.
		Path plugins = Paths.get("plugins");
		if (Files.exists(plugins)) {
			try (Stream<Path> files = Files.walk(plugins)) {
				// Reverse order deletes each folder's contents before the folder, which must be
				// empty to go.
				files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
			}
		}
		Files.createDirectories(plugins);
		stdout = System.out;
		// From here until restoreStdout, all the plugin and players print is captured.
		System.setOut(new PrintStream(printed, true));
	}

	@After
	public void restoreStdout() {
		System.setOut(stdout);
	}

	/**
	 * A package moving Guest to Member, with its command, the word "promote" and its sign enabled.
	 */
	static String pkg(String name) {
		return name + ":\n    startingGroup: Guest\n    endingGroup: Member\n    rankup_command_enabled: true\n"
				+ "    rankup_word_enabled: true\n    rankup_word: promote\n    rankup_sign_enabled: true\n";
	}

	/**
	 * Enables the permission stand-ins, then the plugin through its plugin.yml, as the stand-in server does.
	 */
	void start(String... standIns) throws Exception {
		// A new server each start, so no plugin or player carries over.
		console = new Console();
		for (String standIn : standIns) {
			console.enableStandIn(standIn);
		}
		// The backends are enabled first, so the plugin finds them while enabling.
		plugin = console.getServer().load(getClass().getResourceAsStream("/plugin.yml"), getClass().getClassLoader());
	}

	/**
	 * PermissionsBukkit holding Admin, Mod and Bob; config.yml holding the given packages; Admin and Bob online.
	 */
	void startPromoting(String packages) throws Exception {
		write(BUKKIT, PERMISSIONS);
		write(CONFIG, packages);
		start("PermissionsBukkit");
		run("join Admin", "join Bob");
	}

	void run(String... lines) {
		for (String line : lines) {
			console.line(line);
		}
	}

	String printed() {
		return printed.toString();
	}

	static void write(String path, String text) throws IOException {
		Files.createDirectories(Paths.get(path).getParent());
		Files.writeString(Paths.get(path), text);
	}

	static String read(String path) throws IOException {
		return Files.readString(Paths.get(path));
	}

	static List<String> groups(String path, String user) {
		Configuration file = new Configuration(new File(path));
		file.load();
		// Every backend file keeps a user's groups under this path.
		return file.getStringList("users." + user + ".groups", null);
	}
}
