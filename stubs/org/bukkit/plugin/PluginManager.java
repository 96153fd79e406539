// Stand-in for the Bukkit API's PluginManager: the loaded plug-ins and the event handlers.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager
{
    List<Plugin> plugins = new ArrayList<Plugin>();
    LinkedHashMap<Method, Listener> handlers = new LinkedHashMap<Method, Listener>();

    /**
     * The host's part: plug-ins are enabled in the order they were added.
     */
    public void addPlugin(Plugin plugin)
    {
        plugins.add(plugin);
    }

    public List<Plugin> getPlugins()
    {
        return plugins;
    }

    /**
     * Null when no plug-in of that name is loaded.
     */
    public Plugin getPlugin(String name)
    {
        for (Plugin plugin : plugins)
        {
            if (plugin.getName().equals(name)) return plugin;
        }
        return null;
    }

    public void registerEvents(Listener listener, Plugin plugin)
    {
        for (Method method : listener.getClass().getDeclaredMethods())
        {
            if (method.isAnnotationPresent(EventHandler.class))
            {
                method.setAccessible(true);
                // The map is keyed by Method, so a second listener of the same class replaces the
                // first, where Bukkit keeps both.
                handlers.put(method, listener);
            }
        }
    }

    /**
     * A handler's exception is logged, as a server does, and the other handlers still run.
     */
    public void callEvent(Event event)
    {
        for (Method method : handlers.keySet())
        {
            // Every matching handler runs in registration order, ignoring priority, and a
            // cancelled event still reaches later handlers.
            if (!method.getParameterTypes()[0].isInstance(event)) continue;
            try
            {
                method.invoke(handlers.get(method), event);
            }
            catch (ReflectiveOperationException ex)
            {
                Logger.getLogger("Server").log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName(), ex.getCause());
            }
        }
    }
}
