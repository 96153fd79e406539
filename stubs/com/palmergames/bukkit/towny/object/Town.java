// Stand-in for a Towny town: its residents, bank and bonus blocks.
package com.palmergames.bukkit.towny.object;

import com.palmergames.bukkit.towny.exceptions.EconomyException;
import java.util.ArrayList;
import java.util.List;

public class Town
{
    String name;
    List<Resident> residents = new ArrayList<Resident>();
    double holdingBalance;
    int bonusBlocks;

    public Town(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public String toString()
    {
        return name;
    }

    public List<Resident> getResidents()
    {
        return residents;
    }

    /**
     * Only adds to a field and ignores the reason, where Towny deposits into the town's economy
     * account.
     */
    public void collect(double amount, String reason) throws EconomyException
    {
        holdingBalance += amount;
    }

    public double getHoldingBalance()
    {
        return holdingBalance;
    }

    public int getBonusBlocks()
    {
        return bonusBlocks;
    }

    public void addBonusBlocks(int blocks)
    {
        bonusBlocks += blocks;
    }

    public void setBonusBlocks(int blocks)
    {
        bonusBlocks = blocks;
    }
}
