// Stand-in for the Bukkit API (org.bukkit), written for this project's tests and start; not the real server.
package org.bukkit.plugin;

public interface ServicesManager {
    <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority);
    /** The highest-priority registration of the service, or null. */
    <T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}
