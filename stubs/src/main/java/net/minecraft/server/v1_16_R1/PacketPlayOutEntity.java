// Stand-in for the Minecraft 1.16 server internals (net.minecraft.server.v1_16_R1), written for this project's tests and start; not the real server.
package net.minecraft.server.v1_16_R1;

/**
 * Relative moves, in 1/4096 of a block, with or without a new rotation (256 steps a turn).
 */
public class PacketPlayOutEntity {

    private PacketPlayOutEntity() {}

    public static class PacketPlayOutRelEntityMove extends Packet {
        private final int entityId;
        private final short dx, dy, dz;
        private final boolean onGround;

        public PacketPlayOutRelEntityMove(int entityId, short dx, short dy, short dz, boolean onGround) {
            this.entityId = entityId;
            this.dx = dx;
            this.dy = dy;
            this.dz = dz;
            this.onGround = onGround;
        }
    }

    public static class PacketPlayOutRelEntityMoveLook extends Packet {
        private final int entityId;
        private final short dx, dy, dz;
        private final byte yaw, pitch;
        private final boolean onGround;

        public PacketPlayOutRelEntityMoveLook(int entityId, short dx, short dy, short dz, byte yaw, byte pitch, boolean onGround) {
            this.entityId = entityId;
            this.dx = dx;
            this.dy = dy;
            this.dz = dz;
            this.yaw = yaw;
            this.pitch = pitch;
            this.onGround = onGround;
        }
    }
}
