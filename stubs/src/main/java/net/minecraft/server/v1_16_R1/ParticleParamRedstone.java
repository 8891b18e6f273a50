// Stand-in for the Minecraft 1.16 server internals (net.minecraft.server.v1_16_R1), written for this project's tests and start; not the real server.
package net.minecraft.server.v1_16_R1;

/**
 * Coloured dust; prints as e.g. {@code dust #FF7F00 scale 1.0}.
 */
public class ParticleParamRedstone extends ParticleParam {

    public ParticleParamRedstone(float r, float g, float b, float scale) {
        super(String.format("dust #%06X scale %s", (int) (r * 255) << 16 | (int) (g * 255) << 8 | (int) (b * 255), scale));
    }
}
