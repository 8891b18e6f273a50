// Stand-in for the Minecraft server internals (net.minecraft), written for this project's tests and start; not the real server.
package net.minecraft.core.particles;

import com.mojang.math.Vector3fa;

/**
 * Coloured dust; prints as e.g. {@code dust #FF7F00 scale 1.0} whichever form the colour came in.
 */
public class DustParticleOptions extends ParticleOptions {

    public DustParticleOptions(Vector3fa color, float scale) {
        this(rgb(color.x(), color.y(), color.z()), scale);
    }

    public DustParticleOptions(org.joml.Vector3f color, float scale) {
        this(rgb(color.x, color.y, color.z), scale);
    }

    public DustParticleOptions(int color, float scale) {
        super(String.format("dust #%06X scale %s", color & 0xFFFFFF, scale));
    }

    private static int rgb(float r, float g, float b) {
        return (int) (r * 255) << 16 | (int) (g * 255) << 8 | (int) (b * 255);
    }
}
