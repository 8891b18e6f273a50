// Stand-in for the Minecraft server internals (net.minecraft), written for this project's tests and start; not the real server.
package net.minecraft.core.particles;

/**
 * A particle kind with its options; prints as its description.
 */
public class ParticleOptions {
    private final String description;

    protected ParticleOptions(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }
}
