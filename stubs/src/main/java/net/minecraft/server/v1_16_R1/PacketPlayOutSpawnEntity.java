// Stand-in for the Minecraft 1.16 server internals (net.minecraft.server.v1_16_R1), written for this project's tests and start; not the real server.
package net.minecraft.server.v1_16_R1;

import java.util.UUID;

public class PacketPlayOutSpawnEntity extends Packet {
    private final int id;
    private final UUID uuid;
    private final String type;
    private final double x, y, z;
    private final Vec3D motion;

    public PacketPlayOutSpawnEntity(Entity entity) {
        id = entity.id;
        uuid = entity.uniqueID;
        type = entity.type;
        x = entity.x;
        y = entity.y;
        z = entity.z;
        // Kept raw; the server clamps each part to ±3.9 blocks.
        motion = entity.mot;
    }
}
