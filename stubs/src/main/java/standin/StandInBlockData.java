// Stand-in for the Bukkit server (CraftBukkit side), written for this project's tests and start; not the real server.
package standin;

import org.bukkit.Material;
import org.bukkit.block.data.BlockData;

public record StandInBlockData(Material getMaterial) implements BlockData {
    @Override
    public String toString() { return "minecraft:" + getMaterial.name().toLowerCase(); }
}
