/*
 * Turns config material names into items, with a player head as the fallback for anything unknown.
 */
package org.dorrenor.basicutils.utils;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * Items from material names.
 */
public class MaterialUtil {

    /**
     * The name is matched to a Material ignoring case. A name that is no material, such as a head
     * texture, or null gives a player head.
     */
    public static ItemStack getItemByName(String name){
        try {
            // String.valueOf turns null into "null", and its upper case "NULL" is no material, so
            // null also ends in the catch.
            return new ItemStack(Material.valueOf(String.valueOf(name).toUpperCase()));
        } catch (IllegalArgumentException e) {
            return new ItemStack(Material.PLAYER_HEAD);
        }
    }

    /**
     * A wool item of the colour, e.g. "BLACK" gives BLACK_WOOL.
     */
    public static ItemStack getWool(String color){
        // An unknown colour such as "pink2" gives "PINK2_WOOL" after upper-casing, and so a player
        // head.
        return getItemByName(color + "_WOOL");
    }
}
