// Stand-in for the Bukkit API (org.bukkit), written for this project's tests and start; not the real server.
package org.bukkit;

import java.util.Locale;
import org.bukkit.plugin.Plugin;

public final class NamespacedKey {
    private final String namespace, key;

    /** Lower-cases the plugin name and the key, as the host does. */
    public NamespacedKey(Plugin plugin, String key) {
        this.namespace = plugin.getName().toLowerCase(Locale.ROOT);
        // No check of the characters here; Bukkit throws for a key outside [a-z0-9/._-].
        this.key = key.toLowerCase(Locale.ROOT);
    }

    public String getNamespace() { return namespace; }
    public String getKey() { return key; }

    @Override
    public boolean equals(Object o) { return o instanceof NamespacedKey k && k.namespace.equals(namespace) && k.key.equals(key); }
    @Override
    public int hashCode() { return namespace.hashCode() * 31 + key.hashCode(); }
    @Override
    public String toString() { return namespace + ":" + key; }
}
