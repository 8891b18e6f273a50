// Stand-in for the Bukkit server (CraftBukkit side), written for this project's tests and start; not the real server.
package standin;

import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class StandInDroppedItem extends StandInEntity implements Item {
    private final ItemStack item;

    public StandInDroppedItem(Location location, ItemStack item) {
        super(EntityType.ITEM, UUID.randomUUID(), location);
        this.item = item.clone();
    }

    public ItemStack getItemStack() { return item; }

    @Override
    public String describe() { return super.describe() + " item=" + StandInServer.item(item); }
}
