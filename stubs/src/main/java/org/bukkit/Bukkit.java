// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.*;
import org.bukkit.entity.Player;

public final class Bukkit {
	/**
	 * Filled once at startup; nobody joins or leaves.
	 */
	static final Map<String, Player> PLAYERS = new LinkedHashMap<>();

	public static Collection<? extends Player> getOnlinePlayers() {
		return PLAYERS.values();
	}
}
