// Stand-in for the maker's Companies plug-in, which the plug-in only looks up.
package com.telsabex.companies;

import org.bukkit.plugin.java.JavaPlugin;

public class Companies extends JavaPlugin
{
}
