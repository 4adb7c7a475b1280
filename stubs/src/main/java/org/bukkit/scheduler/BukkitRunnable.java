// Stand-in for the Bukkit API.
package org.bukkit.scheduler;

import java.util.*;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable, BukkitTask {
	private static final List<BukkitRunnable> TASKS = new ArrayList<>();
	private long wait, period;

	public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
		wait = delay;
		this.period = period;
		TASKS.add(this);
		return this;
	}

	/**
	 * Cancelling an unscheduled task does nothing; Bukkit throws IllegalStateException.
	 */
	public void cancel() {
		TASKS.remove(this);
	}

	// One server tick.
	public static void tick() {
		for (BukkitRunnable task : new ArrayList<>(TASKS)) {
			if (--task.wait <= 0) {
				task.wait = task.period;
				task.run();
			}
		}
	}
}
