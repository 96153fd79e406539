// Stand-in for the Bukkit API's FileConfiguration: nested maps read and written by dotted path.
package org.bukkit.configuration.file;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FileConfiguration
{
    Map<String, Object> root = new LinkedHashMap<String, Object>();

    public Object get(String path)
    {
        Object value = root;
        // An empty path looks up the key "" and gives null, where Bukkit's get returns the section
        // itself.
        for (String key : path.split("\\."))
        {
            if (!(value instanceof Map)) return null;
            value = ((Map<?, ?>) value).get(key);
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value)
    {
        Map<String, Object> map = root;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++)
        {
            map = (Map<String, Object>) map.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>());
        }
        // A null value is stored as is; Bukkit's set removes the key instead.
        map.put(keys[keys.length - 1], value);
    }

    public int getInt(String path)
    {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public String getString(String path)
    {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String path)
    {
        return Boolean.TRUE.equals(get(path));
    }

    public List<String> getStringList(String path)
    {
        List<String> list = new ArrayList<String>();
        if (get(path) instanceof List<?> values)
        {
            for (Object value : values) list.add(String.valueOf(value));
        }
        return list;
    }
}
