// Stand-in for the Minecraft 1.16 server internals (net.minecraft.server.v1_16_R1), written for this project's tests and start; not the real server.
package net.minecraft.server.v1_16_R1;

/**
 * A server item: a Bukkit item plus its tag (never null here), which starts as the item's stand-in NBT.
 */
public class ItemStack {
    public final org.bukkit.inventory.ItemStack item;
    private NBTTagCompound tag = new NBTTagCompound();

    public ItemStack(org.bukkit.inventory.ItemStack item) {
        this.item = item;
        tag.tags.putAll(item.getStandInNbt());
    }

    public NBTTagCompound getOrCreateTag() {
        return tag;
    }

    public NBTTagCompound getTag() {
        return tag;
    }

    public void setTag(NBTTagCompound tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        return item.getAmount() + " " + item.getType() + tag;
    }
}
