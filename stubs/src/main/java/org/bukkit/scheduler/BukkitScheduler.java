// Stand-in for the server API: runs each task on the tick its delay ends, advanced one tick at a time.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler
{
	private final TreeMap<Long, List<Runnable>> tasks = new TreeMap<>();
	private long tick;

	public void scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay)
	{
		tasks.computeIfAbsent(tick + delay, k -> new ArrayList<>()).add(task);
	}

	public void tick()
	{
		tick++;
		while (!tasks.isEmpty() && tasks.firstKey() <= tick)
		{
			tasks.pollFirstEntry().getValue().forEach(Runnable::run);
		}
	}
}
