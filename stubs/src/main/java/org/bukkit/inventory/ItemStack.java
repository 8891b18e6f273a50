// Stand-in for the Bukkit API (org.bukkit), written for this project's tests and start; not the real server.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;
import standin.StandInItemMeta;

public class ItemStack implements Cloneable {
    private final Material type;
    private int amount;
    private ItemMeta meta;
    private Map<String, String> nbt = new LinkedHashMap<>();

    public ItemStack(Material type) { this(type, 1); }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() { return type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public int getMaxStackSize() { return type.getMaxStackSize(); }
    public MaterialData getData() { return new MaterialData(type, (byte) 0); }

    /** A copy of the meta (a fresh one if none was set), or null for air. */
    public ItemMeta getItemMeta() {
        if (type == Material.AIR) return null;
        return meta == null ? new StandInItemMeta() : meta.clone();
    }

    /**
     * Always returns true and keeps any meta, even on air; Bukkit returns false when the meta does
     * not suit the item's type.
     */
    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta == null ? null : meta.clone();
        return true;
    }

    /** Stand-in only: the live map of the item's NBT string tags (see CraftItemStack). */
    public Map<String, String> getStandInNbt() { return nbt; }

    /** Same type, meta and tags; the amount may differ. */
    public boolean isSimilar(ItemStack o) {
        return o != null && type == o.type && metaOrEmpty().equals(o.metaOrEmpty()) && nbt.equals(o.nbt);
    }

    private ItemMeta metaOrEmpty() { return meta == null ? new StandInItemMeta() : meta; }

    @Override
    public ItemStack clone() {
        try {
            ItemStack c = (ItemStack) super.clone();
            c.meta = meta == null ? null : meta.clone();
            c.nbt = new LinkedHashMap<>(nbt);
            return c;
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    @Override
    public boolean equals(Object o) { return o instanceof ItemStack i && amount == i.amount && isSimilar(i); }

    @Override
    public int hashCode() { return Objects.hash(type, amount, metaOrEmpty(), nbt); }

    @Override
    public String toString() {
        return "ItemStack{" + type + " x " + amount + (meta == null ? "" : ", " + meta) + (nbt.isEmpty() ? "" : ", nbt=" + nbt) + "}";
    }
}
