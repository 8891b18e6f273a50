// Stand-in for CraftBukkit (org.bukkit.craftbukkit.v1_16_R1), written for this project's tests and start; not the real server.
package org.bukkit.craftbukkit.v1_16_R1.inventory;

import net.minecraft.server.v1_16_R1.ItemStack;

/**
 * Converts items between Bukkit and the server, keeping their tags.
 */
public final class CraftItemStack {

    private CraftItemStack() {}

    /**
     * A server copy of the item, its tag holding the item's stand-in NBT.
     */
    public static ItemStack asNMSCopy(org.bukkit.inventory.ItemStack item) {
        // A null item throws here; CraftBukkit returns the empty server stack.
        return new ItemStack(item.clone());
    }

    /**
     * A Bukkit copy of the server item, carrying the item's tag as its stand-in NBT.
     */
    public static org.bukkit.inventory.ItemStack asCraftMirror(ItemStack nms) {
        // A detached copy, where CraftBukkit's mirror shares the server stack.
        org.bukkit.inventory.ItemStack item = nms.item.clone();
        item.getStandInNbt().clear();
        item.getStandInNbt().putAll(nms.getOrCreateTag().tags);
        return item;
    }
}
