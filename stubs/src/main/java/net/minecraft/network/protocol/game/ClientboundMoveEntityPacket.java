// Stand-in for the Minecraft server internals (net.minecraft), written for this project's tests and start; not the real server.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

/**
 * Relative moves, in 1/4096 of a block, with or without a new rotation (256 steps a turn).
 */
public class ClientboundMoveEntityPacket {

    private ClientboundMoveEntityPacket() {}

    public static class Pos extends Packet {
        private final int entityId;
        private final short xa, ya, za;
        private final boolean onGround;

        public Pos(int entityId, short xa, short ya, short za, boolean onGround) {
            this.entityId = entityId;
            this.xa = xa;
            this.ya = ya;
            this.za = za;
            this.onGround = onGround;
        }
    }

    public static class PosRot extends Packet {
        private final int entityId;
        private final short xa, ya, za;
        private final byte yRot, xRot;
        private final boolean onGround;

        public PosRot(int entityId, short xa, short ya, short za, byte yRot, byte xRot, boolean onGround) {
            this.entityId = entityId;
            this.xa = xa;
            this.ya = ya;
            this.za = za;
            this.yRot = yRot;
            this.xRot = xRot;
            this.onGround = onGround;
        }
    }
}
