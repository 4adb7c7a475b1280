/*
 * Handles five commands, and only players can use them: test replies with a configured line, and
 * announce broadcasts its arguments to players holding announce.accept. changedelai stores a
 * countdown length, announcedelai broadcasts and then counts that length down once a second, and
 * stop sets a flag the running countdown checks. Non-player senders, missing permissions and
 * failed argument checks all end by returning false.
 */
package be.valbenex.announcer.commands;

import be.valbenex.announcer.Announcer;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class Commandtest implements CommandExecutor {


	private Announcer main;
	/**
	 * Countdown length in seconds. Only changedelai sets it and the countdown task lowers it, so
	 * after one countdown it stays at 0 until changed again.
	 */
	public int delai;
	/**
	 * Cleared when announcedelai starts a countdown and set by stop; the task reads it on each
	 * run.
	 */
	public boolean stop;

	public Commandtest(Announcer announcer){
		this.main=announcer;

	}

	public boolean onCommand(CommandSender sender, Command cmd, String msg, String[] args){
		if(sender instanceof Player){
			Player player = (Player) sender;
			if(cmd.getName().equalsIgnoreCase("test")
					&& player.hasPermission("test.use")){
				player.sendMessage(main.getConfig().getString("commands.test"));
				return true;
			}
			if(cmd.getName().equalsIgnoreCase("announce")
					&& player.hasPermission("announce.use")){

				if (args.length >= 1) {
					StringBuilder bc = new StringBuilder();
					for ( String part : args) {
						// Each argument gets a trailing space, so "&aHi all" becomes "&aHi all "
						// and shows in green once the & codes are translated.
						bc.append(part + " ");
					}
					for(Player playerall : Bukkit.getOnlinePlayers()){

						if(playerall.hasPermission("announce.accept")){
							playerall.sendMessage(ChatColor.translateAlternateColorCodes('&', bc.toString()));
						}
					}
					return true;
				}
				else{
					player.sendMessage(main.getConfig().getString("messages.uncomplete"));
				}

			}
			if(cmd.getName().equalsIgnoreCase("stop")
					&& player.hasPermission("stop.use"))
			{
				stop = true;
				return true;
			}
			if(cmd.getName().equalsIgnoreCase("changedelai")
					&& player.hasPermission("changedelai.use")){

				if(args.length >= 1)
				{
					try {
						// A non-numeric value such as "abc" throws, and the sender sees "abc "
						// followed by the nonumber message. Negative numbers are accepted, so a
						// countdown shows "-5s" once and stops.
						delai = Integer.parseInt(args[0]);
						player.sendMessage(main.getConfig().getString("messages.changedelaimessage") + " " + delai);
						return true;
					}
					catch(Exception e)
					{
						player.sendMessage(args[0] + " " + main.getConfig().getString("messages.nonumber"));
					}

				}
				else{
					player.sendMessage(main.getConfig().getString("messages.uncomplete"));
				}
			}
			if(cmd.getName().equalsIgnoreCase("announcedelai")
					&& player.hasPermission("announcedelai.use")){

				if (args.length >= 1) {

					StringBuilder bc = new StringBuilder();
					for ( String part : args) {
						bc.append(part + " ");
					}
					for(Player playerall : Bukkit.getOnlinePlayers()){

						if(playerall.hasPermission("announce.accept")){
							playerall.sendMessage(ChatColor.translateAlternateColorCodes('&', bc.toString()));
						}
					}

					stop = false;
					// Countdown broadcast every second until delai reaches 0 or stop is set
					new BukkitRunnable() {

						public void run() {

							for(Player playerall : Bukkit.getOnlinePlayers()){
								if(playerall.hasPermission("announce.accept")){
									playerall.sendMessage(delai + "s");
								}
							}

							// The count is sent before this check, so with delai 3 players see 3s,
							// 2s, 1s, 0s and then the task cancels, leaving delai at 0.
							if(delai <= 0){
								cancel();
								return;
							}
							if(stop){
								cancel();
							}
							delai-=1;
						}
					}.runTaskTimer(main, 20,20);
					return true;
				}
				else{
					player.sendMessage(main.getConfig().getString("messages.uncomplete"));
				}
			}
		}
		return false;
	}
}
