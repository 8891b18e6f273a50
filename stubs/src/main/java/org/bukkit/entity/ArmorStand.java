// Stand-in for the Bukkit API (org.bukkit), written for this project's tests and start; not the real server.
package org.bukkit.entity;

import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

public interface ArmorStand extends Damageable {
    void setSmall(boolean small);
    void setBasePlate(boolean basePlate);
    void setVisible(boolean visible);
    void setInvisible(boolean invisible);
    void setCanPickupItems(boolean pickup);
    void setHelmet(ItemStack item);
    void setHeadPose(EulerAngle pose);
    EntityEquipment getEquipment();
}
