/*
 * Finds the Economy service in the server's services manager and stores it in rp.econ. If none is
 * registered, it logs a notice and sets rp.vaultEnabled to false, so payments stay off.
 */
package com.telsabex.resourcepoints;

import net.milkbowl.vault.Vault;
import net.milkbowl.vault.economy.Economy;
import org.bukkit.plugin.RegisteredServiceProvider;

public class VaultLink
{
    ResourcePoints rp;

    VaultLink(ResourcePoints RPPlugin, Vault vault)
    {
        rp = RPPlugin;
        RegisteredServiceProvider<Economy> provider = rp.getServer().getServicesManager().getRegistration(Economy.class);
        if (provider == null)
        {
            rp.getLogger().info("No economy registered with Vault, payments disabled");
            rp.vaultEnabled = false;
        }
        else
        {
            rp.econ = provider.getProvider();
        }
    }
}
