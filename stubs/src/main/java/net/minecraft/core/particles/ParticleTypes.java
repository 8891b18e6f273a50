// Stand-in for the Minecraft server internals (net.minecraft), written for this project's tests and start; not the real server.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final ParticleOptions NOTE = new ParticleOptions("note");

    private ParticleTypes() {}
}
