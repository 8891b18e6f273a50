// Stand-in for the Minecraft 1.16 server internals (net.minecraft.server.v1_16_R1), written for this project's tests and start; not the real server.
package net.minecraft.server.v1_16_R1;

public class EntityItem extends Entity {

    /**
     * The item is ignored and motion starts at zero here, unlike the server.
     */
    public EntityItem(WorldServer world, double x, double y, double z, ItemStack item) {
        super("item", x, y, z);
    }

    /** Sets the movement per tick. */
    public void h(double x, double y, double z) {
        mot = new Vec3D(x, y, z);
    }
}
