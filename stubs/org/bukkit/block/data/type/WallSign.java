// Stand-in for the Bukkit API's data of a wall sign.
package org.bukkit.block.data.type;

import org.bukkit.block.data.BlockData;

public interface WallSign extends BlockData
{
}
