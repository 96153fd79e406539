// Stand-in for Towny's EconomyException.
package com.palmergames.bukkit.towny.exceptions;

public class EconomyException extends Exception
{
}
