// Stand-in for the Minecraft server internals (net.minecraft), written for this project's tests and start; not the real server.
package net.minecraft.network.protocol.game;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.Packet;

public class ClientboundLevelParticlesPacket extends Packet {
    private final ParticleOptions particle;
    private final boolean overrideLimiter, alwaysShow;
    private final double x, y, z;
    private final float xDist, yDist, zDist, maxSpeed;
    private final int count;

    /**
     * Fills alwaysShow with false so both argument shapes work; the server's packet offers only
     * one of these two constructors, not both.
     */
    public ClientboundLevelParticlesPacket(ParticleOptions particle, boolean overrideLimiter, double x, double y, double z, float xDist, float yDist, float zDist, float maxSpeed, int count) {
        this(particle, overrideLimiter, false, x, y, z, xDist, yDist, zDist, maxSpeed, count);
    }

    public ClientboundLevelParticlesPacket(ParticleOptions particle, boolean overrideLimiter, boolean alwaysShow, double x, double y, double z, float xDist, float yDist, float zDist, float maxSpeed, int count) {
        this.particle = particle;
        this.overrideLimiter = overrideLimiter;
        this.alwaysShow = alwaysShow;
        this.x = x;
        this.y = y;
        this.z = z;
        this.xDist = xDist;
        this.yDist = yDist;
        this.zDist = zDist;
        this.maxSpeed = maxSpeed;
        this.count = count;
    }
}
