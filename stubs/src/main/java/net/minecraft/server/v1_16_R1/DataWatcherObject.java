// Stand-in for the Minecraft 1.16 server internals (net.minecraft.server.v1_16_R1), written for this project's tests and start; not the real server.
package net.minecraft.server.v1_16_R1;

/**
 * The key of one entity data value; prints as its name.
 */
public record DataWatcherObject<T>(String name) {

    @Override
    public String toString() {
        // Keys here are equal by name, while Minecraft's key is compared by its numeric index.
        return name;
    }
}
