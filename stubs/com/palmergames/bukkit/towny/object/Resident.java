// Stand-in for a Towny resident.
package com.palmergames.bukkit.towny.object;

import com.palmergames.bukkit.towny.exceptions.NotRegisteredException;

public class Resident
{
    String name;
    Town town;

    public Resident(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public Town getTown() throws NotRegisteredException
    {
        if (town == null) throw new NotRegisteredException(name + " has no town");
        return town;
    }

    public void setTown(Town newTown)
    {
        if (town != null) town.residents.remove(this);
        town = newTown;
        town.residents.add(this);
    }
}
