// Stand-in for the Bukkit server (CraftBukkit side), written for this project's tests and start; not the real server.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.EntityType;
import org.bukkit.metadata.MetadataValue;

/** An entity in a stand-in world: id, UUID, location, name, health, metadata. */
public abstract class StandInEntity implements Damageable {
    static final AtomicInteger IDS = new AtomicInteger();
    private final int id = IDS.incrementAndGet();
    private final UUID uuid;
    private final EntityType type;
    protected Location location;
    private boolean invulnerable, gravity = true, nameVisible;
    private String customName;
    private double health = 20;
    private final Map<String, List<MetadataValue>> metadata = new HashMap<>();

    protected StandInEntity(EntityType type, UUID uuid, Location location) {
        this.type = type;
        this.uuid = uuid;
        this.location = location;
    }

    @Override public int getEntityId() { return id; }
    @Override public UUID getUniqueId() { return uuid; }
    @Override public Location getLocation() { return location.clone(); }
    @Override public World getWorld() { return location.getWorld(); }
    @Override public boolean isInvulnerable() { return invulnerable; }
    @Override public void setInvulnerable(boolean b) { invulnerable = b; }
    @Override public String getCustomName() { return customName; }
    @Override public void setCustomName(String name) { customName = name; }
    @Override public void setCustomNameVisible(boolean b) { nameVisible = b; }
    @Override public void setGravity(boolean b) { gravity = b; }
    @Override public double getHealth() { return health; }

    @Override
    public boolean teleport(Location to) {
        World from = getWorld();
        if (from != to.getWorld()) {
            ((StandInWorld) from).entities().remove(this);
            ((StandInWorld) to.getWorld()).entities().add(this);
        }
        // Teleporting fires no teleport event and always succeeds here, unlike Bukkit, where a
        // cancelled event makes it return false.
        location = to.clone();
        return true;
    }

    /** Damage lowers health; at zero the entity dies and leaves its world. */
    @Override
    public void damage(double amount) {
        // No damage event is fired and invulnerability is not checked. At zero health the entity
        // is taken out of its world, with no death event or drops.
        health = Math.max(0, health - amount);
        if (health == 0) remove();
    }

    @Override
    public void remove() {
        ((StandInWorld) getWorld()).entities().remove(this);
    }

    /** Stand-in plumbing for tests (e.g. "vanished"). */
    public void setMetadata(String key, MetadataValue value) { metadata.computeIfAbsent(key, k -> new ArrayList<>()).add(value); }
    /**
     * Values for a key only pile up here, while Bukkit replaces an earlier value set by the same
     * plugin.
     */
    @Override
    public List<MetadataValue> getMetadata(String key) { return new ArrayList<>(metadata.getOrDefault(key, List.of())); }

    /** One line for the console: id, type, place and details. */
    /** Width and height of the entity's bounding box (a dropped item's by default). */
    double[] size() { return new double[]{0.25, 0.25}; }

    public String describe() {
        return "#" + id + " " + type + " " + StandInServer.xyz(location) + (customName == null ? "" : " name=" + customName)
                + (invulnerable ? " invulnerable" : "") + (gravity ? "" : " nogravity") + (nameVisible ? " nameVisible" : "");
    }
}
