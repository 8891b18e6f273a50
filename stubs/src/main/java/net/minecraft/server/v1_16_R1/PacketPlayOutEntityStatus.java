// Stand-in for the Minecraft 1.16 server internals (net.minecraft.server.v1_16_R1), written for this project's tests and start; not the real server.
package net.minecraft.server.v1_16_R1;

public class PacketPlayOutEntityStatus extends Packet {
    private final int entityId;
    private final byte status;

    public PacketPlayOutEntityStatus(Entity entity, byte status) {
        this.entityId = entity.id;
        this.status = status;
    }
}
