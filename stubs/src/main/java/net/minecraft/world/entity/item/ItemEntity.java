// Stand-in for the Minecraft server internals (net.minecraft), written for this project's tests and start; not the real server.
package net.minecraft.world.entity.item;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {

    /**
     * The item is ignored here, unlike the server.
     */
    public ItemEntity(ServerLevel level, double x, double y, double z, ItemStack item, double xa, double ya, double za) {
        super("item", x, y, z);
        deltaMovement = new Vec3(xa, ya, za);
    }
}
