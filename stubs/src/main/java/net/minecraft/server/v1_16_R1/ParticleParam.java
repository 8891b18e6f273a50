// Stand-in for the Minecraft 1.16 server internals (net.minecraft.server.v1_16_R1), written for this project's tests and start; not the real server.
package net.minecraft.server.v1_16_R1;

/**
 * A particle kind with its options; prints as its description.
 */
public class ParticleParam {
    private final String description;

    ParticleParam(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }
}
