// Stand-in for Towny's data source: towns and residents in memory.
package com.palmergames.bukkit.towny.db;

import com.palmergames.bukkit.towny.exceptions.NotRegisteredException;
import com.palmergames.bukkit.towny.object.Resident;
import com.palmergames.bukkit.towny.object.Town;
import java.util.HashMap;

public class TownyDataSource
{
    HashMap<String, Town> towns = new HashMap<String, Town>();
    HashMap<String, Resident> residents = new HashMap<String, Resident>();

    public Town getTown(String name) throws NotRegisteredException
    {
        if (!towns.containsKey(name)) throw new NotRegisteredException("No town " + name);
        return towns.get(name);
    }

    public Resident getResident(String name) throws NotRegisteredException
    {
        if (!residents.containsKey(name)) throw new NotRegisteredException("No resident " + name);
        return residents.get(name);
    }

    /**
     * The host's part: makes the town when first named and the players its residents.
     */
    public Town addTown(String name, String... players)
    {
        Town town = towns.computeIfAbsent(name, Town::new);
        for (String player : players)
        {
            residents.computeIfAbsent(player, Resident::new).setTown(town);
        }
        return town;
    }
}
