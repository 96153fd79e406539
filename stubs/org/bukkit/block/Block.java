// Stand-in for the Bukkit API's Block: a sign's four lines and a chest's inventory stay with it.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.type.WallSign;
import org.bukkit.inventory.Inventory;

public class Block
{
    Location location;
    Material type = Material.AIR;
    String[] lines = {"", "", "", ""};
    Inventory inventory = new Inventory();

    public Block(Location location)
    {
        this.location = location;
    }

    public Material getType()
    {
        return type;
    }

    public void setType(Material type)
    {
        this.type = type;
    }

    public Location getLocation()
    {
        return location;
    }

    public World getWorld()
    {
        return location.getWorld();
    }

    /**
     * Nothing drops and the chest inventory stays, unlike Bukkit, where breaking a block drops its
     * items.
     */
    public boolean breakNaturally()
    {
        type = Material.AIR;
        lines = new String[] {"", "", "", ""};
        return true;
    }

    public BlockData getBlockData()
    {
        if (type == Material.OAK_SIGN) return new org.bukkit.block.data.type.Sign() {};
        if (type == Material.OAK_WALL_SIGN) return new WallSign() {};
        return new BlockData() {};
    }

    public BlockState getState()
    {
        if (type == Material.OAK_SIGN || type == Material.OAK_WALL_SIGN) return new SignState();
        if (type == Material.CHEST) return new ChestState();
        return new State();
    }

    class State implements BlockState
    {
        public World getWorld()
        {
            return location.getWorld();
        }

        public Location getLocation()
        {
            return location;
        }

        public Block getBlock()
        {
            return Block.this;
        }

        /**
         * Sign lines and chest contents already write straight to the block, so this does nothing;
         * a BlockState in Bukkit is a snapshot that update() writes back.
         */
        public boolean update()
        {
            return true;
        }
    }

    class SignState extends State implements Sign
    {
        public String getLine(int index)
        {
            return lines[index];
        }

        public void setLine(int index, String line)
        {
            lines[index] = line;
        }
    }

    class ChestState extends State implements Chest
    {
        public Inventory getInventory()
        {
            return inventory;
        }
    }
}
