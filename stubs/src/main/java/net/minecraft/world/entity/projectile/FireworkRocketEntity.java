// Stand-in for the Minecraft server internals (net.minecraft), written for this project's tests and start; not the real server.
package net.minecraft.world.entity.projectile;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class FireworkRocketEntity extends Entity {
    /** The flight time in ticks, under each revision's field name. */
    public int DEFAULT_LIFE_TIME, life, lifetime;

    /**
     * Item ignored; the life fields stay 0 here.
     */
    public FireworkRocketEntity(ServerLevel level, double x, double y, double z, ItemStack item) {
        super("firework_rocket", x, y, z);
    }
}
