// Stand-in for the Bukkit server (CraftBukkit side), written for this project's tests and start; not the real server.
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.inventory.ItemStack;

/** A view of one grid cell of a stand-in world. */
public record StandInBlock(StandInWorld getWorld, int getX, int getY, int getZ) implements Block {
    @Override public Location getLocation() { return new Location(getWorld, getX, getY, getZ); }
    @Override public Material getType() { return getWorld.getType(getX, getY, getZ); }
    @Override public void setType(Material type) { getWorld.setType(getX, getY, getZ, type); }
    @Override public BlockData getBlockData() { return getType().createBlockData(); }
    /**
     * This always returns 0, whatever the block is.
     */
    @Override public byte getData() { return 0; }

    /** A fresh list: one item of the block's type, none for air and liquids. */
    @Override
    public Collection<ItemStack> getDrops() {
        // Every block except air and liquids drops one of itself, with no tool or loot rules,
        // unlike a real server, where stone gives cobblestone and glass gives nothing.
        List<ItemStack> drops = new ArrayList<>();
        Material t = getType();
        if (t != Material.AIR && t != Material.WATER && t != Material.LAVA) drops.add(new ItemStack(t));
        return drops;
    }

    @Override
    public String toString() { return "Block{" + getWorld.getName() + " " + getX + " " + getY + " " + getZ + " " + getType() + "}"; }
}
