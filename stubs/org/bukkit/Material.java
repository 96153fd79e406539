// Stand-in for the Bukkit API's Material: the materials the config, the tests and the host use.
package org.bukkit;

public enum Material
{
    AIR, STONE, COBBLESTONE, IRON_ORE, IRON_INGOT, GOLD_ORE, GOLD_INGOT, GOLD_NUGGET, CHEST, OAK_SIGN, OAK_WALL_SIGN;

    /**
     * Bukkit's version also accepts spaces and a minecraft: prefix.
     */
    public static Material matchMaterial(String name)
    {
        try
        {
            return valueOf(name.toUpperCase());
        }
        catch (IllegalArgumentException ex)
        {
            return null;
        }
    }
}
