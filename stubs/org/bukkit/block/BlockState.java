// Stand-in for the Bukkit API's BlockState; here it reads and writes its block directly.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.World;

public interface BlockState
{
    World getWorld();

    Location getLocation();

    Block getBlock();

    boolean update();
}
