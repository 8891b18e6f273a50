// Stand-in for the Minecraft server internals (net.minecraft), written for this project's tests and start; not the real server.
package net.minecraft.network.protocol.game;

import java.util.UUID;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClientboundAddEntityPacket extends Packet {
    private final int id;
    private final UUID uuid;
    private final String type;
    private final double x, y, z;
    private final float xRot, yRot;
    private final double yHeadRot;
    private final int data;
    private final Vec3 movement;

    public ClientboundAddEntityPacket(Entity entity) {
        this(entity.getId(), entity.cG(), entity.getX(), entity.getY(), entity.getZ(), entity.dL(), entity.dN(), entity.an(), 0, entity.dy(), entity.cA());
    }

    /**
     * Stores every value exactly as passed; the server's packet turns the rotations into bytes and
     * clamps the movement.
     */
    public ClientboundAddEntityPacket(int id, UUID uuid, double x, double y, double z, float xRot, float yRot, String type, int data, Vec3 movement, double yHeadRot) {
        this.id = id;
        this.uuid = uuid;
        this.type = type;
        this.x = x;
        this.y = y;
        this.z = z;
        this.xRot = xRot;
        this.yRot = yRot;
        this.yHeadRot = yHeadRot;
        this.data = data;
        this.movement = movement;
    }
}
