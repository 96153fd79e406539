// Stand-in for the Bukkit API's ItemStack.
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack
{
    Material type;
    int amount;

    public ItemStack(Material type, int amount)
    {
        this.type = type;
        this.amount = amount;
    }

    /**
     * Gives e.g. "STONE x5", without Bukkit's ItemStack{...} wrapper.
     */
    public String toString()
    {
        return type + " x" + amount;
    }
}
