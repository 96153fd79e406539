// Stand-in for the Bukkit API's ServicesManager.
package org.bukkit.plugin;

import java.util.HashMap;

public class ServicesManager
{
    HashMap<Class<?>, RegisteredServiceProvider<?>> providers = new HashMap<Class<?>, RegisteredServiceProvider<?>>();

    public <T> void register(Class<T> service, T provider, Plugin plugin)
    {
        // A later provider replaces the earlier one, and the plugin argument is ignored.
        providers.put(service, new RegisteredServiceProvider<T>(provider));
    }

    /**
     * Null when nothing is registered for the service.
     */
    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service)
    {
        return (RegisteredServiceProvider<T>) providers.get(service);
    }
}
