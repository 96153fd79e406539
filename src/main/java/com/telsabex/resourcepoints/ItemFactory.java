/*
 * Turns a produce name from an extractor's minedMaterial entries into a single item for ChestEdit
 * to store.
 */
package com.telsabex.resourcepoints;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class ItemFactory
{
    // One item of the material named by produceID, in any case; null when it names none.
    ItemStack getItem(String produceID)
    {
        Material material = Material.matchMaterial(produceID);
        if (material == null) return null;
        return new ItemStack(material, 1);
    }
}
