// Stand-in for the Bukkit API's Event; the events the plug-in cancels keep the flag here.
package org.bukkit.event;

public abstract class Event
{
    boolean cancelled;

    public boolean isCancelled()
    {
        return cancelled;
    }

    /**
     * Any event can be cancelled here, not only Cancellable ones.
     */
    public void setCancelled(boolean cancel)
    {
        cancelled = cancel;
    }
}
