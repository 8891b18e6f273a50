/*
 * Builds boombox items that carry their settings as string tags, either from configured defaults
 * or from a placed boombox's current state, and recognises such items. Both builders choose the
 * lobby or regular appearance from one flag and write the same tag keys, with lists joined by
 * commas as in the database. isBoomBox relies on the Headphones tag that every item built here
 * carries.
 */
package org.dorrenor.boombox.utils;

import com.github.Dorrenor.boomboxapi.instances.BoomboxSong;

import java.util.HashMap;
import java.util.stream.Collectors;

import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.dorrenor.basicutils.BasicUtils;
import org.dorrenor.basicutils.nms.IVersionControl;
import org.dorrenor.basicutils.utils.CreateItemUtil;
import org.dorrenor.boombox.configs.ConfigData;
import org.dorrenor.boombox.instances.BoomboxInstance;

public class BoomBoxUtil {

    /**
     * Resolved once when the class loads and shared by every tag read and write here.
     */
    private static final IVersionControl versionControl =
            BasicUtils.getVersionControl().getVersionControl();

    public static @NotNull ItemStack getBoomBox(boolean lobby) {
        return versionControl.createItemWithTags(getBoomboxRawItem(lobby), new HashMap<String, String>() {{
            // When OGG songs are in use, Locked and Headphones are forced to "true" whatever the
            // configured defaults say.
            put("Locked", String.valueOf(ConfigData.USE_OGG_SONGS() || ConfigData.DEFAULT_LOCK_VALUE()));
            put("Volume", String.valueOf(ConfigData.DEFAULT_VOLUME_VALUE()));
            put("Headphones", String.valueOf(ConfigData.USE_OGG_SONGS() || ConfigData.DEFAULT_HEADPHONES_VALUE()));
            put("Acceleration", String.valueOf(ConfigData.DEFAULT_ACCELERATION_VALUE()));
            // New items start with empty song and record lists.
            put("Catalog", "");
            put("Playlist", "");
            put("Records", "");
            put("Particles", ConfigData.DEFAULT_PARTICLES_VALUE());
            put("DiscoFloor", ConfigData.DEFAULT_DISCO_FLOOR_VALUE());
            put("BarColor", ConfigData.DEFAULT_BAR_COLOR_VALUE());
            put("BarStyle", ConfigData.DEFAULT_BAR_STYLE_VALUE());
            put("DiscoBall", ConfigData.DEFAULT_DISCO_BALL_VALUE());
            put("PocketBoombox", ConfigData.DEFAULT_POCKET_BOOMBOX_VALUE());
            // The lobby flag both picks the lobby appearance and turns on auto play, so a lobby
            // item reads AutoPlay "true".
            put("AutoPlay", String.valueOf(lobby));
        }});
    }

    public static @NotNull ItemStack getBoomBox(@NotNull BoomboxInstance boxInstance) {
        // The box's auto-play setting picks the lobby or regular appearance, in line with the
        // first builder.
        return versionControl.createItemWithTags(getBoomboxRawItem(boxInstance.isAutoPlay()), new HashMap<String, String>() {{
            put("Locked", String.valueOf(ConfigData.USE_OGG_SONGS() || boxInstance.isLocked()));
            put("Volume", String.valueOf(boxInstance.getVolume()));
            put("Headphones", String.valueOf(ConfigData.USE_OGG_SONGS() || boxInstance.isHeadphones()));
            put("Acceleration", String.valueOf(boxInstance.getAcceleration()));
            put("Catalog", boxInstance.getCatalogList().stream().map(BoomboxSong::getID).collect(Collectors.joining(",")));
            put("Playlist", boxInstance.getPlaylistList().stream().map(BoomboxSong::getID).collect(Collectors.joining(",")));
            put("Records", boxInstance.getRecordsList().stream().map(records -> String.valueOf(records.getID())).collect(Collectors.joining(",")));
            // Missing values become empty strings here, unlike the NULLs written to the database;
            // bar color and style are again kept only as a pair.
            put("Particles", boxInstance.getParticleType() == null ? "" : boxInstance.getParticleType().toString());
            put("DiscoFloor", boxInstance.getDiscoFloorStyle() == null ? "" : boxInstance.getDiscoFloorStyle().toString());
            put("BarColor", boxInstance.getBarColor() == null || boxInstance.getBarStyle() == null ? "" : boxInstance.getBarColor().toString());
            put("BarStyle", boxInstance.getBarStyle() == null || boxInstance.getBarColor() == null ? "" : boxInstance.getBarStyle().toString());
            put("DiscoBall", boxInstance.getDiscoBallID() == null ? "" : boxInstance.getDiscoBallID());
            put("PocketBoombox", boxInstance.getPocketBoomboxID() == null ? "" : boxInstance.getPocketBoomboxID());
            put("AutoPlay", String.valueOf(boxInstance.isAutoPlay()));
        }});
    }

    private static @NotNull ItemStack getBoomboxRawItem(boolean lobby) {
        // Each configured value comes in a lobby and a regular variant, and the item is built with
        // the inactive model data.
        return CreateItemUtil.create(
                lobby ? ConfigData.LOBBY_BOOMBOX_MATERIAL() : ConfigData.BOOMBOX_MATERIAL(),
                lobby ? ConfigData.LOBBY_BOOMBOX_BLOCK_NAME() : ConfigData.BOOMBOX_BLOCK_NAME(),
                lobby ? ConfigData.LOBBY_BOOMBOX_BLOCK_LORE() : ConfigData.BOOMBOX_BLOCK_LORE(),
                false,
                lobby ? ConfigData.LOBBY_BOOMBOX_MODEL_DATA_INACTIVE() : ConfigData.BOOMBOX_MODEL_DATA_INACTIVE(),
                false);
    }

    public static boolean isBoomBox(@Nullable ItemStack item) {
        // Compares the type name with the regular material ignoring case, then requires a
        // non-empty Headphones tag; items built above always carry "true" or "false" there.
        return item != null && item.getType().toString().equalsIgnoreCase(ConfigData.BOOMBOX_MATERIAL()) &&
                !versionControl.getTag(item, "Headphones").isEmpty();
    }

}
