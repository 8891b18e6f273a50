/*
 * createGUI builds a chest inventory, lays down filler items, lets the caller's Consumer fill the
 * rest, records the result in the session and opens it. Both setItemToGUI forms end in the
 * single-slot one, which builds each item with CreateItemUtil and passes a and b through
 * unchanged. addItemToInventoryOrDrop stands apart and gives an item to a player.
 */
package org.dorrenor.basicutils.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.Nullable;
import org.dorrenor.basicutils.utils.ColorUtil;
import org.dorrenor.basicutils.utils.CreateItemUtil;

/**
 * Builds chest screens and puts items into them.
 */
public class InventoryUtil {

    /**
     * Makes a screen of rows x 9 slots with the coloured title, fills the empty-material slots
     * (slot -> [material, custom model data]) with nameless items, runs the filler, stores the
     * screen in the session and opens it. The session marks a page change while it opens.
     */
    public static void createGUI(Player player, InvSessionInstance session, int rows, String title,
                                 @Nullable Map<Integer, List<Object>> emptyMaterials, Consumer<Inventory> filler){
        // Six rows give 54 slots, and the size is always a multiple of nine.
        Inventory inv = Bukkit.createInventory(null, rows * 9, ColorUtil.getColor(title));
        if (emptyMaterials != null) {
            // Each value lists the material first and may add an Integer model data second;
            // without it, 0 is passed. The single space gives the item a blank name.
            emptyMaterials.forEach((slot, material) -> setItemToGUI(inv, slot, material.get(0), " ", new ArrayList<>(),
                    false, material.size() > 1 ? (int) material.get(1) : 0, false));
        }
        // The filler runs after the empty items, so anything it sets overwrites them.
        filler.accept(inv);
        session.setInv(inv);
        // openInventory closes the old screen first and fires its close event inside the call. The
        // flag is up for exactly that span, and the finally lowers it even when opening throws.
        session.setChangingPage(true);
        try {
            player.openInventory(inv);
        } finally {
            session.setChangingPage(false);
        }
    }

    /**
     * Puts the item into every slot of the list; slots outside the screen, such as -1, are
     * skipped.
     */
    public static void setItemToGUI(Inventory inv, List<Integer> slots, Object material, String title, List<String> lore,
                                    boolean a, int customModelData, boolean b){
        slots.forEach(slot -> setItemToGUI(inv, slot, material, title, lore, a, customModelData, b));
    }

    /**
     * Builds the item with CreateItemUtil.create; a slot outside the screen is skipped.
     */
    public static void setItemToGUI(Inventory inv, int slot, Object material, String title, List<String> lore,
                                    boolean a, int customModelData, boolean b){
        if (slot < 0 || slot >= inv.getSize()) return;
        inv.setItem(slot, CreateItemUtil.create(String.valueOf(material), title, lore, a, customModelData, b));
    }

    /**
     * What does not fit into the player's inventory drops at the player's feet.
     */
    public static void addItemToInventoryOrDrop(Player player, ItemStack item){
        // addItem returns what did not fit, so adding 10 items with room for 4 drops the other 6.
        player.getInventory().addItem(item).values()
                .forEach(left -> player.getWorld().dropItemNaturally(player.getLocation(), left));
    }
}
