/*
 * Connects extractor signs to the chests around them, reaching one block in each of x, y and z.
 * putInChest drops one produced item into the first chest in that cube. ExtractorInChestRange
 * scans every point in rp.resourcePoints for a sign that close to a chest and owned by another
 * player. The reach is the same both ways, so any chest a sign can fill also counts as in range of
 * that sign.
 */
package com.telsabex.resourcepoints;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ChestEdit
{
    ResourcePoints rp;

    ChestEdit(ResourcePoints RPPlugin)
    {
        rp = RPPlugin;
    }

    // An extractor's chest lies within one block of its sign in each of x, y and z.
    void putInChest(Location sign, String produceID)
    {
        ItemStack item = rp.itemF.getItem(produceID);
        // A produce name that matches no material adds nothing to any chest.
        if (item == null) return;
        World world = sign.getWorld();
        // The scan runs x, then y, then z from -1 to 1. With chests at both x-1 and x+1 of the
        // sign, the one at x-1 gets the item.
        for (int x = -1; x <= 1; x++)
        {
            for (int y = -1; y <= 1; y++)
            {
                for (int z = -1; z <= 1; z++)
                {
                    Block block = world.getBlockAt(new Location(world, sign.getBlockX()+x, sign.getBlockY()+y, sign.getBlockZ()+z));
                    if (block.getType() == Material.CHEST)
                    {
                        ((Chest)block.getState()).getInventory().addItem(item);
                        // Returning here means one call puts one item into one chest, even when
                        // several chests surround the sign.
                        return;
                    }
                }
            }
        }
    }

    // True when a point in range of the chest is owned by someone other than the player.
    boolean ExtractorInChestRange(Location chest, Player player)
    {
        for (RPoint point : rp.resourcePoints.values())
        {
            Location sign = point.getLocation();
            // The owner test ignores case, so a point owned by "Alice" never counts as another's
            // for player "alice".
            if (sign.getWorld() == chest.getWorld() && Math.abs(sign.getBlockX()-chest.getBlockX()) <= 1 && Math.abs(sign.getBlockY()-chest.getBlockY()) <= 1
                && Math.abs(sign.getBlockZ()-chest.getBlockZ()) <= 1 && !point.getOwnerAsString().equalsIgnoreCase(player.getName()))
            {
                return true;
            }
        }
        return false;
    }
}
