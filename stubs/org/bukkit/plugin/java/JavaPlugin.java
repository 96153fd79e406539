// Stand-in for the Bukkit API's JavaPlugin: a plug-in's server, data folder, logger and config.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin
{
    // Set before the subclass's own fields, whose initialisers use them.
    Server server = Bukkit.getServer();
    File dataFolder = new File(server.getPluginsFolder(), getName());
    FileConfiguration config;

    public Server getServer()
    {
        return server;
    }

    public File getDataFolder()
    {
        return dataFolder;
    }

    public Logger getLogger()
    {
        return Logger.getLogger(getName());
    }

    public String getName()
    {
        // Bukkit takes the name from plugin.yml; here it is the class's simple name.
        return getClass().getSimpleName();
    }

    public FileConfiguration getConfig()
    {
        if (config == null) reloadConfig();
        return config;
    }

    public void reloadConfig()
    {
        // No defaults from the bundled config.yml are attached, unlike Bukkit, so keys missing
        // from the file read as empty.
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
    }

    /**
     * Writes the config.yml bundled with the plug-in, unless there is one already.
     */
    public void saveDefaultConfig()
    {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) return;
        dataFolder.mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/config.yml"))
        {
            Files.copy(in, file.toPath());
        }
        catch (IOException ex)
        {
            getLogger().log(Level.SEVERE, "Could not save config.yml", ex);
        }
    }

    public void onEnable()
    {
    }

    public void onDisable()
    {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
    {
        return false;
    }
}
