/*
 * Shows a boombox as a head-wearing armor stand carried beside a player, with the head item looked
 * up in the pocket boombox config. setHeadItem spawns a stand at the box's location and keeps it.
 * moveStand relocates the box to a point behind the player on each call and then either moves the
 * stand or respawns it, and spawnParticles adds a note above it. Every respawn goes through
 * setHeadItem, which removes the old stand first, so at most one stand is held.
 */
package org.dorrenor.boombox.instances;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.dorrenor.basicutils.BasicUtils;
import org.dorrenor.basicutils.instances.Pair;
import org.dorrenor.basicutils.nms.IVersionControl;
import org.dorrenor.basicutils.utils.CreateItemUtil;
import org.dorrenor.basicutils.utils.NumberUtil;
import org.dorrenor.boombox.configs.ConfigData;

/**
 * Keeps an armor stand wearing a head item that follows a player.
 */
public class PocketBox {

    private IVersionControl versionControl = BasicUtils.getVersionControl().getVersionControl();

    private BoomboxInstance boomboxInstance;

    /**
     * Handle from the version layer for the spawned stand; null when none exists, which makes the
     * move, respawn and particle methods do nothing.
     */
    private Object stand;

    private ItemStack itemHead;

    public PocketBox(BoomboxInstance boomboxInstance) {
        this.boomboxInstance = boomboxInstance;
        if (boomboxInstance != null) {
            setHeadItem(boomboxInstance.getPocketBoomboxID());
        }
    }

    public void spawnArmorStandToPlayer(@NotNull Player player) {
        if (stand == null) {
            return;
        }
        // The stand object keeps the spot where it was spawned, so it is respawned at the box's
        // current spot, as a long jump does.
        setHeadItem(itemHead);
    }

    public void removeStand() {
        if (stand != null) {
            versionControl.removeEntity(stand);
            stand = null;
        }
    }

    public void setHeadItem(@Nullable ItemStack itemHead) {
        // The item is stored before the checks, so it is remembered even when nothing is spawned.
        this.itemHead = itemHead;
        removeStand();
        if (itemHead == null) {
            return;
        }
        if (!ConfigData.POCKET_BOOMBOX_ENABLE()) {
            return;
        }
        Pair pair = versionControl.spawnArmorStandByLocation(
                boomboxInstance.getLoc(), itemHead, true,
                0, 0, 0);

        // The left value is the stand. The metadata packet on the right is not kept: a player who
        // arrives later gets the stand respawned, not replayed.
        stand = pair.getLeft();
    }

    /**
     * Finds the first config entry whose first element equals the ID, reading the material from
     * the second element and the custom model data from the third. With no match the item is null
     * and the stand is removed.
     */
    public void setHeadItem(@Nullable String pocketBoomboxID) {
        if (pocketBoomboxID == null) {
            itemHead = null;
            removeStand();
        }

        String materialStr = null;
        int customModelData = 0;

        for (Map.Entry<?, List<Object>> entry: ConfigData.POCKET_BOOMBOX_LIST().entrySet()) {
            if (entry.getValue().get(0).equals(pocketBoomboxID)) {
                materialStr = (String) entry.getValue().get(1);
                customModelData = (int) entry.getValue().get(2);
                break;
            }
        }

        ItemStack itemHead = null;
        if (materialStr != null) {
            itemHead = CreateItemUtil.create(materialStr, " ", new ArrayList<>(),
                    false, customModelData, true);
        }
        setHeadItem(itemHead);
    }

    /**
     * Non-legacy versions place the stand 0.8 blocks back along the view direction turned 45
     * degrees about Y, legacy ones 1.2 straight back. The height is set to 0.3 below the eyes.
     */
    private Location getConvertedLoc(@NotNull Player player) {
        Location location = player.getLocation();

        Vector direction;
        if (!BasicUtils.getVersionControl().isLegacy()) {
            direction = location.getDirection().rotateAroundY(Math.toRadians(45))
                    .normalize().multiply(-0.8);
        } else {
            direction = location.getDirection().normalize().multiply(-1.2);
        }

        location.add(direction);
        location.setY(player.getEyeLocation().getY() - 0.3);
        return location;
    }

    public void moveStand(@NotNull Player player) {
        if (stand == null) {
            return;
        }

        Location oldLoc = boomboxInstance.getLoc().clone();
        Location newLoc = getConvertedLoc(player);
        // The new location is stored before the jump check so that a respawn through setHeadItem
        // already uses it.
        boomboxInstance.setLoc(newLoc);

        // A world change or a jump of more than 3 blocks respawns the stand instead of moving it.
        if (!oldLoc.getWorld().getUID().equals(newLoc.getWorld().getUID()) ||
                oldLoc.distance(newLoc) > 3) {
            setHeadItem(itemHead);
            return;
        }

        versionControl.moveStand(stand, newLoc, oldLoc);
        versionControl.rotateStand(stand, (int) newLoc.getYaw());
    }

    public void spawnParticles() {
        if (stand == null) {
            return;
        }

        Location location = boomboxInstance.getLoc().clone().add(0, 1.2, 0);

        versionControl.spawnParticleNote(location.getWorld(),
                location.getX(), location.getY(), location.getZ(), NumberUtil.randomInt(0, 24) / 24f);
    }

}
