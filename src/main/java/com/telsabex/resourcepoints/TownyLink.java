/*
 * Resolves Towny towns by name or by resident through the plugin's townyDataSource, then credits
 * town accounts, adjusts bonus blocks and pays residents through the plugin's econ. Both lookups
 * return null on failure.
 */
package com.telsabex.resourcepoints;

import com.palmergames.bukkit.towny.exceptions.EconomyException;
import com.palmergames.bukkit.towny.exceptions.NotRegisteredException;
import com.palmergames.bukkit.towny.object.Resident;
import com.palmergames.bukkit.towny.object.Town;

import java.util.logging.Logger;

public class TownyLink
{
	private ResourcePoints rp;

	TownyLink(ResourcePoints RPPlugin)
	{
		rp = RPPlugin;
	}
	
	Town getTownFromName(String townName)
	{
		Town town = null;
		try
		{
			town = rp.townyDataSource.getTown(townName);
		}
		catch (NotRegisteredException ex)
		{
			// A missing town is only logged, and the null result goes back to the caller.
			Logger.getLogger(TownyLink.class.getName()).warning("Town does not exist "+townName);
		}
		return town;
	}

	
	Town getTownFromPlayer(String player)
	{
		Town town = null;
		// Any failure in either lookup yields null without logging.
		try
		{
			Resident res = rp.townyDataSource.getResident(player);
			town = res.getTown();
		} catch (Exception ex)
		{
			town = null;
		}
		return town;
	}
	
	public void giveTownMoney(Town town, int intMoney)
	{
		try
		{
			// An economy failure is logged, not rethrown, so that payment is dropped.
			town.collect(intMoney, "Extractor income");
		} catch (EconomyException ex)
		{
			Logger.getLogger(TownyLink.class.getName()).warning("Town cant be paid "+town.getName());
		}
	}
	
	public void giveTownBonus(Town town, int intBonus)
	{
		town.addBonusBlocks(intBonus);
	}
	
	public void removeTownBonus(Town town, int intBonus)
	{
		// The count is clamped at zero, so 10 blocks minus 15 leaves 0.
		int blocks = town.getBonusBlocks() - intBonus;
		
		if(blocks < 0)
		{
			blocks = 0;
		}
		
		town.setBonusBlocks(blocks);
	}
	
	public void payAllTownPlayers(Town town, int money)
	{
		for (Resident resident : town.getResidents())
		{
			// Each resident gets the full amount rather than a share.
			rp.econ.depositPlayer(resident.getName(), money);
		}	
	}

}
