// Bukkit API stand-in: sync tasks run by server ticks, after their delay and then every period.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private static class Task {
		Runnable runnable;
		long due, period;
	}

	private final Map<Integer, Task> tasks = new TreeMap<Integer, Task>();
	private int lastId;
	private long now;

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		return scheduleSyncRepeatingTask(plugin, task, delay, 0);
	}

	/** A period below 1 runs the task once. */
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable runnable, long delay, long period) {
		Task task = new Task();
		task.runnable = runnable;
		task.due = now + delay;
		task.period = period;
		tasks.put(++lastId, task);
		return lastId;
	}

	public void cancelTask(int id) {
		tasks.remove(id);
	}

	/** One tick: each task that is due runs, in the order they were scheduled. */
	public void tick() {
		now++;
		for (Integer id : new ArrayList<Integer>(tasks.keySet())) {
			Task task = tasks.get(id);
			if (task != null && task.due <= now) {
				if (task.period > 0) {
					task.due += task.period;
				} else {
					tasks.remove(id);
				}
				task.runnable.run();
			}
		}
	}

	public List<String> list() {
		List<String> lines = new ArrayList<String>();
		for (Map.Entry<Integer, Task> task : tasks.entrySet()) {
			lines.add("task " + task.getKey() + " in " + (task.getValue().due - now) + " every " + task.getValue().period);
		}
		return lines;
	}
}
