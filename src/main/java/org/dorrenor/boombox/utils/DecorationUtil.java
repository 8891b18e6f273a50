/*
 * Spawns, restyles and removes the invisible armor stands that decorate a boombox block.
 * createDecoration builds either one resource-pack model stand or, when decorations are enabled, a
 * group of note block, wool, trapdoor and disc stands around the block. changeBoomboxStatus later
 * swaps the model stand's helmet between active and inactive model data. Each stand wears a helmet
 * tagged with the block's "x/y/z" coordinates, and removeDecoration and isDecorationArmorStand
 * find stands by that tag, so a stand is only found again if it was spawned through setArmorStand.
 */
package org.dorrenor.boombox.utils;

import java.util.ArrayList;
import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;
import org.jetbrains.annotations.NotNull;
import org.dorrenor.basicutils.BasicUtils;
import org.dorrenor.basicutils.cycles.TaskUtil;
import org.dorrenor.basicutils.utils.CreateItemUtil;
import org.dorrenor.basicutils.utils.MaterialUtil;
import org.dorrenor.boombox.configs.ConfigData;
import org.dorrenor.boombox.enums.BoomboxTags;
import org.dorrenor.boombox.enums.ERecordsImpl;
import org.dorrenor.boombox.instances.BoomboxInstance;

public class DecorationUtil {
    /**
     * The location is the boombox block's corner. Stands are placed from its center (x+0.5,
     * z+0.5), while the tag is built from the unshifted block coordinates. The player's facing
     * only matters on the decoration path.
     */
    public void createDecoration(@NotNull Player player, @NotNull Location location, float yaw, boolean isLobby) {
        Location loc = location.clone().add(0.5, 0, 0.5);
        // Model data 0 means no custom model for that mode. Any other inactive value spawns one
        // full-size stand wearing the inactive model, turned to the given yaw, and skips the note
        // block decoration entirely.
        if ((!isLobby && ConfigData.BOOMBOX_MODEL_DATA_INACTIVE() != 0) || (isLobby && ConfigData.LOBBY_BOOMBOX_MODEL_DATA_INACTIVE() != 0)) {
            loc.setYaw(yaw);
            setArmorStand(loc, getResourcePackHead(false, isLobby), false, location);
            return;
        }
        if (!ConfigData.DECORATION_ENABLE()) {
            return;
        }
        BlockFace facing = BasicUtils.getVersionControl().getVersionControl().getFacing(player);

        // isZ is true when facing north or south, and then the side stands spread along x. For
        // example, facing NORTH puts the first note block stand at offset (-0.8, -0.5, 0.2), while
        // facing EAST puts it at (0.2, -0.5, -0.8).
        boolean isZ = facing.equals(BlockFace.SOUTH) || facing.equals(BlockFace.NORTH);

        // x, y, z
        double[][] armorStandsNoteBlock = {
                {isZ ? -0.8 : 0.2, -0.5, isZ ? 0.2 : -0.8},
                {isZ ? 0.8 : 0.2, -0.5, isZ ? 0.2 : 0.8},
                {isZ ? -0.8 : -0.2, -0.5, isZ ? -0.2 : -0.8},
                {isZ ? 0.8 : -0.2, -0.5, isZ ? -0.2 : 0.8}};

        // Four small note block stands, two on each side at 0.8 from the center, set 0.4 apart
        // along the facing axis.
        for (int i = 0; i < armorStandsNoteBlock.length; i++) {
            double[] coor = armorStandsNoteBlock[i];
            setArmorStand(loc.clone().add(coor[0], coor[1], coor[2]), new ItemStack(Material.NOTE_BLOCK), true, location);
        }
        // x, y, z
        double[][] armorStandsWool = {
                {isZ ? -0.8 : 0, -1.3, isZ ? 0 : -0.8},
                {isZ ? 0.8 : 0, -1.3, isZ ? 0 : 0.8}};

        // Two full-size black wool stands sit on the same two sides, centred on the facing axis
        // and lower, at y -1.3.
        for (int i = 0; i < armorStandsWool.length; i++) {
            double[] coor = armorStandsWool[i];
            setArmorStand(loc.clone().add(coor[0], coor[1], coor[2]), MaterialUtil.getWool("BLACK"), false, location);
        }
        Location trapdoor = loc.clone();
        // The trapdoor is shifted half a block against the facing direction. NORTH, whose Bukkit
        // step is -z, adds +0.5 to z. Facings other than the four horizontal ones leave it at the
        // center.
        switch (facing) {
            case NORTH -> trapdoor.add(0, -1.3, 0.5);
            case SOUTH -> trapdoor.add(0, -1.3, -0.5);
            case WEST -> trapdoor.add(0.5, -1.3, 0);
            case EAST -> trapdoor.add(-0.5, -1.3, 0);
        }
        setArmorStand(trapdoor, new ItemStack(Material.IRON_TRAPDOOR), false, location);

        Location disc = loc.clone();
        // Each horizontal facing gets its own small offset and yaw for the disc. EAST sets no yaw,
        // so it keeps the yaw cloned from the passed location.
        switch (facing) {
            case NORTH -> {
                disc.add(0.02, -1.5, -0.2);
                disc.setYaw(-90);
            }
            case SOUTH -> {
                disc.add(-0.02, -1.5, 0.2);
                disc.setYaw(90);
            }
            case WEST -> {
                disc.add(-0.2, -1.5, -0.02);
                disc.setYaw(180);
            }
            case EAST -> disc.add(0.2, -1.5, 0.02);
        }
        // setArmorStand returns the stand so the disc can be tilted 90 degrees on its x and y head
        // axes after spawning.
        setArmorStand(disc, new ItemStack(ERecordsImpl.MUSIC_DISC_CHIRP.getMaterial()), false, location).
                setHeadPose(new EulerAngle(Math.toRadians(90), Math.toRadians(90), Math.toRadians(0)));
    }

    /**
     * Spawns a stand at l and gives it i as a helmet tagged with the boombox block. The small flag
     * is applied after the common features, and the stand is returned for further posing.
     */
    private ArmorStand setArmorStand(@NotNull Location l, @NotNull ItemStack i, boolean isSmall, @NotNull Location boombox) {
        ArmorStand armorStand = (ArmorStand) l.getWorld().spawnEntity(l, EntityType.ARMOR_STAND);
        addFeatures(armorStand, boombox, i);
        armorStand.setSmall(isSmall);
        return armorStand;
    }

    /**
     * Makes the stand an invisible, invulnerable, gravity-free holder for the helmet item. Legacy
     * servers use setVisible(false) instead of setInvisible. The helmet's tag value is the block
     * coordinates joined by slashes, so a boombox at 10, 64, -3 gives "10/64/-3".
     * isDecorationArmorStand requires both this tag and the invulnerable flag.
     */
    private void addFeatures(@NotNull ArmorStand armorStand, @NotNull Location boombox, @NotNull ItemStack i) {
        armorStand.setCustomNameVisible(false);
        armorStand.setBasePlate(false);
        if (BasicUtils.getVersionControl().isLegacy()) {
            armorStand.setVisible(false);
        } else {
            armorStand.setInvisible(true);
        }
        armorStand.setInvulnerable(true);
        armorStand.setGravity(false);
        armorStand.setCanPickupItems(false);
        armorStand.setHelmet(BasicUtils.getVersionControl().getVersionControl().createItemWithTag(i, BoomboxTags.BoomBoxStand.toString(), boombox.getBlockX() + "/" + boombox.getBlockY() + "/" + boombox.getBlockZ()));
    }

    /**
     * Builds the same "x/y/z" tag as addFeatures and clears each matching stand within 1.3 blocks
     * of the block center on each axis. Stands outside that box, or tagged for another block, are
     * left alone.
     */
    public void removeDecoration(@NotNull Location boombox) {
        String tag = boombox.getBlockX() + "/" + boombox.getBlockY() + "/" + boombox.getBlockZ();
        for (Entity entity : boombox.getWorld().getNearbyEntities(boombox.clone().add(0.5, 0, 0.5), 1.3, 1.3, 1.3)) {
            if (isDecorationArmorStand(entity, tag)) {
                ((Damageable) entity).damage(((Damageable) entity).getHealth());
                entity.remove();
            }
        }
    }

    /**
     * A stand matches when it is an invulnerable armor stand and either its custom name contains
     * the tag or its helmet's BoomBoxStand tag equals it exactly. With a null boombox, a stand
     * matches if its name contains the tag key or its helmet tag contains a slash.
     */
    public boolean isDecorationArmorStand(@NotNull Entity entity, @NotNull String boombox) {
        if (entity instanceof ArmorStand && entity.isInvulnerable()) {
            if (entity.getCustomName() != null) {
                if ((boombox == null && entity.getCustomName().contains(BoomboxTags.BoomBoxStand.toString())) || (boombox != null && entity.getCustomName().contains(boombox))) {
                    return true;
                }
            }
            ItemStack item = ((ArmorStand) entity).getEquipment().getHelmet();
            if (item != null) {
                String tag = CreateItemUtil.getItemTag(item, BoomboxTags.BoomBoxStand.toString());
                if ((boombox == null && !tag.isEmpty() && tag.contains("/")) || (boombox != null && boombox.equals(tag))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds the resource-pack head item from the configured material for the normal or lobby
     * boombox. It has a blank name, no lore, and the active or inactive model data chosen by
     * isPlaying.
     */
    private ItemStack getResourcePackHead(boolean isPlaying, boolean isLobby) {
        return CreateItemUtil.create(!isLobby ? ConfigData.BOOMBOX_MATERIAL() : ConfigData.LOBBY_BOOMBOX_MATERIAL(), " ", new ArrayList<>(), false,
                isPlaying
                        ? (!isLobby ? ConfigData.BOOMBOX_MODEL_DATA_ACTIVE() : ConfigData.LOBBY_BOOMBOX_MODEL_DATA_ACTIVE())
                        : (!isLobby ? ConfigData.BOOMBOX_MODEL_DATA_INACTIVE() : ConfigData.LOBBY_BOOMBOX_MODEL_DATA_INACTIVE()),
                true);
    }

    /**
     * Switches the model stand between active and inactive model data. It returns early when
     * neither model is set for the mode, and removes the stands when only the other state's model
     * is set. For example, normal ACTIVE 0, INACTIVE 5 and isPlaying true removes the stands and
     * spawns nothing.
     */
    public void changeBoomboxStatus(@NotNull BoomboxInstance instance, boolean isPlaying, boolean isLobby) {
        //if model is clean
        if ((!isLobby && ConfigData.BOOMBOX_MODEL_DATA_ACTIVE() == 0 && ConfigData.BOOMBOX_MODEL_DATA_INACTIVE() == 0)
                || (isLobby && ConfigData.LOBBY_BOOMBOX_MODEL_DATA_ACTIVE() == 0 && ConfigData.LOBBY_BOOMBOX_MODEL_DATA_INACTIVE() == 0)) {
            return;
        }
        if ((!isLobby && ConfigData.BOOMBOX_MODEL_DATA_ACTIVE() == 0 && ConfigData.BOOMBOX_MODEL_DATA_INACTIVE() != 0 && isPlaying) || //if active model is default but not inactive
                (!isLobby && ConfigData.BOOMBOX_MODEL_DATA_ACTIVE() != 0 && ConfigData.BOOMBOX_MODEL_DATA_INACTIVE() == 0 && !isPlaying) || //if inactive model is default but not active
                (isLobby && ConfigData.LOBBY_BOOMBOX_MODEL_DATA_ACTIVE() == 0 && ConfigData.LOBBY_BOOMBOX_MODEL_DATA_INACTIVE() != 0 && isPlaying) || //same as before but for lobby
                (isLobby && ConfigData.LOBBY_BOOMBOX_MODEL_DATA_ACTIVE() != 0 && ConfigData.LOBBY_BOOMBOX_MODEL_DATA_INACTIVE() == 0 && !isPlaying)) { //same as before but for lobby
            removeDecoration(instance.getLoc());
            return;
        }

        Location loc = instance.getLoc().clone();
        Location model = instance.getLoc().clone().add(0.5, 0, 0.5);
        model.setYaw(instance.getYaw());
        // This tag is built from the unshifted block location, so it matches what addFeatures
        // wrote.
        String tag = loc.getBlockX() + "/" + loc.getBlockY() + "/" + loc.getBlockZ();

        // The block and entity changes happen inside the task that TaskUtil schedules for loc, not
        // directly in the caller; loc, model and tag are fixed before scheduling.
        TaskUtil.runTask(loc, () -> {
            // The block's Material name is compared with the configured material string, so the
            // config must use the exact constant name for the block to count as already placed. On
            // a mismatch, the block is replaced and the tagged stands around it are removed.
            if (!loc.getBlock().getType().toString().equals(!isLobby ? ConfigData.BOOMBOX_MATERIAL() : ConfigData.LOBBY_BOOMBOX_MATERIAL())) {
                loc.getBlock().setType(MaterialUtil.getItemByName(!isLobby ? ConfigData.BOOMBOX_MATERIAL() : ConfigData.LOBBY_BOOMBOX_MATERIAL()).getType());
                removeDecoration(loc);
            }
            // This search uses a wider 1.6-block box than removeDecoration. Only the first
            // matching stand gets the new helmet, and the lambda then returns so no extra stand is
            // spawned.
            for (Entity entity : loc.getWorld().getNearbyEntities(model, 1.6, 1.6, 1.6)) {
                if (isDecorationArmorStand(entity, tag)) {
                    ((ArmorStand) entity).setHelmet(BasicUtils.getVersionControl().getVersionControl().createItemWithTag(getResourcePackHead(isPlaying, isLobby), BoomboxTags.BoomBoxStand.toString(), tag));
                    return;
                }
            }
            //create armor stand if not finded
            setArmorStand(model, getResourcePackHead(isPlaying, isLobby), false, loc);
        });
    }
}
