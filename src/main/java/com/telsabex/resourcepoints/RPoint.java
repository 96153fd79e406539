/*
 * Holds one resource point: its extractor type, owner and attacker as player names, the minutes
 * left in a capture, and its sign's location. The location is kept as a "world,x,y,z" string that
 * is both the key in rp.resourcePoints and the file name under savedPoints. Players are stored
 * only by name, so getOwner finds a Player only while that player is online.
 */
package com.telsabex.resourcepoints;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class RPoint
{
    // the extractor name, the sign's second line
    String type;
    // minutes left in a capture
    int takeoverTime;
    // "world,x,y,z", the key of resourcePoints
    String location;
    String owner;
    // "none" when the point is not under attack
    String attacker = "none";

    String getLocationAsString()
    {
        return location;
    }

    void setLocationFromString(String loc)
    {
        location = loc;
    }

    // the "world,x,y,z" key of a block's location
    static String locationKey(Location loc)
    {
        // Block coordinates are used, so a sign at 0,64,0 in "world" gives "world,0,64,0".
        return loc.getWorld().getName()+","+loc.getBlockX()+","+loc.getBlockY()+","+loc.getBlockZ();
    }

    void setLocationFromLocation(Location loc)
    {
        location = locationKey(loc);
    }

    Location getLocation()
    {
        // Expects the four comma-separated parts locationKey writes. The world is looked up by
        // name on the running server.
        String[] parts = location.split(",");
        return new Location(Bukkit.getWorld(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), Integer.parseInt(parts[3]));
    }

    String getOwnerAsString()
    {
        return owner;
    }

    void setOwnerFromString(String name)
    {
        owner = name;
    }

    void setOwnerFromPlayer(Player player)
    {
        owner = player.getName();
    }

    // null when the owner is offline
    Player getOwner()
    {
        return Bukkit.getPlayer(owner);
    }

    String getAttackerAsString()
    {
        return attacker;
    }

    void setAttackerFromString(String name)
    {
        attacker = name;
    }

    void setAttackerFromPlayer(Player player)
    {
        attacker = player.getName();
    }
}
