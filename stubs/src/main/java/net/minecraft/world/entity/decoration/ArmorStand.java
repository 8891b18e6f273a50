// Stand-in for the Minecraft server internals (net.minecraft), written for this project's tests and start; not the real server.
package net.minecraft.world.entity.decoration;

import net.minecraft.core.Rotations;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public class ArmorStand extends Entity {
    /** The stand's own flags (0x01 small, 0x08 no base plate) and head pose, under each revision's field names. */
    private static final EntityDataAccessor<Byte> bG = new EntityDataAccessor<>("clientFlags"), bB = bG, bw = bG, n = bG;
    private static final EntityDataAccessor<Rotations> bH = new EntityDataAccessor<>("headPose"), bC = bH, bx = bH, o = bH;

    /**
     * The level is ignored here; the server's armor stand joins it.
     */
    public ArmorStand(ServerLevel level, double x, double y, double z) {
        super("armor_stand", x, y, z);
        entityData.define(bG, (byte) 0);
        entityData.define(bH, new Rotations(0, 0, 0));
    }
}
