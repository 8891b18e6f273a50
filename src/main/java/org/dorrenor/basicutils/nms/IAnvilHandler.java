/*
 * openAnvil returns the Inventory it opened, and it has to come first for a player before
 * getAnvilText gives anything but null.
 */
package org.dorrenor.basicutils.nms;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

/**
 * Opens an anvil screen for text input and reads the typed text back.
 */
public interface IAnvilHandler {

    Inventory openAnvil(Player player, String title);

    /**
     * Null when no anvil was opened for the player.
     */
    String getAnvilText(Player player);
}
