// Stand-in for the Bukkit API's YamlConfiguration, on SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Map;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration
{
    /**
     * Empty when the file is missing or can't be read.
     */
    public static YamlConfiguration loadConfiguration(File file)
    {
        try (Reader reader = new FileReader(file))
        {
            return loadConfiguration(reader);
        }
        catch (IOException ex)
        {
            return new YamlConfiguration();
        }
    }

    public static YamlConfiguration loadConfiguration(Reader reader)
    {
        YamlConfiguration config = new YamlConfiguration();
        // Malformed YAML throws here; Bukkit's loadConfiguration logs it and returns an empty
        // configuration.
        Map<String, Object> map = new Yaml().load(reader);
        if (map != null) config.root = map;
        return config;
    }

    public void save(File file) throws IOException
    {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        // Missing parent folders are not created, unlike Bukkit's save.
        try (Writer writer = new FileWriter(file))
        {
            new Yaml(options).dump(root, writer);
        }
    }
}
