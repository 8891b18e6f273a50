// Stand-in for the Bukkit server (CraftBukkit side), written for this project's tests and start; not the real server.
package standin;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * An open screen: raw slots 0..top-1 are the top inventory; the next 27 are the player's slots
 * 9-35 and the last 9 the hotbar 0-8, as on the host.
 */
public class StandInInventoryView implements InventoryView {
    private final HumanEntity player;
    private final Inventory top, bottom;
    private final String title;

    public StandInInventoryView(HumanEntity player, Inventory top, Inventory bottom, String title) {
        this.player = player;
        this.top = top;
        this.bottom = bottom;
        this.title = title;
    }

    @Override public Inventory getTopInventory() { return top; }
    public Inventory getBottomInventory() { return bottom; }
    @Override public HumanEntity getPlayer() { return player; }
    @Override public String getTitle() { return title; }

    /** The inventory a raw slot lies in. */
    public Inventory inventoryOf(int raw) { return raw < top.getSize() ? top : bottom; }

    /** The slot index inside inventoryOf(raw). */
    public int slotOf(int raw) {
        if (raw < top.getSize()) return raw;
        int b = raw - top.getSize();
        return b < 27 ? b + 9 : b - 27;
    }

    /** The item at a raw slot, or null. */
    public ItemStack getItem(int raw) { return inventoryOf(raw).getItem(slotOf(raw)); }
    /**
     * A raw slot of -999 (outside the window) is looked up in the top inventory here, while
     * Bukkit's view gives null for it and drops an item set there by the player.
     */
    public void setItem(int raw, ItemStack item) { inventoryOf(raw).setItem(slotOf(raw), item); }
}
