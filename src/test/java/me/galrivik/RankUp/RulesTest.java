/*
 * Checks the rules behind the jobs: choosing a backend, each refusal of /rankup, which config.yml
 * lines an edit may touch, and per-world lookups. It uses the same helpers as JobsTest, writing
 * files, starting the server, running lines and then asserting on files and printed text. Most
 * tests compare exact text, so both the order and the wording of the replies are checked.
 */
package me.galrivik.RankUp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/**
 * The rules, branches and error paths that the jobs rest on.
 */
public class RulesTest extends ServerTestBase {

	@Test
	public void withNoPermissionPluginThePluginDisablesItself() throws Exception {
		// With no permission backend enabled, the plugin prints its message and disables itself
		// during start.
		start();
		assertTrue(printed().contains("[RankUp] PermissionsBukkit, Permissions 3, or PermissionsEx could not be detected.\n"
				+ "[RankUp] Disabling plugin...\n[RankUp] Disabled!\n[RankUp] Finished!\n"));
		assertFalse(plugin.isEnabled());
	}

	@Test
	public void permissionsExComesBeforePermissionsBukkit() throws Exception {
		write("plugins/PermissionsEx/permissions.yml", PERMISSIONS);
		write(BUKKIT, PERMISSIONS);
		write(CONFIG, pkg("default"));
		// Both backends run, yet only the PermissionsEx file changes; Bob stays Guest in the
		// PermissionsBukkit file.
		start("PermissionsBukkit", "PermissionsEx");
		run("join Admin", "join Bob", "as Admin /rankup Bob");
		assertEquals(List.of("Member"), groups("plugins/PermissionsEx/permissions.yml", "Bob"));
		assertEquals(List.of("Guest"), groups(BUKKIT, "Bob"));
	}

	@Test
	public void rankupRefusals() throws Exception {
		// off has its command disabled, bad ends in Nobody, a group that does not exist, and vip
		// is a normal package.
		startPromoting(pkg("default") + pkg("off").replace("command_enabled: true", "command_enabled: false")
				+ pkg("bad").replace("Member", "Nobody") + pkg("vip"));
		// In order: Bob lacks permission, Mod holds only rankup.rankup.vip, off and none get the
		// same refusal, bad reports a config problem, Admin is not in Guest, no arguments and too
		// many arguments both show usage, and the console is refused.
		run("join Mod", "as Bob /rankup Bob", "as Mod /rankup Bob", "as Admin /rankup Bob off", "as Admin /rankup Bob none",
				"as Admin /rankup Bob bad", "as Admin /rankup Admin", "as Admin /rankup", "as Admin /rankup Bob vip x",
				"rankup Bob", "ru disable command", "as Admin /rankup Bob");
		assertEquals(List.of("Guest"), groups(BUKKIT, "Bob"));
		String refused = "[RankUp] The /rankup command is disabled, or an incorrect package name was entered.\n";
		assertTrue(printed().contains("[Bob] [RankUp] You don't have permission to use this command.\n"
				+ "[Mod] [RankUp] You don't have permission to use this command.\n[Admin] " + refused + "[Admin] " + refused
				+ "[Admin] [RankUp] There is an issue with config.yml. Ask those who can, to check it.\n"
				+ "[Admin] [RankUp] Target <player> is not in the correct Rank(Possibly because they have yet to log-in).\n"
				+ "[Admin] /rankup <player> [package]\n[Admin] /rankup <player> [package]\n"
				+ "[RankUp] This command can only be used from in-game.\n"));
		assertTrue(printed().endsWith("[Admin] [RankUp] The /rankup command is disabled.\n"));
		// Mod's single node is enough for vip, so Bob is finally promoted, after every earlier
		// line left him in Guest.
		run("as Mod /rankup Bob vip");
		assertEquals(List.of("Member"), groups(BUKKIT, "Bob"));
	}

	@Test
	public void setwordInALaterPackageChangesOnlyThatPackagesLine() throws Exception {
		// supervip contains the text vip, yet only the package named exactly vip gets the new
		// word.
		startPromoting(pkg("default") + pkg("supervip") + pkg("vip"));
		run("ru setword hello vip");
		assertEquals(pkg("default") + pkg("supervip") + pkg("vip").replace("promote", "hello"), read(CONFIG));
	}

	@Test
	public void removepackageKeepsThePackageThatFollows() throws Exception {
		startPromoting(pkg("default") + pkg("vip") + pkg("gold"));
		run("ru removepackage vip");
		assertEquals(pkg("default") + pkg("gold"), read(CONFIG));
	}

	@Test
	public void enablingSomethingOtherThanCommandOrWordChangesNothing() throws Exception {
		// Every switch is off; enabling "sign" changes no file and prints nothing, so the output
		// still ends with Bob's join line.
		startPromoting(pkg("default").replace("true", "false"));
		run("ru enable sign");
		assertEquals(pkg("default").replace("true", "false"), read(CONFIG));
		assertTrue(printed().endsWith("Bob joined the game in world.\n"));
	}

	@Test
	public void aSubcommandNeedsItsOwnPermission() throws Exception {
		startPromoting(pkg("default"));
		// Admin holds rankup.ru but not the setword node, so he is refused and shown the help,
		// while Bob gets no reply at all.
		run("as Admin /ru setword hello", "as Bob /ru setword hello");
		assertEquals(pkg("default"), read(CONFIG));
		assertTrue(printed().contains("[Admin] [RankUp] Incorrect sub-command, or you may not have permission to use that command.\n"
				+ "[Admin] [RankUp] V1.0\n"));
		assertTrue(printed().endsWith("[Admin] [RankUp] /rankup <player> [package]\n"));
	}

	@Test
	public void permissionsUsersAreLookedUpInTheCommandersWorld() throws Exception {
		write("plugins/Permissions/world.yml", PERMISSIONS);
		// The nether file drops Bob, so an Admin in world_nether cannot find him; joining again in
		// world replaces Admin, and the lookup then succeeds.
		write("plugins/Permissions/world_nether.yml", PERMISSIONS.replace("    Bob: {groups: [Guest]}\n", ""));
		write(CONFIG, pkg("default"));
		start("Permissions");
		run("join Admin world_nether", "join Bob", "as Admin /rankup Bob");
		assertTrue(printed().endsWith("[Admin] [RankUp] Target <player> is not in the correct Rank(Possibly because they have yet to log-in).\n"));
		run("join Admin world", "as Admin /rankup Bob");
		assertEquals(List.of("Member"), groups("plugins/Permissions/world.yml", "Bob"));
	}
}
