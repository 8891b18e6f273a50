// Stand-in for the Minecraft 1.16 server internals (net.minecraft.server.v1_16_R1), written for this project's tests and start; not the real server.
package net.minecraft.server.v1_16_R1;

public class PacketPlayOutWorldParticles extends Packet {
    private final ParticleParam particle;
    private final boolean longDistance;
    private final double x, y, z;
    private final float offsetX, offsetY, offsetZ, speed;
    private final int count;

    public PacketPlayOutWorldParticles(ParticleParam particle, boolean longDistance, double x, double y, double z, float offsetX, float offsetY, float offsetZ, float speed, int count) {
        this.particle = particle;
        this.longDistance = longDistance;
        this.x = x;
        this.y = y;
        this.z = z;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.offsetZ = offsetZ;
        this.speed = speed;
        this.count = count;
    }
}
