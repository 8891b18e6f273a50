// Stand-in for the Bukkit API (org.bukkit), written for this project's tests and start; not the real server.
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {
    int getSize();
    /** The stack in the slot, or null when it is empty. */
    ItemStack getItem(int index);
    void setItem(int index, ItemStack item);
    /** Fills similar stacks, then empty slots; returns what did not fit, by argument index. */
    HashMap<Integer, ItemStack> addItem(ItemStack... items);
    /** Takes the given amounts of similar stacks; returns what was not found, by argument index. */
    HashMap<Integer, ItemStack> removeItem(ItemStack... items);
}
