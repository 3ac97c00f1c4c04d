/*
 * Drives the RankUp plugin end to end on an in-process server and checks each job by its visible
 * effects: the permission files, the rewritten config.yml and the printed text. Each test writes
 * its files, then starts the server with the named permission backends, runs console lines and
 * inspects the result. ServerTestBase empties plugins/ and captures standard output before every
 * test, so files and printed text begin empty. Files must be written before start, because start
 * loads and enables the plugin at once.
 */
package me.galrivik.RankUp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import me.galrivik.RankUp.Permissions.PermissionsManager;

import org.junit.Test;

/**
 * One test for each job the plugin offers (../shared/JOBS.md).
 */
public class JobsTest extends ServerTestBase {

	@Test
	public void firstStartWritesTheDefaultPackageAndStopSaysDisabled() throws Exception {
		// No config.yml is written, so on enable the plugin creates one holding a default package
		// with empty groups and every switch off.
		write(BUKKIT, PERMISSIONS);
		start("PermissionsBukkit");
		assertEquals("default:\n    startingGroup: ''\n    endingGroup: ''\n    rankup_command_enabled: false\n"
				+ "    rankup_word_enabled: false\n    rankup_word: ''\n    rankup_sign_enabled: false\n", read(CONFIG));
		assertTrue(printed().contains("Please fill in the config.yml file located in plugins/RankUp"));
		assertTrue(printed().contains("PermissionsBukkit initialized!"));
		// Disabling through the plugin manager must leave the plugin's disable message as the last
		// printed line.
		console.getServer().getPluginManager().disablePlugins();
		assertTrue(printed().endsWith("[RankUp] Disabled!\n"));
	}

	@Test
	public void rankupMovesTheTargetAndTellsBoth() throws Exception {
		// A comment and a blank line before the first package must not stop the package from being
		// read.
		startPromoting("# packages\n\n" + pkg("default"));
		// Admin holds rankup.rankup.* in PERMISSIONS, and Bob starts in Guest, the package's
		// starting group, so Bob moves to Member.
		run("as Admin /rankup Bob default");
		assertEquals(List.of("Member"), groups(BUKKIT, "Bob"));
		assertTrue(printed().contains("[Admin] [RankUp] Bob's rank has been successfully changed."));
		assertTrue(printed().contains("[Bob] [RankUp] Your rank has successfully changed to Member"));
	}

	@Test
	public void chatWordMovesTheSpeakerAndIsHiddenWhileEnabled() throws Exception {
		startPromoting("\n" + pkg("default"));
		// The chat text equals rankup_word, so the speaker is promoted and the chat line is never
		// printed.
		run("as Bob chat promote");
		assertEquals(List.of("Member"), groups(BUKKIT, "Bob"));
		assertFalse(printed().contains("<Bob> promote"));
		// Without a package name, "ru disable word" acts on the default package, so the same chat
		// is printed afterwards.
		run("ru disable word", "as Bob chat promote");
		assertTrue(printed().contains("<Bob> promote"));
	}

	@Test
	public void signClickMovesTheClickerForTheThirdLinesPackage() throws Exception {
		startPromoting(pkg("default") + pkg("vip").replace("sign_enabled: true", "sign_enabled: false"));
		// The four sign lines are separated by "|"; the third line, vip, chooses the package,
		// whose sign switch is off.
		run("as Bob click [RankUp]||vip|");
		assertTrue(printed().contains("[Bob] [RankUp] Signs are not enabled for this package."));
		// A lower-case header and an empty third line still count, and the empty third line falls
		// back to the default package.
		run("as Bob click [rankup]|||");
		assertEquals(List.of("Member"), groups(BUKKIT, "Bob"));
		assertTrue(printed().contains("[Bob] [RankUp] Your rank has successfully been changed to Member."));
	}

	@Test
	public void placingARankUpSignNeedsPermission() throws Exception {
		startPromoting(pkg("default"));
		// Bob lacks rankup.signplace, so his sign is refused and cancelled, while Admin's sign is
		// placed; the expected text fixes that order.
		run("as Bob sign [RankUp]|||", "as Admin sign [RankUp]|||");
		assertTrue(printed().contains("[Bob] [RankUp] You do not have permission to place [RankUp] signs.\n"
				+ "The sign was cancelled.\nThe sign was placed.\n"));
	}

	@Test
	public void ruEnableAndDisableFlipTheSwitches() throws Exception {
		startPromoting(pkg("default").replace("command_enabled: true", "command_enabled: false"));
		// The second enable finds the switch already on and only reports it; both outcomes show in
		// the expected text.
		run("ru enable command", "ru enable command", "ru disable word");
		assertTrue(read(CONFIG).contains("    rankup_command_enabled: true\n    rankup_word_enabled: false\n"));
		assertTrue(printed().contains("The command in package default was enabled.\n"
				+ "[RankUp] The command in package default was already enabled.\n"
				+ "[RankUp] The word in package default was disabled.\n"));
	}

	@Test
	public void ruSetCommandsWriteTheirKeys() throws Exception {
		startPromoting(pkg("default") + pkg("vip"));
		// Each set subcommand names vip last, so only vip's keys change, and the exact comparison
		// below proves default was left as it was.
		run("ru setword upgrade vip", "ru setstarting Member vip", "ru setending Admins vip");
		assertEquals(pkg("default") + "vip:\n    startingGroup: Member\n    endingGroup: Admins\n    rankup_command_enabled: true\n"
				+ "    rankup_word_enabled: true\n    rankup_word: upgrade\n    rankup_sign_enabled: true\n", read(CONFIG));
	}

	@Test
	public void ruAddsAndRemovesPackages() throws Exception {
		startPromoting(pkg("default"));
		// The second add is refused, and the first appends a package with empty groups and every
		// switch off.
		run("ru addpackage vip", "ru addpackage vip");
		assertTrue(read(CONFIG).endsWith("vip:\n    startingGroup: ''\n    endingGroup: ''\n    rankup_command_enabled: false\n"
				+ "    rankup_word_enabled: false\n    rankup_word: ''\n    rankup_sign_enabled: false\n"));
		// Removing vip twice shows the "not listed" reply, and the default package can never be
		// removed.
		run("ru removepackage vip", "ru removepackage vip", "ru removepackage default");
		assertEquals(pkg("default"), read(CONFIG));
		assertTrue(printed().contains("That package already exists.\n[RankUp] You successfully remove package: vip\n"
				+ "[RankUp] Package: vip is not currently listed in the config.yml.\n"
				+ "[RankUp] You can not remove the default package\n"));
	}

	@Test
	public void ruHelpShowsTheVersion() throws Exception {
		startPromoting(pkg("default"));
		// The console, Admin with four extra words, and Bob without rankup.ru all run ru; since
		// the output ends with Admin's help, Bob gets no reply.
		run("ru", "as Admin /ru a b c d", "as Bob /ru");
		assertTrue(printed().contains("[RankUp] V1.0\n"));
		assertTrue(printed().contains("[RankUp] Do not inclue the /'s.\n"));
		assertTrue(printed().contains("[Admin] [RankUp] V1.0\n"));
		assertTrue(printed().endsWith("[Admin] [RankUp] /rankup <player> [package]\n"));
	}

	@Test
	public void permissionsBukkitGivesJoinersAUserAndAddsPermissions() throws Exception {
		startPromoting(pkg("default"));
		// Carol is absent from PERMISSIONS, so joining gives her a user entry with an empty groups
		// list.
		run("join Carol");
		PermissionsManager manager = new PermissionsManager(plugin);
		// A "world:" prefix stores the node under that world's section, while a plain node goes
		// under permissions.
		manager.addPermission(console.getServer().getPlayer("Carol"), "world_nether:rankup.signplace");
		manager.addPermission(console.getServer().getPlayer("Carol"), "rankup.ru");
		assertTrue(read(BUKKIT).contains("    Carol:\n        groups: []\n        worlds:\n            world_nether:\n"
				+ "                rankup.signplace: true\n        permissions:\n            rankup.ru: true\n"));
	}

	@Test
	public void permissionsExBackendPromotesAndAddsPermissions() throws Exception {
		promoteAndAddPermission("PermissionsEx", "plugins/PermissionsEx/permissions.yml");
	}

	@Test
	public void permissionsBackendPromotesAndAddsPermissionsInThePlayersWorld() throws Exception {
		promoteAndAddPermission("Permissions", "plugins/Permissions/world_nether.yml");
	}

	/**
	 * Runs one promotion against a backend given by name and its file; both players join
	 * world_nether, which the Permissions backend uses to pick its file.
	 */
	private void promoteAndAddPermission(String backend, String file) throws Exception {
		write(file, PERMISSIONS);
		write(CONFIG, pkg("default"));
		start(backend);
		// Leaving out the package makes /rankup use the default package.
		run("join Admin world_nether", "join Bob world_nether", "as Admin /rankup Bob");
		assertEquals(List.of("Member"), groups(file, "Bob"));
		new PermissionsManager(plugin).addPermission(console.getServer().getPlayer("Bob"), "rankup.ru");
		assertTrue(read(file).contains("rankup.ru: true"));
	}
}
