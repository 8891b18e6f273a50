/*
 * Checks whether an open view belongs to a known menu by comparing its title with color-converted
 * title strings, and reads the top inventory and title from inventory events.
 */
package org.dorrenor.basicutils.v1_21_R4;

import java.util.List;
import java.util.stream.IntStream;

import org.bukkit.event.inventory.InventoryInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.dorrenor.basicutils.nms.IInvHandler;
import org.dorrenor.basicutils.utils.ColorUtil;

public class InvHandler implements IInvHandler {

    @Override
    public boolean checkIfClickInventory(InventoryView view, String title, int slot, int size) {
        // The slot test passes only for 0 <= slot < size. With size 27, slot 27 or a negative
        // outside-click slot gives false.
        return (view != null) && (title != null) && (view.getTitle() != null) && (view.getTopInventory() != null) && (view.getTopInventory().getSize() == size) && (view.getTitle().equals(ColorUtil.getColor(title))) && (IntStream.range(0, size).anyMatch((i) -> (slot == i)));
    }

    @Override
    public boolean checkIfPluginInventory(InventoryView view, List<String> titles) {
        return (view != null) && (view.getTitle() != null) && (view.getTopInventory() != null) && (titles.stream().anyMatch((title) -> (view.getTitle().equals(ColorUtil.getColor(title)))));
    }

    @Override
    public Inventory getTopInventory(InventoryInteractEvent e) {
        return e.getView().getTopInventory();
    }

    @Override
    public String getTitle(InventoryInteractEvent e) {
        // An event with no view yields an empty title instead of failing.
        if (e.getView() == null) {
            return "";
        }

        return e.getView().getTitle();
    }
}
