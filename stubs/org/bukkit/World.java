// Stand-in for a Minecraft world: blocks kept in memory, AIR where unset.
package org.bukkit;

import java.util.HashMap;
import org.bukkit.block.Block;

public class World
{
    String name;
    HashMap<String, Block> blocks = new HashMap<String, Block>();

    public World(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public Block getBlockAt(Location location)
    {
        // The block keeps the given Location as is; a block in Bukkit reports whole-number block
        // coordinates.
        return blocks.computeIfAbsent(location.getBlockX() + "," + location.getBlockY() + "," + location.getBlockZ(), key -> new Block(location));
    }
}
