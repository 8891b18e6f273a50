/*
 * Matches inventory views against caller-supplied titles, with colour codes applied through
 * ColorUtil before each comparison, and reads an event's top inventory and title.
 */
package org.dorrenor.basicutils.v1_16_R1;

import java.util.List;
import java.util.stream.IntStream;

import org.bukkit.event.inventory.InventoryInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.dorrenor.basicutils.nms.IInvHandler;
import org.dorrenor.basicutils.utils.ColorUtil;

public class InvHandler implements IInvHandler {

    @Override
    public boolean checkIfClickInventory(InventoryView inv, String name, int slot, int size) {
        // True only when the top inventory has exactly size slots, the title equals the coloured
        // name, and slot lies in 0 to size-1; for size 9, slot 8 passes while slot 9 or -1 fails.
        return inv != null
                && name != null
                && inv.getTitle() != null
                && inv.getTopInventory() != null
                && inv.getTopInventory().getSize() == size
                && inv.getTitle().equals(ColorUtil.getColor(name))
                && IntStream.range(0, size).anyMatch(i -> slot == i);
    }

    @Override
    public boolean checkIfPluginInventory(InventoryView inv, List<String> names) {
        return inv != null
                && inv.getTitle() != null
                && inv.getTopInventory() != null
                && names.stream().anyMatch(name -> inv.getTitle().equals(ColorUtil.getColor(name)));
    }

    @Override
    public Inventory getTopInventory(InventoryInteractEvent e) {
        return e.getView().getTopInventory();
    }

    @Override
    public String getTitle(InventoryInteractEvent e) {
        // A missing view yields an empty title instead of null.
        if(e.getView() == null) return "";
        return e.getView().getTitle();
    }

}
