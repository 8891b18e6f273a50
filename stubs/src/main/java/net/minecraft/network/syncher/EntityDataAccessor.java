// Stand-in for the Minecraft server internals (net.minecraft), written for this project's tests and start; not the real server.
package net.minecraft.network.syncher;

/**
 * The key of one entity data value; prints as its name.
 */
public record EntityDataAccessor<T>(String name) {

    @Override
    public String toString() {
        // Keys here are equal by name, while Minecraft's accessor is compared by its numeric id.
        return name;
    }
}
