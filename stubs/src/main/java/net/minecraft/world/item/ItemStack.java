// Stand-in for the Minecraft server internals (net.minecraft), written for this project's tests and start; not the real server.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;

/**
 * A server item: a Bukkit item plus its tag (never null here), which starts as the item's stand-in NBT.
 */
public class ItemStack {
    public final org.bukkit.inventory.ItemStack item;
    private CompoundTag tag = new CompoundTag();

    public ItemStack(org.bukkit.inventory.ItemStack item) {
        this.item = item;
        tag.tags.putAll(item.getStandInNbt());
    }

    public CompoundTag u() {
        return tag;
    }

    public CompoundTag t() {
        return tag;
    }

    public CompoundTag v() {
        return tag;
    }

    public void c(CompoundTag tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        return item.getAmount() + " " + item.getType() + tag;
    }
}
