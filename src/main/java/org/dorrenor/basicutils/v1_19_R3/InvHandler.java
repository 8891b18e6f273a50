/*
 * Answers inventory-view questions for click handlers. Both check methods compare the view title
 * with expected titles run through ColorUtil.getColor, so plain config titles match colored view
 * titles; the getters read from an interact event's view.
 */
package org.dorrenor.basicutils.v1_19_R3;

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
        // The slot must fall in 0 to size-1: with size 27, slot 26 passes while 27 or -1 fail, and
        // size 0 always fails.
        return view != null
                && title != null
                && view.getTitle() != null
                && view.getTopInventory() != null
                && view.getTopInventory().getSize() == size
                && view.getTitle().equals(ColorUtil.getColor(title))
                && IntStream.range(0, size).anyMatch(possibleSlot -> slot == possibleSlot);
    }

    @Override
    public boolean checkIfPluginInventory(InventoryView view, List<String> titles) {
        // An empty title list yields false.
        return view != null
                && view.getTitle() != null
                && view.getTopInventory() != null
                && titles.stream().anyMatch((name) -> view.getTitle().equals(ColorUtil.getColor(name)));
    }

    @Override
    public Inventory getTopInventory(InventoryInteractEvent event) {
        return event.getView().getTopInventory();
    }

    @Override
    public String getTitle(InventoryInteractEvent event) {
        if (event.getView() == null) return "";
        return event.getView().getTitle();
    }
}
