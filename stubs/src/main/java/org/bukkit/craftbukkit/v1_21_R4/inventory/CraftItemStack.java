// Stand-in for CraftBukkit (org.bukkit.craftbukkit.v1_21_R4), written for this project's tests and start; not the real server.
package org.bukkit.craftbukkit.v1_21_R4.inventory;

import net.minecraft.world.item.ItemStack;

/**
 * Converts items between Bukkit and the server, keeping their tags.
 */
public final class CraftItemStack {

    private CraftItemStack() {}

    /**
     * A server copy of the item, its tag holding the item's stand-in NBT.
     */
    public static ItemStack asNMSCopy(org.bukkit.inventory.ItemStack item) {
        // A null item throws here; CraftBukkit returns the empty stack.
        return new ItemStack(item.clone());
    }
}
