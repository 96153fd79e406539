// Stand-in for the Bukkit API's Command, named as in plugin.yml.
package org.bukkit.command;

public class Command
{
    String name;

    public Command(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }
}
