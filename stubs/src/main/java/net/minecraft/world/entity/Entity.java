// Stand-in for the Minecraft server internals (net.minecraft), written for this project's tests and start; not the real server.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.phys.Vec3;

/**
 * An entity with a unique id (one counter for all entities), a fixed position and its data values.
 */
public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    /** The shared flags value (0x20 invisible), under each revision's field name. */
    private static final EntityDataAccessor<Byte> Z = new EntityDataAccessor<>("sharedFlags"), an = Z, ap = Z, am = Z, aA = Z;
    private final int id = ENTITY_COUNTER.incrementAndGet();
    private final UUID uuid = UUID.randomUUID();
    private final String type;
    /**
     * Final here, so unlike server entities these never move; getX, getY and getZ always give the
     * spawn position.
     */
    private final double x, y, z;
    protected Vec3 deltaMovement = new Vec3(0, 0, 0);
    protected final SynchedEntityData entityData = new SynchedEntityData();

    protected Entity(String type, double x, double y, double z) {
        this.type = type;
        this.x = x;
        this.y = y;
        this.z = z;
        entityData.define(Z, (byte) 0);
    }

    public int getId() {
        return id;
    }

    public UUID cG() {
        return uuid;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    /** Pitch; these entities never turn. */
    public float dL() {
        return 0;
    }

    /** Yaw. */
    public float dN() {
        return 0;
    }

    /** Head yaw. */
    public double cA() {
        return 0;
    }

    /** The entity type's name. */
    public String an() {
        return type;
    }

    /** The movement per tick. */
    public Vec3 dy() {
        return deltaMovement;
    }

    public SynchedEntityData ai() {
        return entityData;
    }

    public SynchedEntityData aj() {
        return entityData;
    }

    public SynchedEntityData ap() {
        return entityData;
    }

    public SynchedEntityData ar() {
        return entityData;
    }
}
