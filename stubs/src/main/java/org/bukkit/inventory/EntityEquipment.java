// Stand-in for the Bukkit API (org.bukkit), written for this project's tests and start; not the real server.
package org.bukkit.inventory;

public interface EntityEquipment {
    ItemStack getHelmet();
    void setHelmet(ItemStack item);
}
