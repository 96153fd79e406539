// Stand-in for the Bukkit API's Inventory: items of one material stack together.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

public class Inventory
{
    List<ItemStack> contents = new ArrayList<ItemStack>();

    public void addItem(ItemStack item)
    {
        for (ItemStack stack : contents)
        {
            if (stack.type == item.type)
            {
                // There is no stack limit here, so amounts grow past 64, unlike Bukkit.
                stack.amount += item.amount;
                return;
            }
        }
        contents.add(item);
    }

    public List<ItemStack> getContents()
    {
        return contents;
    }
}
