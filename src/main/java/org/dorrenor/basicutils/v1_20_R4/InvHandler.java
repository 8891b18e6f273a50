/*
 * Inventory checks that tell whether a view belongs to one of the plugin's menus by comparing its
 * title with color-translated titles, plus small accessors for an event's top inventory and title.
 */
package org.dorrenor.basicutils.v1_20_R4;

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
        // Every condition must hold, and the stream test passes only when 0 <= slot < size. For
        // example, with size 27 a slot of 26 passes, but -999 or 27 fail.
        return
                view != null &&
                title != null &&
                view.getTitle() != null &&
                view.getTopInventory() != null &&
                view.getTopInventory().getSize() == size &&
                view.getTitle().equals(ColorUtil.getColor(title)) &&
                IntStream.range(0, size).anyMatch(i -> slot == i);
    }

    @Override
    public boolean checkIfPluginInventory(InventoryView view, List<String> titles) {
        // Titles are translated before comparison and must match exactly. An empty list gives
        // false, and titles itself must not be null.
        return
                view != null &&
                view.getTitle() != null &&
                view.getTopInventory() != null &&
                titles.stream().anyMatch(s -> view.getTitle().equals(ColorUtil.getColor(s)));
    }

    @Override
    public Inventory getTopInventory(InventoryInteractEvent event) {
        return event.getView().getTopInventory();
    }

    @Override
    public String getTitle(InventoryInteractEvent event) {
        // A missing view yields an empty title instead of null.
        if(event.getView() == null) return "";
        return event.getView().getTitle();
    }
}
