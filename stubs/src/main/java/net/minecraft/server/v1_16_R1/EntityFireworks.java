// Stand-in for the Minecraft 1.16 server internals (net.minecraft.server.v1_16_R1), written for this project's tests and start; not the real server.
package net.minecraft.server.v1_16_R1;

public class EntityFireworks extends Entity {
    public int expectedLifespan;

    /**
     * Item and world are ignored; expectedLifespan stays 0 here.
     */
    public EntityFireworks(WorldServer world, double x, double y, double z, ItemStack item) {
        super("firework_rocket", x, y, z);
    }
}
