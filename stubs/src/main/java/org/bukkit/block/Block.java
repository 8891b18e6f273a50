// Stand-in for the Bukkit API (org.bukkit), written for this project's tests and start; not the real server.
package org.bukkit.block;

import java.util.Collection;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;
import org.bukkit.inventory.ItemStack;

public interface Block {
    World getWorld();
    Location getLocation();
    Material getType();
    void setType(Material type);
    BlockData getBlockData();
    byte getData();
    Collection<ItemStack> getDrops();
}
