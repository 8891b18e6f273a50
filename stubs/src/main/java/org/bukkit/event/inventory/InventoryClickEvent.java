// Stand-in for the Bukkit API (org.bukkit), written for this project's tests and start; not the real server.
package org.bukkit.event.inventory;

import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryInteractEvent {
    private final int rawSlot;
    private final boolean left, right, shift;
    private final InventoryAction action;

    /**
     * Unlike Bukkit, which derives left, right and shift from one ClickType, these flags are set
     * independently.
     */
    public InventoryClickEvent(InventoryView view, int rawSlot, boolean left, boolean right, boolean shift, InventoryAction action) {
        super(view);
        this.rawSlot = rawSlot;
        this.left = left;
        this.right = right;
        this.shift = shift;
        this.action = action;
    }

    public int getRawSlot() { return rawSlot; }
    public InventoryAction getAction() { return action; }
    public boolean isLeftClick() { return left; }
    public boolean isRightClick() { return right; }
    public boolean isShiftClick() { return shift; }
    public ItemStack getCursor() { return view.getPlayer().getItemOnCursor(); }
}
