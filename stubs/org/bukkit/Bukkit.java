// Stand-in for the Bukkit API's static entry point to the running server.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Bukkit
{
    static Server server;

    public static Server getServer()
    {
        return server;
    }

    public static void setServer(Server newServer)
    {
        server = newServer;
    }

    public static Player getPlayer(String name)
    {
        // Exact name only; Bukkit's getPlayer also matches by name prefix.
        return server.getPlayer(name);
    }

    public static PluginManager getPluginManager()
    {
        return server.getPluginManager();
    }

    public static World getWorld(String name)
    {
        return server.getWorld(name);
    }
}
