// Stand-in for the Bukkit API's scheduler: repeating tasks run as the host lets ticks pass.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler
{
    long tick;
    List<Runnable> tasks = new ArrayList<Runnable>();
    // For each task: the tick it runs next, and its period.
    List<long[]> times = new ArrayList<long[]>();

    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period)
    {
        tasks.add(task);
        times.add(new long[] {tick + delay, period});
        return tasks.size();
    }

    /**
     * A task's exception is logged, as a server does, and the task runs again when next due.
     */
    public void passTicks(long ticks)
    {
        for (long end = tick + ticks; tick < end;)
        {
            tick++;
            for (int i = 0; i < tasks.size(); i++)
            {
                // Only a task due exactly on this tick runs, so a delay of 0 never runs here,
                // though Bukkit runs it on the next tick.
                if (times.get(i)[0] != tick) continue;
                times.get(i)[0] += times.get(i)[1];
                try
                {
                    tasks.get(i).run();
                }
                catch (RuntimeException ex)
                {
                    Logger.getLogger("Server").log(Level.SEVERE, "Task " + (i + 1) + " generated an exception", ex);
                }
            }
        }
    }
}
