// Stand-in for a Minecraft server: loads a plugin jar, then runs typed lines "<player> <command> [args...]".
package org.bukkit;

import java.io.*;
import java.net.*;
import java.util.*;
import java.util.concurrent.*;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public final class StandInServer {
	public final JavaPlugin plugin;

	// Players: Name=permission,permission
	public StandInServer(File jar, String... players) throws Exception {
		for (String player : players) {
			String[] parts = player.split("=", 2);
			List<String> permissions = Arrays.asList(parts[1].split(","));
			Bukkit.PLAYERS.put(parts[0], new Player() {
				public void sendMessage(String message) {
					System.out.println("[" + parts[0] + "] " + message);
				}

				public boolean hasPermission(String name) {
					// Only the listed names count, unlike Bukkit, where operator status and
					// permission defaults can also grant a permission.
					return permissions.contains(name);
				}
			});
		}
		ClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		plugin = (JavaPlugin) loader.loadClass(new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml")).getMain()).newInstance();
		plugin.onEnable();
	}

	public void run(String line) {
		String[] words = line.trim().split("\\s+");
		Player player = Bukkit.PLAYERS.get(words[0]);
		PluginCommand command = words.length > 1 ? plugin.getCommand(words[1]) : null;
		// Unknown input is printed to standard output, where Bukkit would send a message to the
		// sender.
		if (player == null || command == null) {
			System.out.println("Unknown player or command: " + line);
		} else {
			command.execute(player, words[1], Arrays.copyOfRange(words, 2, words.length));
		}
	}

	// Plugin code runs on one thread, as on a real server, with 20 ticks a second.
	public static void main(String[] args) throws Exception {
		ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor();
		StandInServer server = thread.submit(() -> new StandInServer(new File(args[0]), Arrays.copyOfRange(args, 1, args.length))).get();
		thread.scheduleAtFixedRate(BukkitRunnable::tick, 50, 50, TimeUnit.MILLISECONDS);
		new BufferedReader(new InputStreamReader(System.in)).lines().forEach(line -> thread.execute(() -> server.run(line)));
		thread.submit(server.plugin::onDisable).get();
		thread.shutdownNow();
	}
}
