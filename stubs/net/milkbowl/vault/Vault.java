// Stand-in for the Vault plug-in: registers an in-memory economy when enabled.
package net.milkbowl.vault;

import net.milkbowl.vault.economy.Economy;
import org.bukkit.plugin.java.JavaPlugin;

public class Vault extends JavaPlugin
{
    public void onEnable()
    {
        // Real Vault registers an Economy only as a bridge to an installed economy plug-in; this
        // registers its own.
        getServer().getServicesManager().register(Economy.class, new Economy(), this);
    }
}
