/*
 * Moves plug-in state between YAML files and the shared fields of the main plug-in object.
 * getConfigData fills settings, extractors and points; saveAll writes the points back. data.yml
 * holds only the list of point keys, and each key names savedPoints/KEY.yml with that point's
 * type, owner, attacker and takeoverTime, so the writes in saveAll and the reads in getConfigData
 * must agree on that key. rp.dataFile must already be loaded when getConfigData runs, since the
 * saved keys come from it.
 */
package com.telsabex.resourcepoints;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.configuration.file.YamlConfiguration;

public class RPData
{
    ResourcePoints rp;

    RPData(ResourcePoints RPPlugin)
    {
        rp = RPPlugin;
    }

    // 1 when the folder was created, 0 otherwise
    int createFolders(File folder)
    {
        // mkdirs also gives false when the folder already exists, so an existing folder yields 0.
        if (folder.mkdirs()) return 1;
        return 0;
    }

    void createDataFile(ResourcePoints plugin)
    {
        plugin.dataFile = new YamlConfiguration();
        // Writes an empty data.yml to rp.rpData and keeps the same object as rp.dataFile.
        save(plugin.dataFile, plugin.rpData);
    }

    /**
     * Reads config.yml and the extractors in it, then every saved point. Runs at enable and on
     * reload.
     */
    void getConfigData()
    {
        rp.config = rp.getConfig();
        rp.worlds = rp.config.getStringList("worlds");
        rp.enabledExtractors = rp.config.getStringList("enabledExtractors");
        rp.timeTillTakeover = rp.config.getInt("timeTillTakeover");
        rp.timeBetweenPayments = rp.config.getInt("timeBetweenPayments");
        rp.timeBetweenResources = rp.config.getInt("timeBetweenResources");
        // Clearing first lets a reload drop extractors no longer listed in enabledExtractors.
        rp.extractors.clear();
        // A name with no section under extractors still loads, with zero amounts, allTeam false
        // and empty lists.
        for (String name : rp.enabledExtractors)
        {
            // For "Iron" the keys read are "extractors.Iron.money", "extractors.Iron.townMoney"
            // and so on.
            String path = "extractors." + name + ".";
            Extractor ex = new Extractor();
            ex.money = rp.config.getInt(path + "money");
            ex.townMoney = rp.config.getInt(path + "townMoney");
            ex.townBonus = rp.config.getInt(path + "townBonus");
            ex.allTeam = rp.config.getBoolean(path + "allTeam");
            ex.minedMaterial = rp.config.getStringList(path + "minedMaterial");
            ex.miningWorlds = rp.config.getStringList(path + "miningWorlds");
            rp.extractors.put(name, ex);
        }
        rp.savedResourcePoints = rp.dataFile.getStringList("savedResourcePoints");
        // Unlike extractors, resourcePoints is not cleared first; each saved key replaces the
        // entry with the same key.
        for (String key : rp.savedResourcePoints)
        {
            // A key with no file loads as an empty configuration. That point gets a null type,
            // owner and attacker and a takeoverTime of 0.
            YamlConfiguration pointFile = YamlConfiguration.loadConfiguration(new File(rp.savedPoints, key + ".yml"));
            RPoint point = new RPoint();
            point.setLocationFromString(key);
            point.type = pointFile.getString("type");
            point.setOwnerFromString(pointFile.getString("owner"));
            point.setAttackerFromString(pointFile.getString("attacker"));
            point.takeoverTime = pointFile.getInt("takeoverTime");
            rp.resourcePoints.put(key, point);
        }
    }

    // Each point to savedPoints/KEY.yml, and the list of keys to data.yml.
    void saveAll()
    {
        List<String> keys = new ArrayList<String>();
        for (RPoint point : rp.resourcePoints.values())
        {
            YamlConfiguration pointFile = new YamlConfiguration();
            pointFile.set("type", point.type);
            pointFile.set("owner", point.getOwnerAsString());
            pointFile.set("attacker", point.getAttackerAsString());
            pointFile.set("takeoverTime", point.takeoverTime);
            // The file name is the key itself, e.g. savedPoints/world,5,64,0.yml.
            save(pointFile, new File(rp.savedPoints, point.getLocationAsString() + ".yml"));
            keys.add(point.getLocationAsString());
        }
        // Files of points no longer in the map stay on disk; only their keys leave the list.
        rp.dataFile.set("savedResourcePoints", keys);
        save(rp.dataFile, rp.rpData);
    }

    /**
     * An IOException is logged and not rethrown, so saveAll goes on with the next file.
     */
    void save(YamlConfiguration yaml, File file)
    {
        try
        {
            yaml.save(file);
        }
        catch (IOException ex)
        {
            rp.getLogger().log(Level.SEVERE, "Could not save " + file, ex);
        }
    }
}
