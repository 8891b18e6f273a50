// Stand-in for the Bukkit server (CraftBukkit side), written for this project's tests and start; not the real server.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/** A world: a grid of block types (air by default), its entities and the particles shown in it. */
public class StandInWorld implements World {
    private final StandInServer server;
    private final String name;
    private final UUID uid;
    private final Map<List<Integer>, Material> blocks = new ConcurrentHashMap<>();
    private final List<Entity> entities = new CopyOnWriteArrayList<>();
    private final List<String> particles = new CopyOnWriteArrayList<>();

    public StandInWorld(StandInServer server, String name) {
        this.server = server;
        this.name = name;
        // The id comes from the name, so a world of the same name always gets the same id, whereas
        // a Bukkit world keeps a random id saved with the world.
        this.uid = UUID.nameUUIDFromBytes(("world:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override public UUID getUID() { return uid; }
    @Override public String getName() { return name; }
    public Block getBlockAt(int x, int y, int z) { return new StandInBlock(this, x, y, z); }
    @Override public Block getBlockAt(Location l) { return getBlockAt(l.getBlockX(), l.getBlockY(), l.getBlockZ()); }

    public Material getType(int x, int y, int z) { return blocks.getOrDefault(List.of(x, y, z), Material.AIR); }

    public void setType(int x, int y, int z, Material type) {
        if (type == Material.AIR) blocks.remove(List.of(x, y, z));
        else blocks.put(List.of(x, y, z), type);
    }

    /** Where players arrive. */
    public Location getSpawnLocation() { return new Location(this, 0.5, 64, 0.5); }

    /** The live entity list (players included). */
    public List<Entity> entities() { return entities; }

    /** Particles spawned here, one line each: "PARTICLE count x y z". */
    public List<String> getParticles() { return particles; }

    public List<Player> getPlayers() {
        List<Player> out = new ArrayList<>();
        for (Entity e : entities) if (e instanceof Player p) out.add(p);
        return out;
    }

    public List<Entity> getEntities() { return new ArrayList<>(entities); }

    /** Entities whose position lies in the box of the given half-sizes around the location. */
    @Override
    public Collection<Entity> getNearbyEntities(Location l, double x, double y, double z) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entities) {
            // The entity's bounding box (feet at its location) must overlap the box around l.
            Location p = e.getLocation();
            double[] size = e instanceof StandInEntity s ? s.size() : new double[]{0, 0};
            if (Math.abs(p.getX() - l.getX()) <= x + size[0] / 2 && p.getY() <= l.getY() + y && p.getY() + size[1] >= l.getY() - y
                    && Math.abs(p.getZ() - l.getZ()) <= z + size[0] / 2) out.add(e);
        }
        return out;
    }

    @Override
    public Entity spawnEntity(Location location, EntityType type) {
        // Any other type throws here, whereas Bukkit spawns most entity types.
        if (type != EntityType.ARMOR_STAND) throw new UnsupportedOperationException("The stand-in spawns armor stands only");
        Entity e = new StandInArmorStand(location.clone());
        entities.add(e);
        return e;
    }

    @Override
    public Item dropItemNaturally(Location location, ItemStack item) {
        StandInDroppedItem e = new StandInDroppedItem(location.clone(), item);
        entities.add(e);
        return e;
    }

    @Override
    public void playSound(Location l, Sound sound, SoundCategory category, float volume, float pitch) {
        playSound(l, sound.standInKey(), category, volume, pitch);
    }

    /** Heard by every player of this world within 16 blocks, or 16 times the volume when louder. */
    @Override
    public void playSound(Location l, String sound, SoundCategory category, float volume, float pitch) {
        double range = Math.max(16, 16 * volume);
        for (Player p : getPlayers())
            if (p.getLocation().distanceSquared(l) <= range * range) ((StandInPlayer) p).hear(l, sound, category, volume, pitch);
    }

    @Override
    public void spawnParticle(Particle particle, Location l, int count) { spawnParticle(particle, l, count, 0, 0, 0, 0); }

    @Override
    public void spawnParticle(Particle particle, Location l, int count, double ox, double oy, double oz, double extra) {
        // Only a text line is kept, without the offsets or extra, and no player is sent the
        // particle, unlike Bukkit.
        StandInServer.keep(particles, particle + " " + count + " " + StandInServer.xyz(l));
    }

    @Override
    public String toString() { return "StandInWorld{" + name + "}"; }
}
