// Stand-in for the Bukkit API's chat colour codes.
package org.bukkit;

public enum ChatColor
{
    GOLD('6'), DARK_PURPLE('5'), RED('c');

    char code;

    ChatColor(char code)
    {
        this.code = code;
    }

    public String toString()
    {
        return "\u00A7" + code;
    }
}
