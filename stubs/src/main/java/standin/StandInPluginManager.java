// Stand-in for the Bukkit server (CraftBukkit side), written for this project's tests and start; not the real server.
package standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.ServicesManager;

/** Plugins by name, @EventHandler methods found by reflection, and registered services. */
public class StandInPluginManager implements PluginManager, ServicesManager {
    private record Handler(Plugin plugin, Listener listener, Method method, Class<?> type, EventHandler info) {}

    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final List<Handler> handlers = new CopyOnWriteArrayList<>();
    private final List<RegisteredServiceProvider<?>> services = new CopyOnWriteArrayList<>();

    public void addPlugin(Plugin plugin) { plugins.put(plugin.getName(), plugin); }
    public List<Plugin> getPlugins() { return new ArrayList<>(plugins.values()); }

    @Override
    public Plugin getPlugin(String name) { return plugins.get(name); }

    @Override
    public boolean isPluginEnabled(String name) {
        Plugin p = plugins.get(name);
        return p != null && p.isEnabled();
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // There is no check that the plugin is enabled; Bukkit throws IllegalPluginAccessException
        // when a disabled plugin registers a listener.
        Set<Method> methods = new LinkedHashSet<>(List.of(listener.getClass().getMethods()));
        methods.addAll(List.of(listener.getClass().getDeclaredMethods()));
        for (Method m : methods) {
            EventHandler info = m.getAnnotation(EventHandler.class);
            if (info == null || m.isBridge() || m.isSynthetic()) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                throw new IllegalArgumentException(plugin.getName() + " tried to register an invalid EventHandler " + m);
            m.setAccessible(true);
            handlers.add(new Handler(plugin, listener, m, m.getParameterTypes()[0], info));
        }
    }

    /** Drops the plugin's handlers and services (on disable). */
    public void unregister(Plugin plugin) {
        handlers.removeIf(h -> h.plugin == plugin);
        services.removeIf(s -> s.getPlugin() == plugin);
    }

    /** Calls the handlers of the event's type, LOWEST to MONITOR, in registration order within a priority. */
    public void callEvent(Event event) {
        // Events run on whatever thread calls this; Bukkit throws IllegalStateException for an
        // async event called from the main thread, or for a sync one called from another thread.
        List<Handler> list = new ArrayList<>();
        for (Handler h : handlers) if (h.type.isInstance(event)) list.add(h);
        list.sort(Comparator.comparing(h -> h.info.priority()));
        for (Handler h : list) {
            if (h.info.ignoreCancelled() && event instanceof Cancellable c && c.isCancelled()) continue;
            try {
                h.method.invoke(h.listener, event);
            } catch (InvocationTargetException e) {
                StandInServer.out().println("[SEVERE] Could not pass event " + event.getEventName() + " to " + h.plugin.getName());
                e.getCause().printStackTrace(StandInServer.out());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
        services.add(new RegisteredServiceProvider<>(service, provider, priority, plugin));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        RegisteredServiceProvider<T> best = null;
        for (RegisteredServiceProvider<?> r : services)
            if (r.getService() == service && (best == null || r.getPriority().compareTo(best.getPriority()) > 0)) best = (RegisteredServiceProvider<T>) r;
        return best;
    }
}
