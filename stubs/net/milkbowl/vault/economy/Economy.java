// Stand-in for Vault's Economy: player balances in memory.
package net.milkbowl.vault.economy;

import java.util.HashMap;

public class Economy
{
    HashMap<String, Double> balances = new HashMap<String, Double>();

    /**
     * Vault's depositPlayer returns an EconomyResponse; this one returns nothing.
     */
    public void depositPlayer(String player, double amount)
    {
        balances.merge(player, amount, Double::sum);
    }

    public double getBalance(String player)
    {
        return balances.getOrDefault(player, 0.0);
    }
}
