// Stand-in for the Bukkit API's data of a standing sign.
package org.bukkit.block.data.type;

import org.bukkit.block.data.BlockData;

public interface Sign extends BlockData
{
}
