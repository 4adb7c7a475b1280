/*
 * Runs the plugin end to end: each run boots a fresh StandInServer on the built classes, types
 * commands as three players, advances the scheduler in one-second steps and matches the captured
 * console text, where player messages read [Name] message.
 */
package be.valbenex.announcer;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.*;
import java.nio.file.*;
import org.bukkit.StandInServer;
import org.bukkit.scheduler.BukkitRunnable;
import org.junit.jupiter.api.*;

class AnnouncerTest {
	static final Path VERSION = Paths.get("plugins/version.txt");

	@BeforeAll
	static void pointUpdateUrlAtVersion() throws IOException {
		// JavaPlugin reads plugins/<plugin name>/config.yml and saveDefaultConfig keeps an
		// existing file, so the rewritten update-url holds for every run.
		Files.createDirectories(Paths.get("plugins/Announcer"));
		String yml = new String(Files.readAllBytes(Paths.get("target/classes/config.yml")));
		Files.write(Paths.get("plugins/Announcer/config.yml"), yml.replaceAll("update-url: .*", "update-url: file:" + VERSION).getBytes());
	}

	// Types the lines into the stand-in server; "tick" is one second.
	static String run(String... lines) throws Exception {
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		StandInServer server = new StandInServer(new File("target/classes"), "Steve=test.use,announce.use,announce.accept,changedelai.use,announcedelai.use,stop.use", "Bob=announce.accept", "Eve=");
		for (String line : lines) {
			if (line.equals("tick")) {
				for (int tick = 0; tick < 20; tick++) {
					BukkitRunnable.tick();
				}
			} else {
				server.run(line);
			}
		}
		// StandInServer calls onDisable only in main, so it is called here to capture the shutdown
		// text.
		server.plugin.onDisable();
		return printed.toString();
	}

	@Test
	void enablesChecksForUpdatesAndDisables() throws Exception {
		Files.write(VERSION, "1.0.0".getBytes());
		assertTrue(run().matches("(?s).*v1.0.0 viens de s'allumer.*est a jour.*v1.0.0 viens de s'eteindre.*"));
		Files.write(VERSION, "1.1.0".getBytes());
		assertTrue(run().matches("(?s).*Attention.*1.0.0.*1.1.0.*"));
		Files.delete(VERSION);
		// The whole output must be exactly three lines, so Eve, lacking test.use, gets no reply at
		// all.
		assertTrue(run("Steve test", "Eve test").matches("[^\n]*\n\\[Steve] Announcer fonctionne\n[^\n]*\n"));
	}

	@Test
	void announcesAndChangesDelai() throws Exception {
		// Eve's announce prints nothing, &a comes out as §a, and each announced message ends in a
		// space.
		assertTrue(run("Steve announce Hi &aall", "Eve announce Hi", "Steve announce", "Steve changedelai 3", "Steve changedelai abc", "Steve changedelai").contains("[Steve] Hi \u00A7aall \n[Bob] Hi \u00A7aall \n[Steve] Commande incomplete\n[Steve] Le delai est de 3\n[Steve] abc n'est pas un nombre\n[Steve] Commande incomplete"));
	}

	@Test
	void countsDownUntilZeroOrStop() throws Exception {
		assertTrue(run("Steve changedelai 1", "Steve announcedelai Go", "tick", "tick", "tick", "Steve announcedelai", "Steve announcedelai Go", "tick", "tick").contains("[Bob] Go \n[Steve] 1s\n[Bob] 1s\n[Steve] 0s\n[Bob] 0s\n[Steve] Commande incomplete\n[Steve] Go \n[Bob] Go \n[Steve] 0s\n[Bob] 0s\n\u001B"));
		// Nothing appears between [Bob] 4s and the second Go, so stop silences the ticks after it,
		// and the next countdown goes on from 3s.
		assertTrue(run("Steve changedelai 5", "Steve announcedelai Go", "tick", "Steve stop", "tick", "tick", "Steve announcedelai Go", "tick", "tick").contains("[Bob] 4s\n[Steve] Go \n[Bob] Go \n[Steve] 3s\n[Bob] 3s\n[Steve] 2s"));
	}
}
