// Stand-in for the Minecraft 1.16 server internals (net.minecraft.server.v1_16_R1), written for this project's tests and start; not the real server.
package net.minecraft.server.v1_16_R1;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * An entity with a unique id (one counter for all entities), a fixed position and its data values.
 */
public abstract class Entity {
    private static final AtomicInteger entityCount = new AtomicInteger();
    /** The shared flags value (0x20 invisible). */
    private static final DataWatcherObject<Byte> T = new DataWatcherObject<>("sharedFlags");
    final int id = entityCount.incrementAndGet();
    final UUID uniqueID = UUID.randomUUID();
    final String type;
    /**
     * Final here, so the position never changes, unlike the server, where entities move.
     */
    final double x, y, z;
    Vec3D mot = new Vec3D(0, 0, 0);
    final DataWatcher datawatcher = new DataWatcher();

    Entity(String type, double x, double y, double z) {
        this.type = type;
        this.x = x;
        this.y = y;
        this.z = z;
        datawatcher.register(T, (byte) 0);
    }

    public int getId() {
        return id;
    }

    public DataWatcher getDataWatcher() {
        return datawatcher;
    }
}
