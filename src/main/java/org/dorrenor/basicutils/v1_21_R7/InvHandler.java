/*
 * Recognises the plugin's inventories by comparing a view's title with colour-translated names,
 * and reads the top inventory and title out of interaction events.
 */
package org.dorrenor.basicutils.v1_21_R7;

import java.util.List;
import java.util.stream.IntStream;

import org.bukkit.event.inventory.InventoryInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.dorrenor.basicutils.nms.IInvHandler;
import org.dorrenor.basicutils.utils.ColorUtil;

public class InvHandler implements IInvHandler {
    @Override
    public boolean checkIfClickInventory(InventoryView view, String invName, int slot, int size) {
        // True only when the title matches, the top inventory has exactly size slots, and slot
        // lies in 0..size-1; for size 9, slot 8 passes while slot 9 or any negative slot fails.
        return view != null
                && invName != null
                && view.getTitle() != null
                && view.getTopInventory() != null
                && view.getTopInventory().getSize() == size
                && view.getTitle().equals(ColorUtil.getColor(invName))
                && IntStream.range(0, size).anyMatch(value -> slot == value);
    }

    @Override
    public boolean checkIfPluginInventory(InventoryView view, List<String> titles) {
        return view != null &&
                view.getTitle() != null &&
                view.getTopInventory() != null &&
                titles.stream().anyMatch(title -> view.getTitle().equals(ColorUtil.getColor(title)));
    }

    @Override
    public Inventory getTopInventory(InventoryInteractEvent e) {
        return e.getView().getTopInventory();
    }

    @Override
    public String getTitle(InventoryInteractEvent e) {
        if(e.getView() == null) return "";
        return e.getView().getTitle();
    }
}
