// Stand-in for the Bukkit server (CraftBukkit side), written for this project's tests and start; not the real server.
package standin;

import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

public class StandInArmorStand extends StandInEntity implements ArmorStand {
    private boolean small, basePlate = true, visible = true, pickup;
    private ItemStack helmet;
    private EulerAngle headPose = new EulerAngle(0, 0, 0);

    public StandInArmorStand(Location location) { super(EntityType.ARMOR_STAND, UUID.randomUUID(), location); }

    @Override public void setSmall(boolean b) { small = b; }
    @Override double[] size() { return small ? new double[]{0.25, 0.9875} : new double[]{0.5, 1.975}; }
    @Override public void setBasePlate(boolean b) { basePlate = b; }
    @Override public void setVisible(boolean b) { visible = b; }
    @Override public void setInvisible(boolean b) { visible = !b; }
    @Override public void setCanPickupItems(boolean b) { pickup = b; }
    @Override public void setHelmet(ItemStack item) { helmet = item == null ? null : item.clone(); }
    @Override public void setHeadPose(EulerAngle pose) { headPose = pose; }

    @Override
    public EntityEquipment getEquipment() {
        return new EntityEquipment() {
            // The stored helmet itself is returned rather than a copy as in Bukkit, so changing
            // the returned stack changes the stand's helmet; an empty slot gives AIR.
            @Override public ItemStack getHelmet() { return helmet == null ? new ItemStack(org.bukkit.Material.AIR) : helmet; }
            @Override public void setHelmet(ItemStack item) { StandInArmorStand.this.setHelmet(item); }
        };
    }

    @Override
    public String describe() {
        return super.describe() + (small ? " small" : "") + (basePlate ? "" : " noBasePlate") + (visible ? "" : " invisible")
                + (pickup ? " pickup" : "") + " pose=" + headPose + " helmet=" + StandInServer.item(helmet);
    }
}
