// Stand-in for the Bukkit API's Player: messages are printed as "[name] text" and kept.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender
{
    String name;
    World world;
    List<String> permissions;
    List<String> messages = new ArrayList<String>();

    public Player(String name, World world, String... permissions)
    {
        this.name = name;
        this.world = world;
        this.permissions = Arrays.asList(permissions);
    }

    public String getName()
    {
        return name;
    }

    public World getWorld()
    {
        return world;
    }

    public void sendMessage(String message)
    {
        messages.add(message);
        System.out.println("[" + name + "] " + message);
    }

    public boolean hasPermission(String permission)
    {
        // Only names given to the constructor count here; there is no operator status or
        // permission default as on a server.
        return permissions.contains(permission);
    }

    public List<String> getMessages()
    {
        return messages;
    }
}
