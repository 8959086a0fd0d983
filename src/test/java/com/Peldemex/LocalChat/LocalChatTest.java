/*
 * Drives the plug-in end to end through the stub server: each test may write config.yml into a
 * temporary plugins folder, builds a Server that loads and enables the plug-in, joins players at
 * set worlds and block coordinates, then feeds chat commands. Assertions read each player's
 * received list in order, where local lines show as (Name) text and global ones as <Name> text.
 */
package com.Peldemex.LocalChat;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

public class LocalChatTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Config is written first because the Server constructor enables the plug-in, which reads it;
	 * join strings follow NAME WORLD X Y Z [op] [PERMISSION...].
	 */
	private Server start(String config, String... joins) throws Exception {
		Path file = folder.getRoot().toPath().resolve("LocalChat/config.yml");
		if (config != null) {
			Files.createDirectories(file.getParent());
			Files.writeString(file, config);
		}
		Server server = new Server(folder.getRoot());
		for (String join : joins) {
			server.command("join " + join);
		}
		return server;
	}

	/**
	 * Compares the whole list in order, so any extra or missing line fails, and the player name
	 * labels the failure.
	 */
	private static void assertReceived(Server server, String name, String... messages) {
		assertEquals(name, List.of(messages), server.getPlayer(name).received);
	}

	@Test
	public void enableWritesDefaultsThenReadsTheFile() throws Exception {
		start(null);
		assertEquals(Map.of("radius", 40, "Sign before message", "'", "Messages get sent locally by default", true,
				"Enable permissions?", false), new Yaml().load(Files.readString(folder.getRoot().toPath().resolve("LocalChat/config.yml"))));

		LocalChat plugin = (LocalChat) start("radius: 7\nSign before message: '*'\n").plugin;
		assertEquals(7, plugin.distance, 0);
		assertEquals("*", plugin.sign);
		// A negative radius falls back to the default of 40.
		assertEquals(40, ((LocalChat) start("radius: -3\n").plugin).distance, 0);
	}

	@Test
	public void localChatReachesOnlyPlayersWithinTheRadius() throws Exception {
		// Bob, 39 blocks off, hears the line; Cid and Dan, exactly 40 off along z and y, do not,
		// so the limit is exclusive; Eve has the same coordinates but is in another world.
		Server server = start(null, "Ann world 0 0 0", "Bob world 39 0 0", "Cid world 0 0 -40", "Dan world 0 40 0",
				"Eve nether 0 0 0");
		server.command("chat Ann hello there");
		assertReceived(server, "Ann", "(Ann) hello there");
		assertReceived(server, "Bob", "(Ann) hello there");
		assertReceived(server, "Cid");
		assertReceived(server, "Dan");
		assertReceived(server, "Eve");
	}

	@Test
	public void theSignSendsToEveryoneAndTheSignAloneToNobody() throws Exception {
		Server server = start(null, "Ann world 0 0 0", "Bob world 100 0 0");
		server.command("chat Ann 'to all");
		// Bob's list holds one line, so the bare sign sent him nothing.
		server.command("chat Ann '");
		assertReceived(server, "Bob", "<Ann> to all");
	}

	@Test
	public void globalByDefaultAndTheSignStaysLocal() throws Exception {
		// With local off by default, the sign turns a message local, the reverse of the previous
		// test.
		Server server = start("Messages get sent locally by default: false\n", "Ann world 0 0 0", "Bob world 100 0 0");
		server.command("chat Ann to all");
		server.command("chat Ann 'near");
		assertReceived(server, "Ann", "<Ann> to all", "(Ann) near");
		assertReceived(server, "Bob", "<Ann> to all");
	}

	@Test
	public void permissionsGateGlobalChatAndLetSpiesListen() throws Exception {
		Server server = start("Enable permissions?: true\n", "Ann world 0 0 0", "Bob world 0 0 0 localchat.global",
				"Spy world 100 0 0 localchat.spy", "Far nether 0 0 0");
		server.command("chat Ann 'to all");
		server.command("chat Ann near");
		server.command("chat Bob 'to all");
		// Ann lacks localchat.global, so her signed line is refused with a notice yet still sent
		// locally; Spy hears local chat from 100 blocks off, and Far, in another world, hears only
		// Bob's global line.
		assertReceived(server, "Ann", "§7You do not have permission to talk globally.§f", "(Ann) to all", "(Ann) near",
				"<Bob> to all");
		assertReceived(server, "Spy", "(Ann) to all", "(Ann) near", "<Bob> to all");
		assertReceived(server, "Far", "<Bob> to all");
	}
}
