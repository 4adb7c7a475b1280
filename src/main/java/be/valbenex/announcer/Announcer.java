/*
 * Main plugin class. On enable it writes the default config, logs a coloured start message and
 * registers one shared Commandtest for five commands. It then compares the running version with
 * the first line fetched from the configured update address. The ANSI constants colour console
 * text, and each message ends with ANSI_RESET so later output is not coloured.
 */
package be.valbenex.announcer;

import be.valbenex.announcer.commands.Commandtest;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.bukkit.plugin.java.JavaPlugin;

public class Announcer extends JavaPlugin {

	public static final String ANSI_RESET = "\u001B[0m";
	public static final String ANSI_BLACK = "\u001B[30m";
	public static final String ANSI_RED = "\u001B[31m";
	public static final String ANSI_GREEN = "\u001B[32m";
	public static final String ANSI_YELLOW = "\u001B[33m";
	public static final String ANSI_BLUE = "\u001B[34m";
	public static final String ANSI_PURPLE = "\u001B[35m";
	public static final String ANSI_CYAN = "\u001B[36m";
	public static final String ANSI_WHITE = "\u001B[37m";


	public void onEnable() {
		// Runs first so that getConfig, both here and in Commandtest, can read update-url and the
		// message keys from the bundled defaults.
		saveDefaultConfig();
		System.out.println(ANSI_GREEN+"Le Plugin Announcer v"+getDescription().getVersion()+" viens de s'allumer"+ ANSI_RESET);



		// One instance serves all five commands, so the delay set by changedelai and the flag set
		// by stop are seen by announcedelai.
		Commandtest commandTest = new Commandtest(this);
		getCommand("test").setExecutor(commandTest);
		getCommand("announce").setExecutor(commandTest);
		getCommand("announcedelai").setExecutor(commandTest);
		getCommand("changedelai").setExecutor(commandTest);
		getCommand("stop").setExecutor(commandTest);

		checkForUpdates(this.getDescription().getVersion());

	}

	public void checkForUpdates(String thisVersion){
		try{

			URL spigotUrl = new URL(getConfig().getString("update-url"));
			URLConnection con = spigotUrl.openConnection();
			BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
			String newVersion = reader.readLine();
			reader.close();
			// The comparison is exact, so a fetched "1.0.1" against a running "1.0.0" reports a
			// new version.
			if(!thisVersion.equals(newVersion)){

				System.out.println(ANSI_RED+ "Attention" + ANSI_CYAN + " Une nouvelle version de Announcer est disponible. Old version : " + ANSI_YELLOW + thisVersion + ANSI_CYAN + " New version : " + ANSI_YELLOW + newVersion + ANSI_RESET);

			}else{
				System.out.println(ANSI_CYAN+"Le plugin Announcer est a jour"+ANSI_RESET);
			}

		}catch(Exception ex){
			System.err.println("Error for verification to NEW_UPDATE, check new update on https://www.spigotmc.org/resources/announcer.89038/");
		}

	}


	public void onDisable() {
		System.out.println(ANSI_RED+"Le Plugin Announcer v1.0.0 viens de s'eteindre"+ ANSI_RESET);
	}


}
