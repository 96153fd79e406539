// Stand-in for Towny's TownyUniverse, the holder of its data source.
package com.palmergames.bukkit.towny.object;

import com.palmergames.bukkit.towny.db.TownyDataSource;

public class TownyUniverse
{
    static TownyDataSource dataSource;

    public static TownyDataSource getDataSource()
    {
        return dataSource;
    }

    public static void clear()
    {
        dataSource = new TownyDataSource();
    }
}
