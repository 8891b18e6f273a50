/*
 * Builds items by taking the material from MaterialUtil and colouring the text through ColorUtil.
 * Tags are read back through the plugin's version control.
 */
package org.dorrenor.basicutils.utils;

import java.util.List;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.dorrenor.basicutils.BasicUtils;

/**
 * Builds display items and reads their tags.
 */
public class CreateItemUtil {

    /**
     * The material goes through MaterialUtil.getItemByName; name and lore are coloured, and a
     * custom model data of 0 means none. The flags a and b change nothing here.
     */
    public static ItemStack create(String material, String name, List<String> lore, boolean a, int customModelData, boolean b){
        ItemStack item = MaterialUtil.getItemByName(material);
        ItemMeta meta = item.getItemMeta();
        // When the material has no item meta, the bare item is returned with no name, lore or
        // model data.
        if (meta == null) return item;
        meta.setDisplayName(ColorUtil.getColor(name));
        if (lore != null) meta.setLore(ColorUtil.getColorList(lore));
        if (customModelData != 0) meta.setCustomModelData(customModelData);
        // Edits made to the meta reach the item only once the meta is set back on it.
        item.setItemMeta(meta);
        return item;
    }

    /**
     * The tag written by IVersionControl.createItemWithTag; "" when missing.
     */
    public static String getItemTag(ItemStack item, String key){
        return BasicUtils.getVersionControl().getVersionControl().getTag(item, key);
    }
}
