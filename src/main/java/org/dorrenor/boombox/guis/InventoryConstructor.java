/*
 * Builds and redraws the chest-style menus of a boombox: the main controls, song catalog,
 * playlist, records, statistics and settings, plus the particle, disco floor, boss bar, disco ball
 * and pocket boombox sub-menus. Each create method first stores the menu kind on the ISession,
 * then passes InventoryUtil.createGUI a size, title, filler materials and a callback that places
 * the buttons. The public set and switch methods that those callbacks call can be run again on an
 * open inventory to redraw only their part after a state change. Most button looks come from
 * ConfigData lists holding a material at index 0 and an integer at index 1, and toggle buttons
 * pick ACTIVE or INACTIVE entries from boombox or session state.
 */
package org.dorrenor.boombox.guis;

import com.github.Dorrenor.boomboxapi.enums.ERecords;
import com.github.Dorrenor.boomboxapi.instances.BoomboxSong;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.jetbrains.annotations.NotNull;
import org.dorrenor.basicutils.BasicUtils;
import org.dorrenor.basicutils.inventory.InventoryUtil;
import org.dorrenor.basicutils.utils.CreateItemUtil;
import org.dorrenor.basicutils.utils.NumberUtil;
import org.dorrenor.boombox.BoomBox;
import org.dorrenor.boombox.api.RadioPlayer;
import org.dorrenor.boombox.configs.ConfigData;
import org.dorrenor.boombox.configs.SongsConfig;
import org.dorrenor.boombox.enums.BoomboxTags;
import org.dorrenor.boombox.enums.EDiscoFloor;
import org.dorrenor.boombox.enums.EParticles;
import org.dorrenor.boombox.enums.ERecordsImpl;
import org.dorrenor.boombox.instances.BoomboxInstance;
import org.dorrenor.boombox.utils.GeneralUtil;

/**
 * Keeps only two collaborators; every size, slot, material, title and lore is read from the static
 * ConfigData accessors at draw time rather than cached here.
 */
public class InventoryConstructor {

    /**
     * Shared radio, consulted only by setPlayPauseButton to check whether it is playing this
     * boombox and to read its song, pause state and times.
     */
    private RadioPlayer radioPlayer;
    /**
     * Source of the full song map, used by the catalog page and by the statistics top-ten lists.
     */
    private SongsConfig songsConfig;

    /**
     * Both references are fetched once here, so the plugin must have created its radio player and
     * songs config before this constructor runs.
     */
    public InventoryConstructor(final BoomBox plugin) {
        this.radioPlayer = plugin.getRadioPlayer();
        this.songsConfig = plugin.getSongsConfig();
    }

    public void createMainGUI(final @NotNull Player player, final @NotNull ISession session) {
        // The inventory type is stored before the inventory is built, so the session already names
        // the main menu while the callback fills it.
        session.setInventoryType(ISession.InventoryType.BOOMBOX_MAIN);
        InventoryUtil.createGUI(player, session
                , ConfigData.MAIN_GUI_SIZE()
                , ConfigData.MAIN_GUI_TITLE()
                , ConfigData.MAIN_GUI_EMPTY_MATERIALS()
                , inventory -> {
                    // Read inside the callback, so the buttons reflect whatever instance the
                    // session holds at fill time.
                    BoomboxInstance boombox = session.getBoomboxInstance();

                    // The radio button appears only when songs are not OGG and the radio feature
                    // is on; otherwise its slots are left as createGUI filled them.
                    if (!ConfigData.USE_OGG_SONGS() && ConfigData.RADIO_ENABLE())
                        InventoryUtil.setItemToGUI(inventory
                                , ConfigData.MAIN_GUI_RADIO_BUTTON_SLOTS()
                                , ConfigData.MAIN_GUI_RADIO_BUTTON_MATERIAL().get(0)
                                , ConfigData.MAIN_GUI_RADIO_BUTTON_TITLE()
                                , ConfigData.MAIN_GUI_RADIO_BUTTON_LORE()
                                , false
                                , (int) ConfigData.MAIN_GUI_RADIO_BUTTON_MATERIAL().get(1)
                                , false);

                    // Fixed buttons follow one pattern: index 0 of the material list is the item
                    // material and index 1 is unboxed to int, so a list with fewer than two
                    // entries or a non-integer second entry throws.
                    InventoryUtil.setItemToGUI(inventory
                            , ConfigData.MAIN_GUI_CATALOG_BUTTON_SLOTS()
                            , ConfigData.MAIN_GUI_CATALOG_BUTTON_MATERIAL().get(0)
                            , ConfigData.MAIN_GUI_CATALOG_BUTTON_TITLE()
                            , ConfigData.MAIN_GUI_CATALOG_BUTTON_LORE()
                            , false
                            , (int) ConfigData.MAIN_GUI_CATALOG_BUTTON_MATERIAL().get(1)
                            , false);

                    InventoryUtil.setItemToGUI(inventory
                            , ConfigData.MAIN_GUI_PLAYLIST_BUTTON_SLOTS()
                            , ConfigData.MAIN_GUI_PLAYLIST_BUTTON_MATERIAL().get(0)
                            , ConfigData.MAIN_GUI_PLAYLIST_BUTTON_TITLE()
                            , ConfigData.MAIN_GUI_PLAYLIST_BUTTON_LORE()
                            , false
                            , (int) ConfigData.MAIN_GUI_PLAYLIST_BUTTON_MATERIAL().get(1)
                            , false);

                    InventoryUtil.setItemToGUI(inventory
                            , ConfigData.MAIN_GUI_RECORDS_BUTTON_SLOTS()
                            , ConfigData.MAIN_GUI_RECORDS_BUTTON_MATERIAL().get(0)
                            , ConfigData.MAIN_GUI_RECORDS_BUTTON_TITLE()
                            , ConfigData.MAIN_GUI_RECORDS_BUTTON_LORE()
                            , false
                            , (int) ConfigData.MAIN_GUI_RECORDS_BUTTON_MATERIAL().get(1)
                            , false);

                    InventoryUtil.setItemToGUI(inventory
                            , ConfigData.MAIN_GUI_STATISTICS_BUTTON_SLOTS()
                            , ConfigData.MAIN_GUI_STATISTICS_BUTTON_MATERIAL().get(0)
                            , ConfigData.MAIN_GUI_STATISTICS_BUTTON_TITLE()
                            , ConfigData.MAIN_GUI_STATISTICS_BUTTON_LORE()
                            , false
                            , (int) ConfigData.MAIN_GUI_STATISTICS_BUTTON_MATERIAL().get(1)
                            , false);

                    InventoryUtil.setItemToGUI(inventory
                            , ConfigData.MAIN_GUI_SETTINGS_BUTTON_SLOTS()
                            , ConfigData.MAIN_GUI_SETTINGS_BUTTON_MATERIAL().get(0)
                            , ConfigData.MAIN_GUI_SETTINGS_BUTTON_TITLE()
                            , ConfigData.MAIN_GUI_SETTINGS_BUTTON_LORE()
                            , false
                            , (int) ConfigData.MAIN_GUI_SETTINGS_BUTTON_MATERIAL().get(1)
                            , false);

                    InventoryUtil.setItemToGUI(inventory
                            , ConfigData.MAIN_GUI_NEXT_SONG_BUTTON_SLOTS()
                            , ConfigData.MAIN_GUI_NEXT_SONG_BUTTON_MATERIAL().get(0)
                            , ConfigData.MAIN_GUI_NEXT_SONG_BUTTON_TITLE()
                            , ConfigData.MAIN_GUI_NEXT_SONG_BUTTON_LORE()
                            , false
                            , (int) ConfigData.MAIN_GUI_NEXT_SONG_BUTTON_MATERIAL().get(1)
                            , false);

                    InventoryUtil.setItemToGUI(inventory
                            , ConfigData.MAIN_GUI_PREVIOUS_SONG_BUTTON_SLOTS()
                            , ConfigData.MAIN_GUI_PREVIOUS_SONG_BUTTON_MATERIAL().get(0)
                            , ConfigData.MAIN_GUI_PREVIOUS_SONG_BUTTON_TITLE()
                            , ConfigData.MAIN_GUI_PREVIOUS_SONG_BUTTON_LORE()
                            , false
                            , (int) ConfigData.MAIN_GUI_PREVIOUS_SONG_BUTTON_MATERIAL().get(1)
                            , false);

                    // The increase and decrease buttons are static; the current acceleration level
                    // is shown separately by setAccelerationButton below.
                    InventoryUtil.setItemToGUI(inventory
                            , ConfigData.MAIN_GUI_ACCELERATION_INCREASE_BUTTON_SLOTS()
                            , ConfigData.MAIN_GUI_ACCELERATION_INCREASE_BUTTON_MATERIAL().get(0)
                            , ConfigData.MAIN_GUI_ACCELERATION_INCREASE_BUTTON_TITLE()
                            , ConfigData.MAIN_GUI_ACCELERATION_INCREASE_BUTTON_LORE()
                            , false
                            , (int) ConfigData.MAIN_GUI_ACCELERATION_INCREASE_BUTTON_MATERIAL().get(1)
                            , false);

                    InventoryUtil.setItemToGUI(inventory
                            , ConfigData.MAIN_GUI_ACCELERATION_DECREASE_BUTTON_SLOTS()
                            , ConfigData.MAIN_GUI_ACCELERATION_DECREASE_BUTTON_MATERIAL().get(0)
                            , ConfigData.MAIN_GUI_ACCELERATION_DECREASE_BUTTON_TITLE()
                            , ConfigData.MAIN_GUI_ACCELERATION_DECREASE_BUTTON_LORE()
                            , false
                            , (int) ConfigData.MAIN_GUI_ACCELERATION_DECREASE_BUTTON_MATERIAL().get(1)
                            , false);

                    // Stateful buttons are drawn last through helpers that callers can rerun after
                    // a toggle; because they run after the fixed buttons, they overwrite any fixed
                    // button configured into the same slot.
                    setLockButton(inventory, boombox);
                    setHeadphonesButton(inventory, boombox);
                    setPocketBoomboxButton(inventory, boombox);
                    // Passing false makes setPlayPauseButton place a fresh pause item instead of
                    // editing an existing one, which is needed on a newly built inventory.
                    setPlayPauseButton(inventory, boombox, false);
                    setAccelerationButton(inventory, boombox);
                    setVolumeButton(inventory, boombox);
                });
    }

    /**
     * Does nothing when OGG songs are in use; otherwise isLocked picks the active or inactive
     * material, title and integer, while the lore is shared by both states.
     */
    public void setLockButton(final @NotNull Inventory inventory, final @NotNull BoomboxInstance boombox) {
        if (ConfigData.USE_OGG_SONGS()) return;

        InventoryUtil.setItemToGUI(inventory
                , ConfigData.MAIN_GUI_LOCK_BUTTON_SLOTS()
                , boombox.isLocked()
                        ? ConfigData.MAIN_GUI_LOCK_BUTTON_MATERIAL_ACTIVE().get(0)
                        : ConfigData.MAIN_GUI_LOCK_BUTTON_MATERIAL_INACTIVE().get(0)
                , boombox.isLocked()
                        ? ConfigData.MAIN_GUI_LOCK_BUTTON_TITLE_ACTIVE()
                        : ConfigData.MAIN_GUI_LOCK_BUTTON_TITLE_INACTIVE()
                , ConfigData.MAIN_GUI_LOCK_BUTTON_LORE()
                , false
                , (int) (boombox.isLocked()
                        ? ConfigData.MAIN_GUI_LOCK_BUTTON_MATERIAL_ACTIVE().get(1)
                        : ConfigData.MAIN_GUI_LOCK_BUTTON_MATERIAL_INACTIVE().get(1))
                , false);
    }

    /**
     * Same shape as the lock button: skipped in OGG mode, and isHeadphones chooses the active or
     * inactive material, title and integer.
     */
    public void setHeadphonesButton(final @NotNull Inventory inventory, final @NotNull BoomboxInstance boombox) {
        if (ConfigData.USE_OGG_SONGS()) return;

        InventoryUtil.setItemToGUI(inventory
                , ConfigData.MAIN_GUI_HEADPHONES_BUTTON_SLOTS()
                , boombox.isHeadphones()
                        ? ConfigData.MAIN_GUI_HEADPHONES_BUTTON_MATERIAL_ACTIVE().get(0)
                        : ConfigData.MAIN_GUI_HEADPHONES_BUTTON_MATERIAL_INACTIVE().get(0)
                , boombox.isHeadphones()
                        ? ConfigData.MAIN_GUI_HEADPHONES_BUTTON_TITLE_ACTIVE()
                        : ConfigData.MAIN_GUI_HEADPHONES_BUTTON_TITLE_INACTIVE()
                , ConfigData.MAIN_GUI_HEADPHONES_BUTTON_LORE()
                , false
                , (int) (boombox.isHeadphones()
                        ? ConfigData.MAIN_GUI_HEADPHONES_BUTTON_MATERIAL_ACTIVE().get(1)
                        : ConfigData.MAIN_GUI_HEADPHONES_BUTTON_MATERIAL_INACTIVE().get(1))
                , false);
    }

    /**
     * Gated by the pocket boombox feature flag rather than OGG mode; the button counts as active
     * whenever getPocketBox returns a non-null value.
     */
    public void setPocketBoomboxButton(final @NotNull Inventory inventory, final @NotNull BoomboxInstance boombox) {
        if (!ConfigData.POCKET_BOOMBOX_ENABLE()) return;

        InventoryUtil.setItemToGUI(inventory
                , ConfigData.MAIN_GUI_POCKET_BOOMBOX_BUTTON_SLOTS()
                , boombox.getPocketBox() != null
                        ? ConfigData.MAIN_GUI_POCKET_BOOMBOX_BUTTON_MATERIAL_ACTIVE().get(0)
                        : ConfigData.MAIN_GUI_POCKET_BOOMBOX_BUTTON_MATERIAL_INACTIVE().get(0)
                , boombox.getPocketBox() != null
                        ? ConfigData.MAIN_GUI_POCKET_BOOMBOX_BUTTON_TITLE_ACTIVE()
                        : ConfigData.MAIN_GUI_POCKET_BOOMBOX_BUTTON_TITLE_INACTIVE()
                , ConfigData.MAIN_GUI_POCKET_BOOMBOX_BUTTON_LORE()
                , false
                , (int) (boombox.getPocketBox() != null
                        ? ConfigData.MAIN_GUI_POCKET_BOOMBOX_BUTTON_MATERIAL_ACTIVE().get(1)
                        : ConfigData.MAIN_GUI_POCKET_BOOMBOX_BUTTON_MATERIAL_INACTIVE().get(1))
                , false);
    }

    /**
     * Shows a play button when the boombox is idle, otherwise a pause button whose title and lore
     * carry the current song name and times; with isRefresh true, an existing item with meta in a
     * pause slot has only its name and lore rewritten.
     */
    public void setPlayPauseButton(final @NotNull Inventory inventory, final @NotNull BoomboxInstance boombox, final boolean isRefresh) {
        if (!boombox.isPlaying()) {
            //Set play button.
            InventoryUtil.setItemToGUI(inventory
                    , ConfigData.MAIN_GUI_PLAY_BUTTON_SLOTS()
                    , ConfigData.MAIN_GUI_PLAY_BUTTON_MATERIAL().get(0)
                    , ConfigData.MAIN_GUI_PLAY_BUTTON_TITLE()
                    , ConfigData.MAIN_GUI_PLAY_BUTTON_LORE()
                    , false
                    , (int) ConfigData.MAIN_GUI_PLAY_BUTTON_MATERIAL().get(1)
                    , false);

        } else {
            //Set pause button. Need to show current song name and total current time.
            final String[] songName = {null};
            // Single-element arrays are used because the forEach and map lambdas below may capture
            // only effectively final locals, while these values are assigned in the branches.
            final int[] currentTick = {0};
            final int[] fullTick = {0};

            // Sources are checked in a fixed priority: radio, then NBS player, then OGG sound
            // player, then records player; the first one playing fills the values, and if none
            // plays the name stays null and both times stay 0.
            if (radioPlayer.isPlaying(boombox.getUUID())) {
                // Show "Radio is on pause" or the current song name.
                if (radioPlayer.isOnPause()) {
                    songName[0] = ConfigData.RADIO_ON_PAUSE();
                    // In the paused radio case the current value comes from the pause tick and the
                    // full value is set to the constant 5, not read from a song.
                    currentTick[0] = radioPlayer.getPauseTick();
                    fullTick[0] = 5;
                } else {
                    BoomboxSong boomboxSong = radioPlayer.getCurrentSong();
                    // A playing radio with no current song yields an empty name rather than null.
                    songName[0] = boomboxSong != null ? boomboxSong.getName() : "";
                    // Despite the tick names, the active branches fill both arrays from the
                    // players' seconds getters.
                    currentTick[0] = radioPlayer.getTimeInSeconds();
                    fullTick[0] = radioPlayer.getFullTimeInSeconds();
                }
            } else if (!ConfigData.USE_OGG_SONGS() && boombox.getNbsPlayer().isPlaying()) {
                BoomboxSong boomboxSong = boombox.getNbsPlayer().getCurrentSong();
                songName[0] = boomboxSong != null ? boomboxSong.getName() : "";
                currentTick[0] = boombox.getNbsPlayer().getTimeInSeconds();
                fullTick[0] = boombox.getNbsPlayer().getFullTimeInSeconds();
            } else if (ConfigData.USE_OGG_SONGS() && boombox.getSoundPlayer().isPlaying()) {
                BoomboxSong boomboxSong = boombox.getSoundPlayer().getCurrentSong();
                songName[0] = boomboxSong != null ? boomboxSong.getName() : "";
                currentTick[0] = boombox.getSoundPlayer().getTimeInSeconds();
                fullTick[0] = boombox.getSoundPlayer().getFullTimeInSeconds();
            } else if (boombox.getRecordsPlayer().isPlaying()) {
                ERecords boomboxRecord = boombox.getRecordsPlayer().getCurrentSong();
                // Records have no BoomboxSong, so their display name is built by GeneralUtil from
                // the ERecords value.
                songName[0] = boomboxRecord != null ? GeneralUtil.getRecordDisplayName(boomboxRecord) : "";
                currentTick[0] = boombox.getRecordsPlayer().getTimeInSeconds();
                fullTick[0] = boombox.getRecordsPlayer().getFullTimeInSeconds();
            }

            ConfigData.MAIN_GUI_PAUSE_BUTTON_SLOTS().forEach(slot -> {
                // A slot value of -1 is skipped, so a configured -1 places nothing.
                if (slot == -1) return;

                // The in-place path needs all three: refresh mode, an item already in the slot,
                // and meta on it; if any is missing a new pause item is placed instead.
                if (isRefresh && inventory.getItem(slot) != null && inventory.getItem(slot).getItemMeta() != null) {
                    ItemStack item = inventory.getItem(slot);
                    ItemMeta meta = item.getItemMeta();

                    meta.setDisplayName(GeneralUtil.getSongTimeString(ConfigData.MAIN_GUI_PAUSE_BUTTON_TITLE()
                            , songName[0]
                            , currentTick[0]
                            , fullTick[0]));

                    meta.setLore(ConfigData.MAIN_GUI_PAUSE_BUTTON_LORE()
                            .stream()
                            .map(line -> GeneralUtil.getSongTimeString(line, songName[0], currentTick[0], fullTick[0]))
                            .collect(Collectors.toList()));

                    // Bukkit's getItemMeta returns a copy, so the new name and lore only reach the
                    // item once the meta is written back here.
                    item.setItemMeta(meta);

                } else
                    InventoryUtil.setItemToGUI(inventory
                            , slot
                            , ConfigData.MAIN_GUI_PAUSE_BUTTON_MATERIAL().get(0)
                            , GeneralUtil.getSongTimeString(ConfigData.MAIN_GUI_PAUSE_BUTTON_TITLE()
                                    , songName[0]
                                    , currentTick[0]
                                    , fullTick[0])
                            , ConfigData.MAIN_GUI_PAUSE_BUTTON_LORE()
                                    .stream()
                                    .map(line -> GeneralUtil.getSongTimeString(line, songName[0], currentTick[0], fullTick[0]))
                                    .collect(Collectors.toList())
                            , false
                            , (int) ConfigData.MAIN_GUI_PAUSE_BUTTON_MATERIAL().get(1)
                            , false);
            });
        }
    }

    /**
     * The acceleration material map is keyed by acceleration level; each value list holds the
     * material at 0, an integer at 1, the title at 2 and the lore at 3.
     */
    public void setAccelerationButton(final @NotNull Inventory inventory, final @NotNull BoomboxInstance boombox) {
        List<Object> materials = ConfigData.MAIN_GUI_ACCELERATION_BUTTON_MATERIAL().get(boombox.getAcceleration());

        if (materials == null) {
            //Fall back to the highest configured acceleration not above the current one.
            int prevAcceleration = 0;

            // Picks the largest key not above the current level; with keys 1, 3 and 5 and
            // acceleration 4, prevAcceleration goes 0, 1, 3 and skips 5, ending at 3. Iteration
            // order does not matter, and negative keys are never chosen because prevAcceleration
            // starts at 0.
            for (Integer acceleration : ConfigData.MAIN_GUI_ACCELERATION_BUTTON_MATERIAL().keySet()) {
                if (acceleration <= boombox.getAcceleration() && acceleration >= prevAcceleration)
                    prevAcceleration = acceleration;
            }

            // When the level is below every configured key, this looks up key 0, which may be
            // absent.
            materials = ConfigData.MAIN_GUI_ACCELERATION_BUTTON_MATERIAL().get(prevAcceleration);
        }

        // With no usable entry the acceleration button is left untouched rather than cleared.
        if (materials == null) return;

        // The title and lore casts are unchecked, so a lore entry that is not a list of strings
        // fails only where it is later used.
        InventoryUtil.setItemToGUI(inventory
                , ConfigData.MAIN_GUI_ACCELERATION_BUTTON_SLOTS()
                , materials.get(0)
                , (String) materials.get(2)
                , (List<String>) materials.get(3)
                , false
                , (int) materials.get(1)
                , false);
    }

    /**
     * The volume number replaces every %volume% in the title and in each lore line; material and
     * integer come from the fixed volume material list.
     */
    public void setVolumeButton(final @NotNull Inventory inventory, final @NotNull BoomboxInstance boombox) {
        InventoryUtil.setItemToGUI(inventory
                , ConfigData.MAIN_GUI_VOLUME_BUTTON_SLOTS()
                , ConfigData.MAIN_GUI_VOLUME_BUTTON_MATERIAL().get(0)
                , ConfigData.MAIN_GUI_VOLUME_BUTTON_TITLE()
                        .replace("%volume%", String.valueOf(boombox.getVolume()))
                , ConfigData.MAIN_GUI_VOLUME_BUTTON_LORE()
                        .stream()
                        .map(line -> line.replace("%volume%", String.valueOf(boombox.getVolume())))
                        .collect(Collectors.toList())
                , false
                , (int) ConfigData.MAIN_GUI_VOLUME_BUTTON_MATERIAL().get(1)
                , false);
    }

    //Catalog GUI.

    public void createCatalogGUI(final @NotNull Player player, final @NotNull ISession session) {
        // Every open of the catalog resets it to page 1 with the show-all filter, so page and
        // filter choices from an earlier visit are not kept.
        session.setInventoryType(ISession.InventoryType.BOOMBOX_CATALOG);
        session.setCatalogPage(1);
        session.setCatalogShowAll();

        InventoryUtil.createGUI(player, session
                , ConfigData.CATALOG_GUI_SIZE()
                , ConfigData.CATALOG_GUI_TITLE()
                , ConfigData.CATALOG_GUI_EMPTY_MATERIALS()
                , inventory -> {
                    // The page arrows are placed once at creation; switchCatalogPage does not
                    // redraw them, only the indicator, filters and songs.
                    InventoryUtil.setItemToGUI(inventory
                            , ConfigData.CATALOG_GUI_PREVIOUS_PAGE_BUTTON_SLOTS()
                            , ConfigData.CATALOG_GUI_PREVIOUS_PAGE_BUTTON_MATERIAL().get(0)
                            , ConfigData.CATALOG_GUI_PREVIOUS_PAGE_BUTTON_TITLE()
                            , ConfigData.CATALOG_GUI_PREVIOUS_PAGE_BUTTON_LORE()
                            , false
                            , (int) ConfigData.CATALOG_GUI_PREVIOUS_PAGE_BUTTON_MATERIAL().get(1)
                            , false);

                    InventoryUtil.setItemToGUI(inventory
                            , ConfigData.CATALOG_GUI_NEXT_PAGE_BUTTON_SLOTS()
                            , ConfigData.CATALOG_GUI_NEXT_PAGE_BUTTON_MATERIAL().get(0)
                            , ConfigData.CATALOG_GUI_NEXT_PAGE_BUTTON_TITLE()
                            , ConfigData.CATALOG_GUI_NEXT_PAGE_BUTTON_LORE()
                            , false
                            , (int) ConfigData.CATALOG_GUI_NEXT_PAGE_BUTTON_MATERIAL().get(1)
                            , false);

                    // Runs last so the page-dependent items are drawn on top of the fixed arrows
                    // and filler.
                    switchCatalogPage(inventory, session);
                });
    }

    /**
     * Rerun this after changing the catalog page or a filter flag; the page number is the key into
     * both CATALOG_GUI_PAGE_BUTTON_MATERIAL and CATALOG_GUI_PAGE_NAMES, so every reachable page
     * needs an entry in both maps.
     */
    public void switchCatalogPage(final @NotNull Inventory inventory, final @NotNull ISession session) {
        int currentPage = session.getCatalogPage();

        // The page indicator gets an empty lore list; its look comes only from the per-page
        // material and name.
        InventoryUtil.setItemToGUI(inventory
                , ConfigData.CATALOG_GUI_PAGE_BUTTON_SLOTS()
                , ConfigData.CATALOG_GUI_PAGE_BUTTON_MATERIAL().get(currentPage).get(0)
                , ConfigData.CATALOG_GUI_PAGE_NAMES().get(currentPage)
                , new ArrayList<>()
                , false
                , (int) ConfigData.CATALOG_GUI_PAGE_BUTTON_MATERIAL().get(currentPage).get(1)
                , false);

        // Each of the five filter buttons reads its own session flag and picks the active or
        // inactive material, title and integer from it; the lore is shared by both states.
        InventoryUtil.setItemToGUI(inventory
                , ConfigData.CATALOG_GUI_SHOW_ALL_SONGS_BUTTON_SLOTS()
                , session.isCatalogShowAll()
                        ? ConfigData.CATALOG_GUI_SHOW_ALL_SONGS_BUTTON_MATERIAL_ACTIVE().get(0)
                        : ConfigData.CATALOG_GUI_SHOW_ALL_SONGS_BUTTON_MATERIAL_INACTIVE().get(0)
                , session.isCatalogShowAll()
                        ? ConfigData.CATALOG_GUI_SHOW_ALL_SONGS_BUTTON_TITLE_ACTIVE()
                        : ConfigData.CATALOG_GUI_SHOW_ALL_SONGS_BUTTON_TITLE_INACTIVE()
                , ConfigData.CATALOG_GUI_SHOW_ALL_SONGS_BUTTON_LORE()
                , false
                , (int) (session.isCatalogShowAll()
                        ? ConfigData.CATALOG_GUI_SHOW_ALL_SONGS_BUTTON_MATERIAL_ACTIVE().get(1)
                        : ConfigData.CATALOG_GUI_SHOW_ALL_SONGS_BUTTON_MATERIAL_INACTIVE().get(1))
                , false);

        InventoryUtil.setItemToGUI(inventory
                , ConfigData.CATALOG_GUI_SHOW_PURCHASED_SONGS_BUTTON_SLOTS()
                , session.isCatalogShowPurchased()
                        ? ConfigData.CATALOG_GUI_SHOW_PURCHASED_SONGS_BUTTON_MATERIAL_ACTIVE().get(0)
                        : ConfigData.CATALOG_GUI_SHOW_PURCHASED_SONGS_BUTTON_MATERIAL_INACTIVE().get(0)
                , session.isCatalogShowPurchased()
                        ? ConfigData.CATALOG_GUI_SHOW_PURCHASED_SONGS_BUTTON_TITLE_ACTIVE()
                        : ConfigData.CATALOG_GUI_SHOW_PURCHASED_SONGS_BUTTON_TITLE_INACTIVE()
                , ConfigData.CATALOG_GUI_SHOW_PURCHASED_SONGS_BUTTON_LORE()
                , false
                , (int) (session.isCatalogShowPurchased()
                        ? ConfigData.CATALOG_GUI_SHOW_PURCHASED_SONGS_BUTTON_MATERIAL_ACTIVE().get(1)
                        : ConfigData.CATALOG_GUI_SHOW_PURCHASED_SONGS_BUTTON_MATERIAL_INACTIVE().get(1))
                , false);

        InventoryUtil.setItemToGUI(inventory
                , ConfigData.CATALOG_GUI_SHOW_PLAYLIST_SONGS_BUTTON_SLOTS()
                , session.isCatalogShowInPlaylist()
                        ? ConfigData.CATALOG_GUI_SHOW_PLAYLIST_SONGS_BUTTON_MATERIAL_ACTIVE().get(0)
                        : ConfigData.CATALOG_GUI_SHOW_PLAYLIST_SONGS_BUTTON_MATERIAL_INACTIVE().get(0)
                , session.isCatalogShowInPlaylist()
                        ? ConfigData.CATALOG_GUI_SHOW_PLAYLIST_SONGS_BUTTON_TITLE_ACTIVE()
                        : ConfigData.CATALOG_GUI_SHOW_PLAYLIST_SONGS_BUTTON_TITLE_INACTIVE()
                , ConfigData.CATALOG_GUI_SHOW_PLAYLIST_SONGS_BUTTON_LORE()
                , false
                , (int) (session.isCatalogShowInPlaylist()
                        ? ConfigData.CATALOG_GUI_SHOW_PLAYLIST_SONGS_BUTTON_MATERIAL_ACTIVE().get(1)
                        : ConfigData.CATALOG_GUI_SHOW_PLAYLIST_SONGS_BUTTON_MATERIAL_INACTIVE().get(1))
                , false);

        InventoryUtil.setItemToGUI(inventory
                , ConfigData.CATALOG_GUI_SHOW_MOST_LISTENED_SONGS_BUTTON_SLOTS()
                , session.isCatalogShowMostListened()
                        ? ConfigData.CATALOG_GUI_SHOW_MOST_LISTENED_SONGS_BUTTON_MATERIAL_ACTIVE().get(0)
                        : ConfigData.CATALOG_GUI_SHOW_MOST_LISTENED_SONGS_BUTTON_MATERIAL_INACTIVE().get(0)
                , session.isCatalogShowMostListened()
                        ? ConfigData.CATALOG_GUI_SHOW_MOST_LISTENED_SONGS_BUTTON_TITLE_ACTIVE()
                        : ConfigData.CATALOG_GUI_SHOW_MOST_LISTENED_SONGS_BUTTON_TITLE_INACTIVE()
                , ConfigData.CATALOG_GUI_SHOW_MOST_LISTENED_SONGS_BUTTON_LORE()
                , false
                , (int) (session.isCatalogShowMostListened()
                        ? ConfigData.CATALOG_GUI_SHOW_MOST_LISTENED_SONGS_BUTTON_MATERIAL_ACTIVE().get(1)
                        : ConfigData.CATALOG_GUI_SHOW_MOST_LISTENED_SONGS_BUTTON_MATERIAL_INACTIVE().get(1))
                , false);

        InventoryUtil.setItemToGUI(inventory
                , ConfigData.CATALOG_GUI_SHOW_MOST_PURCHASED_SONGS_BUTTON_SLOTS()
                , session.isCatalogShowMostPurchased()
                        ? ConfigData.CATALOG_GUI_SHOW_MOST_PURCHASED_SONGS_BUTTON_MATERIAL_ACTIVE().get(0)
                        : ConfigData.CATALOG_GUI_SHOW_MOST_PURCHASED_SONGS_BUTTON_MATERIAL_INACTIVE().get(0)
                , session.isCatalogShowMostPurchased()
                        ? ConfigData.CATALOG_GUI_SHOW_MOST_PURCHASED_SONGS_BUTTON_TITLE_ACTIVE()
                        : ConfigData.CATALOG_GUI_SHOW_MOST_PURCHASED_SONGS_BUTTON_TITLE_INACTIVE()
                , ConfigData.CATALOG_GUI_SHOW_MOST_PURCHASED_SONGS_BUTTON_LORE()
                , false
                , (int) (session.isCatalogShowMostPurchased()
                        ? ConfigData.CATALOG_GUI_SHOW_MOST_PURCHASED_SONGS_BUTTON_MATERIAL_ACTIVE().get(1)
                        : ConfigData.CATALOG_GUI_SHOW_MOST_PURCHASED_SONGS_BUTTON_MATERIAL_INACTIVE().get(1))
                , false);

        //Setup songs.
        setCatalogSongs(inventory, session);
    }

    /**
     * Clears the music slots, filters and sorts all configured songs by the session flags, then
     * fills the slots with the slice of the list that belongs to the current page.
     */
    private void setCatalogSongs(final @NotNull Inventory inventory, final @NotNull ISession session) {
        //Clear all slots.
        ConfigData.CATALOG_GUI_SLOTS_FOR_MUSIC().forEach(slot -> inventory.setItem(slot, null));

        // Purchased and playlist lists are read once and reused for both filtering and marking
        // each shown song.
        final List<BoomboxSong> purchased = session.getBoomboxInstance().getCatalogList();
        final List<BoomboxSong> inPlaylist = session.getBoomboxInstance().getPlaylistList();

        // Songs match by ID, not by object identity; if both the purchased and in-playlist flags
        // are set, only the purchased check is applied because it returns first.
        final List<BoomboxSong> songs = songsConfig.getSongs().values().stream()
                .filter(song -> {
                    if (session.isCatalogShowPurchased())
                        return purchased.stream().anyMatch(pSong -> pSong.getID().equals(song.getID()));
                    if (session.isCatalogShowInPlaylist())
                        return inPlaylist.stream().anyMatch(pSong -> pSong.getID().equals(song.getID()));

                    return true;
                })
                .sorted((o1, o2) -> {
                    // Most listened sorts by auditions and most purchased by ownership count, both
                    // descending; with neither flag set the comparator returns 0 and adds no
                    // ordering of its own.
                    if (session.isCatalogShowMostListened())
                        return Integer.compare(o2.getAuditions(), o1.getAuditions());
                    if (session.isCatalogShowMostPurchased())
                        return Integer.compare(o2.getOwn(), o1.getOwn());

                    return 0;
                })
                .collect(Collectors.toList());

        final int maxSlots = ConfigData.CATALOG_GUI_SLOTS_FOR_MUSIC().size();
        // Pages start at 1; with 28 music slots, page 3 starts at index 28 × 2 = 56 and shows
        // songs 56 to 83.
        final int start = maxSlots * (session.getCatalogPage() - 1);

        // A page past the end of the list leaves every music slot empty, as they were cleared
        // above.
        if (songs.size() > start) {
            for (int i = 0; i < maxSlots; i++) {
                int index = start + i;
                // The last page may be partial; slots beyond the final song stay empty.
                if (songs.size() > index) {
                    BoomboxSong song = songs.get(index);
                    // Both flags are found by linear scans over the lists, and a song in the
                    // playlist is drawn with the playlist look even if it is also purchased.
                    boolean isPlaylistSong = inPlaylist.stream().anyMatch(playlistSong -> playlistSong.getID().equals(song.getID()));
                    boolean isPurchased = purchased.stream().anyMatch(purchasedSong -> purchasedSong.getID().equals(song.getID()));

                    // The i-th configured music slot receives the i-th song of the page, so slot
                    // order in the config sets the display order.
                    setCatalogSong(inventory, ConfigData.CATALOG_GUI_SLOTS_FOR_MUSIC().get(i), song, isPlaylistSong, isPurchased);
                }
            }
        }
    }

    /**
     * Chooses the playlist look first, then purchased, then unpurchased, applying the same choice
     * to both the material and the model-data value so they never mix.
     */
    public void setCatalogSong(final @NotNull Inventory inventory, final int slot, final @NotNull BoomboxSong song, final boolean isPlaylist, final boolean isPurchased) {
        ItemStack stack = CreateItemUtil.create(isPlaylist
                        ? song.getMaterialPlaylist()
                        : isPurchased
                            ? song.getMaterialPurchased()
                            : song.getMaterialUnPurchased()
                , song.getName()
                , convertCatalogSongLore(song, isPlaylist, isPurchased)
                , false
                , isPlaylist
                    ? song.getCustomModelDataPlaylist()
                    : isPurchased
                        ? song.getCustomModelDataPurchased()
                        : song.getCustomModelDataUnPurchased()
                , false);

        // The stored item carries the song ID under the Boombox tag.
        inventory.setItem(slot
                , BasicUtils.getVersionControl().getVersionControl().createItemWithTag(stack, BoomboxTags.Boombox.toString(), song.getID()));
    }

    /**
     * Expands the configured music lore for one song, turning special lines into several lines and
     * filling inline placeholders in all others.
     */
    private List<String> convertCatalogSongLore(final @NotNull BoomboxSong song, final boolean isPlaylist, final boolean isPurchased) {
        final int time;

        // Length in seconds for NBS songs is speed times length divided by 20, the product
        // truncated to int before the integer division; speed 10 and length 400 give 4000 / 20 =
        // 200 seconds. OGG songs use their configured length.
        if (!ConfigData.USE_OGG_SONGS())
            time = (int) (song.getNbsSong().getSpeed() * song.getNbsSong().getLength()) / 20;
        else
            time = song.getCustomOggSoundLength();

        final List<String> lore = new ArrayList<>();

        for (String item : ConfigData.CATALOG_GUI_MUSIC_BUTTON_LORE()) {
            // A line must equal %description% exactly to be replaced by the song's description
            // lines; text around the placeholder would make it an ordinary line.
            if (item.equals("%description%")) {
                lore.addAll(song.getDescription());

            } else if (item.equals("%status%")) {
                // Status priority is playlist, then purchased, then priced with %price% filled in,
                // and STATUS_4 for a song with a price of 0 or less that is not owned.
                if (isPlaylist)
                    lore.addAll(ConfigData.CATALOG_GUI_MUSIC_BUTTON_STATUS_3());

                else if (isPurchased)
                    lore.addAll(ConfigData.CATALOG_GUI_MUSIC_BUTTON_STATUS_2());

                else if (song.getPrice() > 0)
                    lore.addAll(ConfigData.CATALOG_GUI_MUSIC_BUTTON_STATUS_1()
                            .stream()
                            .map(line -> line.replace("%price%", NumberUtil.getIntNumber(song.getPrice(), ConfigData.NUMBERS_FORMAT_ENABLED())))
                            .collect(Collectors.toList()));
                else
                    lore.addAll(ConfigData.CATALOG_GUI_MUSIC_BUTTON_STATUS_4());

            } else {
                // The %length% placeholder is mm:ss with minutes not wrapped into hours: 200
                // seconds gives 03:20 and 3725 seconds gives 62:05.
                lore.add(item
                        .replace("%auditions%", String.valueOf(song.getAuditions()))
                        .replace("%purchases%", String.valueOf(song.getOwn()))
                        .replace("%length%", String.format("%02d:%02d", time / 60, time % 60)));
            }
        }

        return lore;
    }

    //Playlist GUI.

    public void createPlaylistGUI(final @NotNull Player player, final @NotNull ISession session) {
        session.setInventoryType(ISession.InventoryType.BOOMBOX_PLAYLIST);
        // The playlist always opens on page 1; unlike the catalog it has no filters to reset.
        session.setPlaylistPage(1);

        InventoryUtil.createGUI(player, session
                , ConfigData.PLAYLIST_GUI_SIZE()
                , ConfigData.PLAYLIST_GUI_TITLE()
                , ConfigData.PLAYLIST_GUI_EMPTY_MATERIALS()
                , inventory -> {
            // Page arrows are drawn once here; switchPlaylistPage redraws only the page indicator
            // and the songs.
            InventoryUtil.setItemToGUI(inventory
                    , ConfigData.PLAYLIST_GUI_PREVIOUS_PAGE_BUTTON_SLOTS()
                    , ConfigData.PLAYLIST_GUI_PREVIOUS_PAGE_BUTTON_MATERIAL().get(0)
                    , ConfigData.PLAYLIST_GUI_PREVIOUS_PAGE_BUTTON_TITLE()
                    , ConfigData.PLAYLIST_GUI_PREVIOUS_PAGE_BUTTON_LORE()
                    , false
                    , (int) ConfigData.PLAYLIST_GUI_PREVIOUS_PAGE_BUTTON_MATERIAL().get(1)
                    , false);

            InventoryUtil.setItemToGUI(inventory
                    , ConfigData.PLAYLIST_GUI_NEXT_PAGE_BUTTON_SLOTS()
                    , ConfigData.PLAYLIST_GUI_NEXT_PAGE_BUTTON_MATERIAL().get(0)
                    , ConfigData.PLAYLIST_GUI_NEXT_PAGE_BUTTON_TITLE()
                    , ConfigData.PLAYLIST_GUI_NEXT_PAGE_BUTTON_LORE()
                    , false
                    , (int) ConfigData.PLAYLIST_GUI_NEXT_PAGE_BUTTON_MATERIAL().get(1)
                    , false);

            switchPlaylistPage(inventory, session);
        });
    }

    /**
     * Rerun after changing the playlist page; the page number keys both
     * PLAYLIST_GUI_PAGE_BUTTON_MATERIAL and PLAYLIST_GUI_PAGE_NAMES, so each reachable page needs
     * entries in both.
     */
    public void switchPlaylistPage(final @NotNull Inventory inventory, final @NotNull ISession session) {
        int currentPage = session.getPlaylistPage();

        InventoryUtil.setItemToGUI(inventory
                , ConfigData.PLAYLIST_GUI_PAGE_BUTTON_SLOTS()
                , ConfigData.PLAYLIST_GUI_PAGE_BUTTON_MATERIAL().get(currentPage).get(0)
                , ConfigData.PLAYLIST_GUI_PAGE_NAMES().get(currentPage)
                , new ArrayList<>()
                , false
                , (int) ConfigData.PLAYLIST_GUI_PAGE_BUTTON_MATERIAL().get(currentPage).get(1)
                , false);

        setPlaylistSongs(inventory, session);
    }

    /**
     * Uses the same page slicing as the catalog, but over the boombox's own playlist in its stored
     * order, with no filtering or sorting.
     */
    private void setPlaylistSongs(final @NotNull Inventory inventory, final @NotNull ISession session) {
        //Clear all slots.
        ConfigData.PLAYLIST_GUI_SLOTS_FOR_MUSIC().forEach(slot -> inventory.setItem(slot, null));

        final List<BoomboxSong> songs = session.getBoomboxInstance().getPlaylistList();
        final int maxSlots = ConfigData.PLAYLIST_GUI_SLOTS_FOR_MUSIC().size();

        final int start = maxSlots * (session.getPlaylistPage() - 1);

        if (songs.size() > start) {
            for (int i = 0; i < maxSlots; i++) {
                int index = start + i;
                if (songs.size() > index) {
                    BoomboxSong song = songs.get(index);
                    // Every playlist item uses the playlist material and model data with the plain
                    // description as lore, and is tagged with the song ID under the Boombox tag
                    // like catalog items.
                    inventory.setItem(ConfigData.PLAYLIST_GUI_SLOTS_FOR_MUSIC().get(i)
                            , BasicUtils.getVersionControl().getVersionControl().createItemWithTag(
                                CreateItemUtil.create(song.getMaterialPlaylist()
                                        , song.getName()
                                        , song.getDescription()
                                        , false
                                        , song.getCustomModelDataPlaylist()
                                        , false)
                                , BoomboxTags.Boombox.toString()
                                , song.getID()));
                }
            }
        }
    }

    //Records GUI.

    public void createRecordsGUI(final @NotNull Player player, final @NotNull ISession session) {
        session.setInventoryType(ISession.InventoryType.BOOMBOX_RECORDS);

        InventoryUtil.createGUI(player, session
                , ConfigData.RECORDS_GUI_SIZE()
                , ConfigData.RECORDS_GUI_TITLE()
                , ConfigData.RECORDS_GUI_EMPTY_MATERIALS()
                , inventory -> {
           // The whole menu comes from setRecordItems, which can be rerun to refresh the records
           // after the playlist changes.
           setRecordItems(inventory, session.getBoomboxInstance());
        });
    }

    /**
     * Each RECORDS_GUI_MATERIALS entry maps a slot to a list: record name at 0, in-playlist
     * material and integer at 1 and 2, other material and integer at 3 and 4, title at 5 and lore
     * at 6.
     */
    public void setRecordItems(final @NotNull Inventory inventory, final @NotNull BoomboxInstance boombox) {
        List<ERecords> playlist = boombox.getRecordsList();

        for (Map.Entry<Integer, List<Object>> entry : ConfigData.RECORDS_GUI_MATERIALS().entrySet()) {
            // The name is resolved against ERecordsImpl; an entry whose name matches no record is
            // skipped and its slot left as it was.
            ERecords record = ERecords.findByName(ERecordsImpl.class, (String) entry.getValue().get(0));
            if (record == null) continue;

            // Only the material and integer change with membership; title and lore are the same in
            // both states.
            boolean isInPlaylist = playlist.contains(record);

            InventoryUtil.setItemToGUI(inventory
                    , entry.getKey()
                    , isInPlaylist ? entry.getValue().get(1) : entry.getValue().get(3)
                    , (String) entry.getValue().get(5)
                    , (List<String>) entry.getValue().get(6)
                    , false
                    , isInPlaylist ? (int) entry.getValue().get(2) : (int) entry.getValue().get(4)
                    , false);
        }
    }

    //Statistics GUI.

    public void createStatisticsGUI(final @NotNull Player player, final @NotNull ISession session) {
        session.setInventoryType(ISession.InventoryType.BOOMBOX_STATISTICS);

        InventoryUtil.createGUI(player, session
                , ConfigData.STATISTICS_GUI_SIZE()
                , ConfigData.STATISTICS_GUI_TITLE()
                , ConfigData.STATISTICS_GUI_EMPTY_MATERIALS()
                , inventory -> {
                    // True ranks the top ten by purchase count for this button; the auditions
                    // button below passes false to rank by auditions.
                    InventoryUtil.setItemToGUI(inventory
                            , ConfigData.STATISTICS_GUI_PURCHASES_BUTTON_SLOTS()
                            , ConfigData.STATISTICS_GUI_PURCHASES_BUTTON_MATERIAL().get(0)
                            , ConfigData.STATISTICS_GUI_PURCHASES_BUTTON_TITLE()
                            , convertStatisticsLore(ConfigData.STATISTICS_GUI_PURCHASES_BUTTON_LORE(), true)
                            , false
                            , (int) ConfigData.STATISTICS_GUI_PURCHASES_BUTTON_MATERIAL().get(1)
                            , false);

                    InventoryUtil.setItemToGUI(inventory
                            , ConfigData.STATISTICS_GUI_AUDITIONS_BUTTON_SLOTS()
                            , ConfigData.STATISTICS_GUI_AUDITIONS_BUTTON_MATERIAL().get(0)
                            , ConfigData.STATISTICS_GUI_AUDITIONS_BUTTON_TITLE()
                            , convertStatisticsLore(ConfigData.STATISTICS_GUI_AUDITIONS_BUTTON_LORE(), false)
                            , false
                            , (int) ConfigData.STATISTICS_GUI_AUDITIONS_BUTTON_MATERIAL().get(1)
                            , false);

        });
    }

    /**
     * Ranks all songs by purchase or audition count in descending order, keeps at most ten, and
     * fills %name_N% and %total_N% for N from 1 to 10 in every lore line.
     */
    private List<String> convertStatisticsLore(final @NotNull List<String> lore, final boolean isPurchases) {
        // Sorting happens on each call, so the lists always reflect the current counts in the
        // songs config.
        final List<BoomboxSong> result = songsConfig.getSongs().values().stream()
                .sorted(Comparator.comparingInt((isPurchases ? BoomboxSong::getOwn : BoomboxSong::getAuditions)).reversed())
                .limit(10)
                .collect(Collectors.toList());

        return lore.stream()
                .map(line -> {
                    String newLine = line;
                    // The closing percent sign keeps %name_1% from matching inside %name_10%, so
                    // all ten placeholders can be replaced in one pass.
                    for (int i = 0; i < 10; i++) {
                        if (i < result.size()) {
                            newLine = newLine
                                    .replace("%name_" + (i + 1) + "%", result.get(i).getName())
                                    .replace("%total_" + (i + 1) + "%", String.valueOf(isPurchases ? result.get(i).getOwn() : result.get(i).getAuditions()));
                        }
                        else {
                            // Ranks with no song are filled with a dash and 0; with three songs,
                            // %name_4% becomes "-" and %total_4% becomes "0".
                            newLine = newLine
                                    .replace("%name_" + (i + 1) + "%", "-")
                                    .replace("%total_" + (i + 1) + "%", "0");
                        }
                    }

                    return newLine;
                })
                .collect(Collectors.toList());
    }

    //Settings GUI.

    public void createSettingsGUI(final Player player, final ISession session) {
        session.setInventoryType(ISession.InventoryType.BOOMBOX_SETTINGS);

        InventoryUtil.createGUI(player, session, ConfigData.SETTINGS_GUI_SIZE()
                , ConfigData.SETTINGS_GUI_TITLE()
                , ConfigData.SETTINGS_GUI_EMPTY_MATERIALS()
                , inventory -> {
                    // Each settings button is placed only when its feature is enabled, so a
                    // disabled feature leaves its slots as createGUI filled them.
                    if (ConfigData.PARTICLES_ENABLE())
                        InventoryUtil.setItemToGUI(inventory
                                , ConfigData.SETTINGS_GUI_PARTICLES_BUTTON_SLOTS()
                                , ConfigData.SETTINGS_GUI_PARTICLES_BUTTON_MATERIAL().get(0)
                                , ConfigData.SETTINGS_GUI_PARTICLES_BUTTON_TITLE()
                                , ConfigData.SETTINGS_GUI_PARTICLES_BUTTON_LORE()
                                , false
                                , (int) ConfigData.SETTINGS_GUI_PARTICLES_BUTTON_MATERIAL().get(1)
                                , false);

                    if (ConfigData.DISCO_FLOOR_ENABLE())
                        InventoryUtil.setItemToGUI(inventory
                                , ConfigData.SETTINGS_GUI_DISCO_FLOOR_BUTTON_SLOTS()
                                , ConfigData.SETTINGS_GUI_DISCO_FLOOR_BUTTON_MATERIAL().get(0)
                                , ConfigData.SETTINGS_GUI_DISCO_FLOOR_BUTTON_TITLE()
                                , ConfigData.SETTINGS_GUI_DISCO_FLOOR_BUTTON_LORE()
                                , false
                                , (int) ConfigData.SETTINGS_GUI_DISCO_FLOOR_BUTTON_MATERIAL().get(1)
                                , false);

                    if (ConfigData.BOSS_BAR_ENABLE())
                        InventoryUtil.setItemToGUI(inventory
                                , ConfigData.SETTINGS_GUI_BOSS_BAR_BUTTON_SLOTS()
                                , ConfigData.SETTINGS_GUI_BOSS_BAR_BUTTON_MATERIAL().get(0)
                                , ConfigData.SETTINGS_GUI_BOSS_BAR_BUTTON_TITLE()
                                , ConfigData.SETTINGS_GUI_BOSS_BAR_BUTTON_LORE()
                                , false
                                , (int) ConfigData.SETTINGS_GUI_BOSS_BAR_BUTTON_MATERIAL().get(1)
                                , false);

                    if (ConfigData.DISCO_BALL_ENABLE())
                        InventoryUtil.setItemToGUI(inventory
                                , ConfigData.SETTINGS_GUI_DISCO_BALL_BUTTON_SLOTS()
                                , ConfigData.SETTINGS_GUI_DISCO_BALL_BUTTON_MATERIAL().get(0)
                                , ConfigData.SETTINGS_GUI_DISCO_BALL_BUTTON_TITLE()
                                , ConfigData.SETTINGS_GUI_DISCO_BALL_BUTTON_LORE()
                                , false
                                , (int) ConfigData.SETTINGS_GUI_DISCO_BALL_BUTTON_MATERIAL().get(1)
                                , false);

                    if (ConfigData.POCKET_BOOMBOX_ENABLE())
                        InventoryUtil.setItemToGUI(inventory
                                , ConfigData.SETTINGS_GUI_POCKET_BOOMBOX_BUTTON_SLOTS()
                                , ConfigData.SETTINGS_GUI_POCKET_BOOMBOX_BUTTON_MATERIAL().get(0)
                                , ConfigData.SETTINGS_GUI_POCKET_BOOMBOX_BUTTON_TITLE()
                                , ConfigData.SETTINGS_GUI_POCKET_BOOMBOX_BUTTON_LORE()
                                , false
                                , (int) ConfigData.SETTINGS_GUI_POCKET_BOOMBOX_BUTTON_MATERIAL().get(1)
                                , false);
                });
    }

    public void createParticlesGUI(final @NotNull Player player, final @NotNull ISession session) {
        session.setInventoryType(ISession.InventoryType.SETTINGS_PARTICLES);

        InventoryUtil.createGUI(player, session
                , ConfigData.PARTICLES_GUI_SIZE()
                , ConfigData.PARTICLES_GUI_TITLE()
                , ConfigData.PARTICLES_GUI_EMPTY_MATERIALS()
                , inventory -> {
                    // Delegated to setParticlesItems so the same drawing can be rerun after a
                    // particle is picked.
                    setParticlesItems(inventory, session);
                });
    }

    /**
     * The disable button shows its ACTIVE look when no particle type is set, so ACTIVE here means
     * disabling is in effect.
     */
    public void setParticlesItems(final @NotNull Inventory inventory, final @NotNull ISession session) {
        EParticles particles = session.getBoomboxInstance().getParticleType();
        final boolean isActive = particles != null;

        InventoryUtil.setItemToGUI(inventory
                , ConfigData.PARTICLES_GUI_DISABLE_BUTTON_SLOTS()
                , !isActive
                        ? ConfigData.PARTICLES_GUI_DISABLE_BUTTON_MATERIAL_ACTIVE().get(0)
                        : ConfigData.PARTICLES_GUI_DISABLE_BUTTON_MATERIAL_INACTIVE().get(0)
                , !isActive
                        ? ConfigData.PARTICLES_GUI_DISABLE_BUTTON_TITLE_ACTIVE()
                        : ConfigData.PARTICLES_GUI_DISABLE_BUTTON_TITLE_INACTIVE()
                , ConfigData.PARTICLES_GUI_DISABLE_BUTTON_TITLE_LORE()
                , false
                , (int) (!isActive
                        ? ConfigData.PARTICLES_GUI_DISABLE_BUTTON_MATERIAL_ACTIVE().get(1)
                        : ConfigData.PARTICLES_GUI_DISABLE_BUTTON_MATERIAL_INACTIVE().get(1))
                , false);

        // Each PARTICLES_LIST entry maps a slot to a list laid out like the records entries: name
        // at 0, selected material and integer at 1 and 2, other material and integer at 3 and 4,
        // title at 5, lore at 6.
        for (Map.Entry<Integer, List<Object>> entry : ConfigData.PARTICLES_LIST().entrySet()) {
            List<Object> material = entry.getValue();

            // Names that EParticles cannot resolve are skipped, leaving that slot unchanged.
            EParticles particle = EParticles.findByName((String) material.get(0));
            if (particle == null) continue;

            // At most one particle entry is marked selected, the one equal to the boombox's
            // current type; none is marked when particles are off.
            final boolean isSelected = particles != null && particles.equals(particle);
            InventoryUtil.setItemToGUI(inventory
                    , entry.getKey()
                    , isSelected ? material.get(1) : material.get(3)
                    , (String) material.get(5)
                    , (List<String>) material.get(6)
                    , false
                    , isSelected ? (int) material.get(2) : (int) material.get(4)
                    , false);
        }
    }

    public void createDiscoFloorGUI(final @NotNull Player player, final @NotNull ISession session) {
        session.setInventoryType(ISession.InventoryType.SETTINGS_DISCO_FLOOR);

        InventoryUtil.createGUI(player, session
                , ConfigData.DISCO_FLOOR_GUI_SIZE()
                , ConfigData.DISCO_FLOOR_GUI_TITLE()
                , ConfigData.DISCO_FLOOR_GUI_EMPTY_MATERIALS()
                , inventory -> {
                    // Delegated to setDiscoFloorItems so the menu can be redrawn after a style is
                    // chosen.
                    setDiscoFloorItems(inventory, session);
                });
    }

    /**
     * As with particles, the disable button's ACTIVE look means no disco floor style is set.
     */
    public void setDiscoFloorItems(final @NotNull Inventory inventory, final @NotNull ISession session) {
        EDiscoFloor discoFloor = session.getBoomboxInstance().getDiscoFloorStyle();
        final boolean isActive = discoFloor != null;

        InventoryUtil.setItemToGUI(inventory
                , ConfigData.DISCO_FLOOR_GUI_DISABLE_BUTTON_SLOTS()
                , !isActive
                        ? ConfigData.DISCO_FLOOR_GUI_DISABLE_BUTTON_MATERIAL_ACTIVE().get(0)
                        : ConfigData.DISCO_FLOOR_GUI_DISABLE_BUTTON_MATERIAL_INACTIVE().get(0)
                , !isActive
                        ? ConfigData.DISCO_FLOOR_GUI_DISABLE_BUTTON_TITLE_ACTIVE()
                        : ConfigData.DISCO_FLOOR_GUI_DISABLE_BUTTON_TITLE_INACTIVE()
                , ConfigData.DISCO_FLOOR_GUI_DISABLE_BUTTON_TITLE_LORE()
                , false
                , (int) (!isActive
                        ? ConfigData.DISCO_FLOOR_GUI_DISABLE_BUTTON_MATERIAL_ACTIVE().get(1)
                        : ConfigData.DISCO_FLOOR_GUI_DISABLE_BUTTON_MATERIAL_INACTIVE().get(1))
                , false);

        for (Map.Entry<Integer, List<Object>> entry : ConfigData.DISCO_FLOOR_LIST().entrySet()) {
            List<Object> material = entry.getValue();

            EDiscoFloor floor = null;
            try {
                // The name must match an EDiscoFloor constant exactly, case included; an unknown
                // name or a non-string entry throws inside the try, is ignored, and the entry is
                // skipped.
                floor = EDiscoFloor.valueOf((String) material.get(0));
            } catch (Exception ignore) {
            }

            if (floor == null) continue;

            // Only the entry equal to the current style is marked selected; title and lore do not
            // change with selection.
            final boolean isSelected = discoFloor != null && discoFloor.equals(floor);
            InventoryUtil.setItemToGUI(inventory
                    , entry.getKey()
                    , isSelected ? material.get(1) : material.get(3)
                    , (String) material.get(5)
                    , (List<String>) material.get(6)
                    , false
                    , isSelected ? (int) material.get(2) : (int) material.get(4)
                    , false);
        }
    }

    public void createBossBarGUI(final @NotNull Player player, final @NotNull ISession session) {
        session.setInventoryType(ISession.InventoryType.SETTINGS_BOSS_BAR);

        InventoryUtil.createGUI(player, session
                , ConfigData.BOSS_BAR_GUI_SIZE()
                , ConfigData.BOSS_BAR_GUI_TITLE()
                , ConfigData.BOSS_BAR_GUI_EMPTY_MATERIALS()
                , inventory -> {
                    // Delegated to setBossBarItems so colors and styles can be redrawn after a
                    // choice.
                    setBossBarItems(inventory, session);
                });
    }

    public void setBossBarItems(final @NotNull Inventory inventory, final @NotNull ISession session) {
        // Color and style are read separately; the disable button depends only on whether a color
        // is set.
        BarColor barColor = session.getBoomboxInstance().getBarColor();
        BarStyle barStyle = session.getBoomboxInstance().getBarStyle();
        // isActive first drives the disable button, then is overwritten for each color entry
        // and each style entry.
        boolean isActive = barColor != null;

        InventoryUtil.setItemToGUI(inventory
                , ConfigData.BOSS_BAR_GUI_DISABLE_BUTTON_SLOTS()
                , !isActive
                        ? ConfigData.BOSS_BAR_GUI_DISABLE_BUTTON_MATERIAL_ACTIVE().get(0)
                        : ConfigData.BOSS_BAR_GUI_DISABLE_BUTTON_MATERIAL_INACTIVE().get(0)
                , !isActive
                        ? ConfigData.BOSS_BAR_GUI_DISABLE_BUTTON_TITLE_ACTIVE()
                        : ConfigData.BOSS_BAR_GUI_DISABLE_BUTTON_TITLE_INACTIVE()
                , ConfigData.BOSS_BAR_GUI_DISABLE_BUTTON_TITLE_LORE()
                , false
                , (int) (!isActive
                        ? ConfigData.BOSS_BAR_GUI_DISABLE_BUTTON_MATERIAL_ACTIVE().get(1)
                        : ConfigData.BOSS_BAR_GUI_DISABLE_BUTTON_MATERIAL_INACTIVE().get(1))
                , false);

        // Colors are resolved with BarColor.valueOf, so names must match its constants exactly;
        // bad or non-string names are skipped through the caught exception.
        for (Map.Entry<Integer, List<Object>> entry : ConfigData.BOSS_BAR_COLOR_LIST().entrySet()) {
            List<Object> material = entry.getValue();

            BarColor barC = null;
            try {
                barC = BarColor.valueOf((String) material.get(0));
            } catch (Exception ignore) {
            }
            if (barC == null) continue;

            isActive = barColor != null && barColor.equals(barC);
            InventoryUtil.setItemToGUI(inventory
                    , entry.getKey()
                    , isActive ? material.get(1) : material.get(3)
                    , (String) material.get(5)
                    , (List<String>) material.get(6)
                    , false
                    , isActive ? (int) material.get(2) : (int) material.get(4)
                    , false);
        }

        // Styles are marked independently of colors, so one color entry and one style entry can
        // both show as active.
        for (Map.Entry<Integer, List<Object>> entry : ConfigData.BOSS_BAR_STYLE_LIST().entrySet()) {
            List<Object> material = entry.getValue();

            BarStyle barS = null;
            try {
                barS = BarStyle.valueOf((String) material.get(0));
            } catch (Exception ignore) {
            }
            if (barS == null) continue;

            isActive = barStyle != null && barStyle.equals(barS);
            InventoryUtil.setItemToGUI(inventory
                    , entry.getKey()
                    , isActive ? material.get(1) : material.get(3)
                    , (String) material.get(5)
                    , (List<String>) material.get(6)
                    , false
                    , isActive ? (int) material.get(2) : (int) material.get(4)
                    , false);
        }
    }

    public void createDiscoBallGUI(final @NotNull Player player, final @NotNull ISession session) {
        session.setInventoryType(ISession.InventoryType.SETTINGS_DISCO_BALL);

        InventoryUtil.createGUI(player, session
                , ConfigData.DISCO_BALL_GUI_SIZE()
                , ConfigData.DISCO_BALL_GUI_TITLE()
                , ConfigData.DISCO_BALL_GUI_EMPTY_MATERIALS()
                , inventory -> {
                    // Delegated to setDiscoBallItems so the selection can be redrawn after a
                    // change.
                    setDiscoBallItems(inventory, session);
                });
    }

    /**
     * The disable button's ACTIVE look means no disco ball ID is set on the boombox.
     */
    public void setDiscoBallItems(final @NotNull Inventory inventory, final @NotNull ISession session) {
        String discoBallID = session.getBoomboxInstance().getDiscoBallID();
        boolean isActive = discoBallID != null;

        InventoryUtil.setItemToGUI(inventory
                , ConfigData.DISCO_BALL_GUI_DISABLE_BUTTON_SLOTS()
                , !isActive
                        ? ConfigData.DISCO_BALL_GUI_DISABLE_BUTTON_MATERIAL_ACTIVE().get(0)
                        : ConfigData.DISCO_BALL_GUI_DISABLE_BUTTON_MATERIAL_INACTIVE().get(0)
                , !isActive
                        ? ConfigData.DISCO_BALL_GUI_DISABLE_BUTTON_TITLE_ACTIVE()
                        : ConfigData.DISCO_BALL_GUI_DISABLE_BUTTON_TITLE_INACTIVE()
                , ConfigData.DISCO_BALL_GUI_DISABLE_BUTTON_TITLE_LORE()
                , false
                , (int) (!isActive
                        ? ConfigData.DISCO_BALL_GUI_DISABLE_BUTTON_MATERIAL_ACTIVE().get(1)
                        : ConfigData.DISCO_BALL_GUI_DISABLE_BUTTON_MATERIAL_INACTIVE().get(1))
                , false);

        // Disco ball entries use a wider layout than the other lists: ID at 0, active material and
        // integer at 3 and 4, other material and integer at 5 and 6, title at 7 and lore at 8;
        // indices 1 and 2 are not read here.
        for (Map.Entry<Integer, List<Object>> entry : ConfigData.DISCO_BALL_LIST().entrySet()) {
            List<Object> material = entry.getValue();

            // Entries are not validated against any known set, so every configured entry is drawn,
            // and only one whose first value equals the current ID is marked active.
            isActive = discoBallID != null && discoBallID.equals(material.get(0));
            InventoryUtil.setItemToGUI(inventory
                    , entry.getKey()
                    , isActive ? material.get(3) : material.get(5)
                    , (String) material.get(7)
                    , (List<String>) material.get(8)
                    , false
                    , isActive ? (int) material.get(4) : (int) material.get(6)
                    , false);
        }
    }

    public void createPocketBoomboxGUI(final @NotNull Player player, final @NotNull ISession session) {
        session.setInventoryType(ISession.InventoryType.SETTINGS_POCKET_BOOMBOX);

        InventoryUtil.createGUI(player, session
                , ConfigData.POCKET_BOOMBOX_GUI_SIZE()
                , ConfigData.POCKET_BOOMBOX_GUI_TITLE()
                , ConfigData.POCKET_BOOMBOX_GUI_EMPTY_MATERIALS()
                , inventory -> {
                    // Delegated to setPocketBoomboxItems so the selection can be redrawn after a
                    // change.
                    setPocketBoomboxItems(inventory, session);
                });
    }

    /**
     * Mirrors the disco ball menu: the disable button's ACTIVE look means no pocket boombox ID is
     * set.
     */
    public void setPocketBoomboxItems(final @NotNull Inventory inventory, final @NotNull ISession session) {
        String pocketBoomboxID = session.getBoomboxInstance().getPocketBoomboxID();
        boolean isActive = pocketBoomboxID != null;

        InventoryUtil.setItemToGUI(inventory
                , ConfigData.POCKET_BOOMBOX_GUI_DISABLE_BUTTON_SLOTS()
                , !isActive
                        ? ConfigData.POCKET_BOOMBOX_GUI_DISABLE_BUTTON_MATERIAL_ACTIVE().get(0)
                        : ConfigData.POCKET_BOOMBOX_GUI_DISABLE_BUTTON_MATERIAL_INACTIVE().get(0)
                , !isActive
                        ? ConfigData.POCKET_BOOMBOX_GUI_DISABLE_BUTTON_TITLE_ACTIVE()
                        : ConfigData.POCKET_BOOMBOX_GUI_DISABLE_BUTTON_TITLE_INACTIVE()
                , ConfigData.POCKET_BOOMBOX_GUI_DISABLE_BUTTON_TITLE_LORE()
                , false
                , (int) (!isActive
                        ? ConfigData.POCKET_BOOMBOX_GUI_DISABLE_BUTTON_MATERIAL_ACTIVE().get(1)
                        : ConfigData.POCKET_BOOMBOX_GUI_DISABLE_BUTTON_MATERIAL_INACTIVE().get(1))
                , false);

        // Entries use the same nine-index layout as DISCO_BALL_LIST, with the ID at 0 and indices
        // 1 and 2 not read here.
        for (Map.Entry<Integer, List<Object>> entry : ConfigData.POCKET_BOOMBOX_LIST().entrySet()) {
            List<Object> material = entry.getValue();

            // String.equals against the raw first value is false for a non-string entry, so such
            // an entry is simply drawn as inactive.
            isActive = pocketBoomboxID != null && pocketBoomboxID.equals(material.get(0));
            InventoryUtil.setItemToGUI(inventory
                    , entry.getKey()
                    , isActive ? material.get(3) : material.get(5)
                    , (String) material.get(7)
                    , (List<String>) material.get(8)
                    , false
                    , isActive ? (int) material.get(4) : (int) material.get(6)
                    , false);
        }
    }
}
