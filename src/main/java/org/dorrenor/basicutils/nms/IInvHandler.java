/*
 * The instance in use is the InvHandler that VersionControl loads for the running revision. It
 * turns views and interaction events, whose accessors differ between revisions, into plain
 * booleans, inventories and strings.
 */
package org.dorrenor.basicutils.nms;

import java.util.List;

import org.bukkit.event.inventory.InventoryInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

/**
 * Reads inventory views, whose API differs between server revisions.
 */
public interface IInvHandler {

    /**
     * True when the view has this coloured title and size and the slot lies in it.
     */
    boolean checkIfClickInventory(InventoryView view, String title, int slot, int size);

    /**
     * True when the view's title is one of the coloured titles.
     */
    boolean checkIfPluginInventory(InventoryView view, List<String> titles);

    Inventory getTopInventory(InventoryInteractEvent event);

    String getTitle(InventoryInteractEvent event);
}
