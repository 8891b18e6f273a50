// Stand-in for the Minecraft 1.16 server internals (net.minecraft.server.v1_16_R1), written for this project's tests and start; not the real server.
package net.minecraft.server.v1_16_R1;

public class EntityArmorStand extends Entity {
    /** The stand's own flags (0x01 small, 0x08 no base plate) and head pose. */
    private static final DataWatcherObject<Byte> b = new DataWatcherObject<>("clientFlags");
    private static final DataWatcherObject<Vector3f> c = new DataWatcherObject<>("headPose");

    /**
     * The world is ignored here, while the server's armor stand is placed in it.
     */
    public EntityArmorStand(WorldServer world, double x, double y, double z) {
        super("armor_stand", x, y, z);
        datawatcher.register(b, (byte) 0);
        datawatcher.register(c, new Vector3f(0, 0, 0));
    }
}
