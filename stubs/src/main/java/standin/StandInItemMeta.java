// Stand-in for the Bukkit server (CraftBukkit side), written for this project's tests and start; not the real server.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

/** Display name, lore, custom model data and a persistent data map. */
public class StandInItemMeta implements ItemMeta {
    private String displayName;
    private List<String> lore;
    private Integer customModelData;
    private Map<NamespacedKey, Object> data = new LinkedHashMap<>();

    @Override public String getDisplayName() { return displayName; }
    @Override public void setDisplayName(String name) { displayName = name; }
    @Override public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }
    @Override public void setLore(List<String> lore) { this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<>(lore); }
    @Override public void setCustomModelData(Integer data) { customModelData = data; }

    @Override
    public PersistentDataContainer getPersistentDataContainer() {
        return new PersistentDataContainer() {
            // The type is not used when setting: the value is stored as given, where Bukkit stores
            // the primitive that the type's toPrimitive gives.
            @Override
            public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) { data.put(key, Objects.requireNonNull(value)); }
            @Override
            public <P, C> C getOrDefault(NamespacedKey key, PersistentDataType<P, C> type, C def) {
                // A value of another type under the key gives def here, while Bukkit throws
                // IllegalArgumentException when the stored tag does not fit the asked type.
                Object v = data.get(key);
                return type.getComplexType().isInstance(v) ? type.getComplexType().cast(v) : def;
            }
        };
    }

    /** Stand-in plumbing: the persistent data as key -> value. */
    public Map<NamespacedKey, Object> getData() { return data; }

    /** Stand-in plumbing: name, lore and model data for printing. */
    public String describe() {
        return (displayName == null ? "" : " name=\"" + StandInServer.plain(displayName) + "\"")
                + (lore == null ? "" : " lore=" + lore.stream().map(StandInServer::plain).toList())
                + (customModelData == null ? "" : " cmd=" + customModelData) + (data.isEmpty() ? "" : " tags=" + data);
    }

    @Override
    public StandInItemMeta clone() {
        try {
            StandInItemMeta c = (StandInItemMeta) super.clone();
            c.lore = lore == null ? null : new ArrayList<>(lore);
            c.data = new LinkedHashMap<>(data);
            return c;
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StandInItemMeta m && Objects.equals(displayName, m.displayName) && Objects.equals(lore, m.lore)
                && Objects.equals(customModelData, m.customModelData) && data.equals(m.data);
    }

    @Override
    public int hashCode() { return Objects.hash(displayName, lore, customModelData, data); }

    @Override
    public String toString() {
        return "meta{name=" + displayName + ", lore=" + lore + (customModelData == null ? "" : ", cmd=" + customModelData)
                + (data.isEmpty() ? "" : ", pdc=" + data) + "}";
    }
}
