/*
 * Routes clicks in the boombox menus to actions on the boombox a player has open, and returns the
 * player to the previous menu when a plugin menu closes. The constructor copies shared services
 * from the plugin and then registers this listener. Each click is matched by title and slot count
 * against one menu, cancelled, checked for the use permission, and resolved to the player's
 * session and its BoomboxInstance. ConfigData slot sets then pick a private handler, which checks
 * owner or guest access, often applies a per-player delay, changes the instance, writes the change
 * through SQLConnection and redraws buttons through InventoryConstructor. Playback actions
 * coordinate the NBS player, the sound player, the records player and the shared radio, stopping
 * the others before one starts.
 */
package org.dorrenor.boombox.guis;

import com.github.Dorrenor.boomboxapi.enums.ERecords;
import com.github.Dorrenor.boomboxapi.instances.BoomboxSong;

import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.dorrenor.basicutils.BasicUtils;
import org.dorrenor.basicutils.cycles.WaitHandler;
import org.dorrenor.basicutils.nms.IInvHandler;
import org.dorrenor.basicutils.nms.IVersionControl;
import org.dorrenor.basicutils.utils.ColorUtil;
import org.dorrenor.basicutils.utils.EconomyUtil;
import org.dorrenor.basicutils.utils.NumberUtil;
import org.dorrenor.basicutils.utils.PermissionUtil;
import org.dorrenor.basicutils.utils.SoundUtil;
import org.dorrenor.boombox.BoomBox;
import org.dorrenor.boombox.api.RadioPlayer;
import org.dorrenor.boombox.configs.ConfigData;
import org.dorrenor.boombox.configs.SongsConfig;
import org.dorrenor.boombox.enums.BoomboxTags;
import org.dorrenor.boombox.enums.EDiscoFloor;
import org.dorrenor.boombox.enums.EParticles;
import org.dorrenor.boombox.enums.ERecordsImpl;
import org.dorrenor.boombox.handlers.BoomboxHandler;
import org.dorrenor.boombox.handlers.PocketBoxHandler;
import org.dorrenor.boombox.instances.BoomboxInstance;
import org.dorrenor.boombox.sql.SQLConnection;
import org.dorrenor.boombox.utils.GeneralUtil;

/**
 * Keeps no per-player state of its own. Per-player menu state lives in the ISession objects from
 * invSession and boombox state in BoomboxInstance, so every handler method takes what it changes
 * as arguments.
 */
public class InventoryHandler implements Listener {
    /**
     * Both adapters come from BasicUtils when the object is built. versionControl reads item tags
     * such as song IDs, and invHandler identifies menus by title and slot range and returns the
     * top inventory of a click.
     */
    private final IVersionControl versionControl = BasicUtils.getVersionControl().getVersionControl();
    private final IInvHandler invHandler = BasicUtils.getVersionControl().getInvHandler();
    /**
     * These are set once in the constructor from the plugin's getters and never reassigned in this
     * class, so a service the plugin replaces later is not seen here.
     */
    private BoomBox plugin;
    private RadioPlayer radioPlayer;
    private SQLConnection sql;
    private PocketBoxHandler pocketBoxHandler;
    private SongsConfig songsConfig;
    private EconomyUtil economyUtil;
    private InventoryConstructor invConstructor;
    private InvSession invSession;
    private BoomboxHandler boomboxHandler;

    /**
     * The plugin must already hold its radio player, SQL connection, pocket-box handler, songs
     * config, economy, inventory constructor, session store and boombox handler, because each is
     * read once here. Registration is the last step, so no event reaches the handlers before every
     * field is filled.
     */
    public InventoryHandler(BoomBox plugin) {
        this.plugin = plugin;
        this.radioPlayer = plugin.getRadioPlayer();
        this.sql = plugin.getSqlConnection();
        this.pocketBoxHandler = plugin.getPocketBoxHandler();
        this.songsConfig = plugin.getSongsConfig();
        this.economyUtil = plugin.getEconomyUtil();
        this.invConstructor = plugin.getInvConstructor();
        this.invSession = plugin.getInvSession();
        this.boomboxHandler = plugin.getBoomboxHandler();

        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    /**
     * Owner-level check used for buying songs, locking, managing records and the pocket boombox.
     * It passes for holders of boombox.* or for the player whose UUID equals the owner's;
     * otherwise it sends the not-your-boombox message and returns false, so callers only need to
     * return.
     */
    private boolean isOwnerAccess(@NotNull Player player, @NotNull BoomboxInstance boombox) {
        if (!PermissionUtil.hasAccess(player, "boombox.*") && !boombox.getOwnerUUID().equals(player.getUniqueId())) {
            player.sendMessage(ColorUtil.getColor(ConfigData.ITS_NOT_YOUR_BOOMBOX()));
            return false;
        }
        return true;
    }

    /**
     * Looser check for shared controls: it denies only when all three conditions hold, namely the
     * player lacks the permissions passed here, the boombox is locked and the player is not the
     * owner. Example: an unlocked boombox passes for any player, and a locked one passes for its
     * owner or a permission holder. On denial it sends the same message as isOwnerAccess.
     */
    private boolean isGuestAccess(@NotNull Player player, @NotNull BoomboxInstance boombox) {
        if (!PermissionUtil.hasAccess(player, "boombox.*", "boombox.change.owner") && boombox.isLocked() && !boombox.getOwnerUUID().equals(player.getUniqueId())) {
            player.sendMessage(ColorUtil.getColor(ConfigData.ITS_NOT_YOUR_BOOMBOX()));
            return false;
        }
        return true;
    }

    /**
     * Tests the click against each menu in turn, using the configured title and a slot count of
     * rows times nine, so a size of 6 is passed as 54 slots. Every matching block ends the method,
     * so at most one menu block runs per event.
     */
    @EventHandler
    public void clickInventory(InventoryClickEvent event) {
        // The clicking entity is cast to Player for messages, sounds and permission checks.
        final Player player = (Player) event.getWhoClicked();
        final int rawSlot = event.getRawSlot();

        // The event is cancelled before any other check, so a click the player may not act on
        // still cannot move items. The permission, session, boombox and empty-slot checks that
        // follow repeat in every menu block below.
        if (invHandler.checkIfClickInventory(event.getView(), ConfigData.MAIN_GUI_TITLE(), rawSlot, ConfigData.MAIN_GUI_SIZE() * 9)) {
            event.setCancelled(true);
            if (!PermissionUtil.hasAccessAndSendMessage(player, ConfigData.YOU_DONT_HAVE_PERMISSION(), "boombox.*", "boombox.use")) {
                return;
            }

            // A null session ends handling, and the click stays cancelled.
            final ISession session = invSession.getSessionOrCloseInventory(player);
            if (session == null) {
                return;
            }

            // The top inventory is the open menu. Slot items are read from it, and the redraw
            // calls later write into the same inventory.
            final Inventory inv = invHandler.getTopInventory(event);
            final BoomboxInstance boomboxInstance = session.getBoomboxInstance();
            if (boomboxInstance == null) {
                return;
            }
            // An empty slot holds no button, so it is ignored before any slot set is compared.
            if (inv.getItem(rawSlot) == null) {
                return;
            }
            // The radio button works only when OGG songs are off and the radio is enabled. In any
            // other mode the click falls through to the later slot sets.
            if (!ConfigData.USE_OGG_SONGS() && ConfigData.RADIO_ENABLE() && ConfigData.MAIN_GUI_RADIO_BUTTON_SLOTS().contains(rawSlot)) {
                startRadio(player, inv, boomboxInstance);
                return;
            }
            // Navigation buttons open another menu for the same session. They need only the use
            // permission already checked, except the settings button, which also needs guest
            // access.
            if (ConfigData.MAIN_GUI_CATALOG_BUTTON_SLOTS().contains(rawSlot)) {
                invConstructor.createCatalogGUI(player, session);
                SoundUtil.click(player);
                return;
            }
            if (ConfigData.MAIN_GUI_PLAYLIST_BUTTON_SLOTS().contains(rawSlot)) {
                invConstructor.createPlaylistGUI(player, session);
                SoundUtil.click(player);
                return;
            }
            if (ConfigData.MAIN_GUI_RECORDS_BUTTON_SLOTS().contains(rawSlot)) {
                invConstructor.createRecordsGUI(player, session);
                SoundUtil.click(player);
                return;
            }
            if (ConfigData.MAIN_GUI_STATISTICS_BUTTON_SLOTS().contains(rawSlot)) {
                invConstructor.createStatisticsGUI(player, session);
                SoundUtil.click(player);
                return;
            }
            if (ConfigData.MAIN_GUI_SETTINGS_BUTTON_SLOTS().contains(rawSlot)) {
                if (!isGuestAccess(player, boomboxInstance)) {
                    return;
                }
                invConstructor.createSettingsGUI(player, session);
                SoundUtil.click(player);
                return;
            }
            // Volume, headphones, lock, pocket boombox and acceleration each go to a handler that
            // does its own access check.
            if (ConfigData.MAIN_GUI_VOLUME_BUTTON_SLOTS().contains(rawSlot)) {
                changeVolume(player, inv, boomboxInstance, event);
                return;
            }
            if (ConfigData.MAIN_GUI_HEADPHONES_BUTTON_SLOTS().contains(rawSlot)) {
                changeHeadphones(player, inv, boomboxInstance);
                return;
            }
            if (ConfigData.MAIN_GUI_LOCK_BUTTON_SLOTS().contains(rawSlot)) {
                changeLock(player, inv, boomboxInstance);
                return;
            }
            if (ConfigData.MAIN_GUI_POCKET_BOOMBOX_BUTTON_SLOTS().contains(rawSlot)) {
                changePocketBoombox(player, inv, boomboxInstance);
                return;
            }
            // Both acceleration buttons share one handler, and the flag picks the next higher or
            // the next lower configured step.
            if (ConfigData.MAIN_GUI_ACCELERATION_INCREASE_BUTTON_SLOTS().contains(rawSlot)) {
                changeAcceleration(player, inv, boomboxInstance, true);
                return;
            }
            if (ConfigData.MAIN_GUI_ACCELERATION_DECREASE_BUTTON_SLOTS().contains(rawSlot)) {
                changeAcceleration(player, inv, boomboxInstance, false);
                return;
            }
            if (ConfigData.MAIN_GUI_PREVIOUS_SONG_BUTTON_SLOTS().contains(rawSlot)) {
                changeToPreviousSong(player, inv, boomboxInstance);
                return;
            }
            if (ConfigData.MAIN_GUI_NEXT_SONG_BUTTON_SLOTS().contains(rawSlot)) {
                changeToNextSong(player, inv, boomboxInstance);
                return;
            }
            // Play and pause call the same toggle, which decides from the boombox's current state
            // whether to stop or to start.
            if (ConfigData.MAIN_GUI_PLAY_BUTTON_SLOTS().contains(rawSlot)) {
                changePlayingStatus(player, inv, boomboxInstance);
                return;
            }
            if (ConfigData.MAIN_GUI_PAUSE_BUTTON_SLOTS().contains(rawSlot)) {
                changePlayingStatus(player, inv, boomboxInstance);
            }
            return;
        }

        // Catalog menu. Music slots carry a song ID in an item tag, and the filter buttons switch
        // the session's view and redraw the current page.
        if (invHandler.checkIfClickInventory(event.getView(), ConfigData.CATALOG_GUI_TITLE(), rawSlot, ConfigData.CATALOG_GUI_SIZE() * 9)) {
            event.setCancelled(true);
            if (!PermissionUtil.hasAccessAndSendMessage(player, ConfigData.YOU_DONT_HAVE_PERMISSION(), "boombox.*", "boombox.use")) {
                return;
            }

            final ISession session = invSession.getSessionOrCloseInventory(player);
            if (session == null) {
                return;
            }

            final Inventory inv = invHandler.getTopInventory(event);
            final BoomboxInstance boomboxInstance = session.getBoomboxInstance();
            if (boomboxInstance == null) {
                return;
            }
            if (inv.getItem(rawSlot) == null) {
                return;
            }
            if (ConfigData.CATALOG_GUI_SLOTS_FOR_MUSIC().contains(rawSlot)) {
                // Reads the song ID stored under the Boombox tag of the clicked item. An ID with
                // no matching song gives null, which pressCatalogSong ignores.
                final String songID = versionControl.getTag(inv.getItem(rawSlot), BoomboxTags.Boombox.toString());
                pressCatalogSong(player, inv, songsConfig.getSongByID(songID), boomboxInstance, event);
                return;
            }
            // Each filter button returns early when its filter is already active, so a no-op costs
            // no redraw and no click sound.
            if (ConfigData.CATALOG_GUI_SHOW_ALL_SONGS_BUTTON_SLOTS().contains(rawSlot)) {
                if (session.isCatalogShowAll()) {
                    return;
                }
                session.setCatalogShowAll();
                invConstructor.switchCatalogPage(inv, session);
                SoundUtil.click(player);
                return;
            }
            if (ConfigData.CATALOG_GUI_SHOW_PURCHASED_SONGS_BUTTON_SLOTS().contains(rawSlot)) {
                if (session.isCatalogShowPurchased()) {
                    return;
                }
                session.setCatalogShowPurchased();
                invConstructor.switchCatalogPage(inv, session);
                SoundUtil.click(player);
                return;
            }
            if (ConfigData.CATALOG_GUI_SHOW_PLAYLIST_SONGS_BUTTON_SLOTS().contains(rawSlot)) {
                if (session.isCatalogShowInPlaylist()) {
                    return;
                }
                session.setCatalogShowInPlaylist();
                invConstructor.switchCatalogPage(inv, session);
                SoundUtil.click(player);
                return;
            }
            if (ConfigData.CATALOG_GUI_SHOW_MOST_LISTENED_SONGS_BUTTON_SLOTS().contains(rawSlot)) {
                if (session.isCatalogShowMostListened()) {
                    return;
                }
                session.setCatalogShowMostListened();
                invConstructor.switchCatalogPage(inv, session);
                SoundUtil.click(player);
                return;
            }
            if (ConfigData.CATALOG_GUI_SHOW_MOST_PURCHASED_SONGS_BUTTON_SLOTS().contains(rawSlot)) {
                if (session.isCatalogShowMostPurchased()) {
                    return;
                }
                session.setCatalogShowMostPurchased();
                invConstructor.switchCatalogPage(inv, session);
                SoundUtil.click(player);
                return;
            }
            // The page methods return -1 when there is no page in that direction, for example
            // previous on the first page. Then only a reject sound plays and the page stays as it
            // is.
            if (ConfigData.CATALOG_GUI_PREVIOUS_PAGE_BUTTON_SLOTS().contains(rawSlot)) {
                if (session.previousCatalogPage() != -1) {
                    invConstructor.switchCatalogPage(inv, session);
                    SoundUtil.changePage(player);
                    return;
                }
                SoundUtil.reject(player);
                return;
            }
            if (ConfigData.CATALOG_GUI_NEXT_PAGE_BUTTON_SLOTS().contains(rawSlot)) {
                if (session.nextCatalogPage() != -1) {
                    invConstructor.switchCatalogPage(inv, session);
                    SoundUtil.changePage(player);
                    return;
                }
                SoundUtil.reject(player);
            }
            return;
        }

        // Playlist menu. The preamble is the same as above, song slots start playback from the
        // playlist, and paging mirrors the catalog.
        if (invHandler.checkIfClickInventory(event.getView(), ConfigData.PLAYLIST_GUI_TITLE(), rawSlot, ConfigData.PLAYLIST_GUI_SIZE() * 9)) {
            event.setCancelled(true);
            if (!PermissionUtil.hasAccessAndSendMessage(player, ConfigData.YOU_DONT_HAVE_PERMISSION(), "boombox.*", "boombox.use")) {
                return;
            }

            final ISession session = invSession.getSessionOrCloseInventory(player);
            if (session == null) {
                return;
            }

            final Inventory inv = invHandler.getTopInventory(event);
            final BoomboxInstance boomboxInstance = session.getBoomboxInstance();
            if (boomboxInstance == null) {
                return;
            }
            if (inv.getItem(rawSlot) == null) {
                return;
            }
            if (ConfigData.PLAYLIST_GUI_SLOTS_FOR_MUSIC().contains(rawSlot)) {
                final String songID = versionControl.getTag(inv.getItem(rawSlot), BoomboxTags.Boombox.toString());
                // Unlike catalog clicks, the click type is not passed on, so left and right clicks
                // on a playlist song act the same.
                pressPlaylistSong(player, songsConfig.getSongByID(songID), boomboxInstance);
                return;
            }
            if (ConfigData.PLAYLIST_GUI_PREVIOUS_PAGE_BUTTON_SLOTS().contains(rawSlot)) {
                if (session.previousPlaylistPage() != -1) {
                    invConstructor.switchPlaylistPage(inv, session);
                    SoundUtil.changePage(player);
                    return;
                }
                SoundUtil.reject(player);
                return;
            }
            if (ConfigData.PLAYLIST_GUI_NEXT_PAGE_BUTTON_SLOTS().contains(rawSlot)) {
                if (session.nextPlaylistPage() != -1) {
                    invConstructor.switchPlaylistPage(inv, session);
                    SoundUtil.changePage(player);
                    return;
                }
                SoundUtil.reject(player);
            }
            return;
        }

        // Records menu. Every click on a record slot goes to pressRecord, which decides between
        // inserting, playing and ejecting.
        if (invHandler.checkIfClickInventory(event.getView(), ConfigData.RECORDS_GUI_TITLE(), rawSlot, ConfigData.RECORDS_GUI_SIZE() * 9)) {
            event.setCancelled(true);
            if (!PermissionUtil.hasAccessAndSendMessage(player, ConfigData.YOU_DONT_HAVE_PERMISSION(), "boombox.*", "boombox.use")) {
                return;
            }

            final ISession session = invSession.getSessionOrCloseInventory(player);
            if (session == null) {
                return;
            }

            final Inventory inv = invHandler.getTopInventory(event);
            final BoomboxInstance boomboxInstance = session.getBoomboxInstance();
            if (boomboxInstance == null) {
                return;
            }
            if (inv.getItem(rawSlot) == null) {
                return;
            }

            // RECORDS_GUI_MATERIALS maps a slot to a list whose first element names the record.
            // The name is resolved through ERecordsImpl and may give null, which pressRecord
            // ignores.
            if (ConfigData.RECORDS_GUI_MATERIALS().containsKey(rawSlot)) {
                pressRecord(player, inv, ERecords.findByName(ERecordsImpl.class, ConfigData.RECORDS_GUI_MATERIALS().get(rawSlot).get(0)), boomboxInstance, event);
            }
            return;
        }

        // Settings menu. Each button opens a sub-menu only when its feature is enabled in
        // ConfigData and the access check passes; the pocket boombox sub-menu needs owner access,
        // and the other four need guest access.
        if (invHandler.checkIfClickInventory(event.getView(), ConfigData.SETTINGS_GUI_TITLE(), rawSlot, ConfigData.SETTINGS_GUI_SIZE() * 9)) {
            event.setCancelled(true);
            if (!PermissionUtil.hasAccessAndSendMessage(player, ConfigData.YOU_DONT_HAVE_PERMISSION(), "boombox.*", "boombox.use")) {
                return;
            }

            final ISession session = invSession.getSessionOrCloseInventory(player);
            if (session == null) {
                return;
            }

            final Inventory inv = invHandler.getTopInventory(event);
            final BoomboxInstance boomboxInstance = session.getBoomboxInstance();
            if (boomboxInstance == null) {
                return;
            }
            if (inv.getItem(rawSlot) == null) {
                return;
            }
            if (ConfigData.SETTINGS_GUI_PARTICLES_BUTTON_SLOTS().contains(rawSlot)) {
                // A disabled feature returns silently, with no message and no sound, so the button
                // simply does nothing.
                if (!ConfigData.PARTICLES_ENABLE() || !isGuestAccess(player, boomboxInstance)) {
                    return;
                }

                invConstructor.createParticlesGUI(player, session);
                SoundUtil.click(player);
                return;
            }
            if (ConfigData.SETTINGS_GUI_DISCO_FLOOR_BUTTON_SLOTS().contains(rawSlot)) {
                if (!ConfigData.DISCO_FLOOR_ENABLE() || !isGuestAccess(player, boomboxInstance)) {
                    return;
                }

                invConstructor.createDiscoFloorGUI(player, session);
                SoundUtil.click(player);
                return;
            }
            if (ConfigData.SETTINGS_GUI_BOSS_BAR_BUTTON_SLOTS().contains(rawSlot)) {
                if (!ConfigData.BOSS_BAR_ENABLE() || !isGuestAccess(player, boomboxInstance)) {
                    return;
                }

                invConstructor.createBossBarGUI(player, session);
                SoundUtil.click(player);
                return;
            }
            if (ConfigData.SETTINGS_GUI_DISCO_BALL_BUTTON_SLOTS().contains(rawSlot)) {
                if (!ConfigData.DISCO_BALL_ENABLE() || !isGuestAccess(player, boomboxInstance)) {
                    return;
                }

                invConstructor.createDiscoBallGUI(player, session);
                SoundUtil.click(player);
                return;
            }
            if (ConfigData.SETTINGS_GUI_POCKET_BOOMBOX_BUTTON_SLOTS().contains(rawSlot)) {
                if (!ConfigData.POCKET_BOOMBOX_ENABLE() || !isOwnerAccess(player, boomboxInstance)) {
                    return;
                }

                invConstructor.createPocketBoomboxGUI(player, session);
                SoundUtil.click(player);
            }
            return;
        }

        // Particles menu, with one disable button and a configured slot-to-particle list. The
        // current type is read before the slot tests so both branches can compare against it.
        if (invHandler.checkIfClickInventory(event.getView(), ConfigData.PARTICLES_GUI_TITLE(), rawSlot, ConfigData.PARTICLES_GUI_SIZE() * 9)) {
            event.setCancelled(true);
            if (!PermissionUtil.hasAccessAndSendMessage(player, ConfigData.YOU_DONT_HAVE_PERMISSION(), "boombox.*", "boombox.use")) {
                return;
            }

            final ISession session = invSession.getSessionOrCloseInventory(player);
            if (session == null) {
                return;
            }

            final Inventory inv = invHandler.getTopInventory(event);
            final BoomboxInstance boomboxInstance = session.getBoomboxInstance();
            if (boomboxInstance == null) {
                return;
            }
            final EParticles particleType = boomboxInstance.getParticleType();
            if (inv.getItem(rawSlot) == null) {
                return;
            }
            if (ConfigData.PARTICLES_GUI_DISABLE_BUTTON_SLOTS().contains(rawSlot)) {
                // Disabling is a no-op when no particle type is set, so no delay, database write
                // or sound is spent on it.
                if (particleType == null || !isGuestAccess(player, boomboxInstance)) {
                    return;
                }
                // The delay runs only after access passes, so createPlayerDelay is never called
                // for a denied player. When it returns false nothing changes.
                if (!WaitHandler.createPlayerDelay(player, 1, ConfigData.WAIT_MESSAGE())) {
                    return;
                }
                // The order is instance, then menu redraw, then database. A cleared type is stored
                // as null.
                boomboxInstance.setParticleType(null);
                invConstructor.setParticlesItems(inv, session);
                sql.updateParticles(boomboxInstance.getUUID(), null);
                SoundUtil.click(player);
                SoundUtil.changeTool(player);
                return;
            }
            if (ConfigData.PARTICLES_LIST().containsKey(rawSlot)) {
                // The first element of the slot's list is cast to String and looked up by name. An
                // unknown name gives null and the click is ignored, and so is choosing the type
                // already set.
                final EParticles selected = EParticles.findByName((String) ConfigData.PARTICLES_LIST().get(rawSlot).get(0));
                if (selected == null || (particleType != null && particleType.equals(selected))) {
                    return;
                }
                // Access and delay are checked only after the same-type test, so selecting the
                // current particle again produces no message.
                if (!isGuestAccess(player, boomboxInstance) || !WaitHandler.createPlayerDelay(player, 1, ConfigData.WAIT_MESSAGE())) {
                    return;
                }
                boomboxInstance.setParticleType(selected);
                invConstructor.setParticlesItems(inv, session);
                sql.updateParticles(boomboxInstance.getUUID(), selected.toString());
                SoundUtil.click(player);
                SoundUtil.changeTool(player);
            }
            return;
        }
        // Disco floor menu. It follows the same disable and select flow as particles, with
        // EDiscoFloor values stored through updateDiscoFloor.
        if (invHandler.checkIfClickInventory(event.getView(), ConfigData.DISCO_FLOOR_GUI_TITLE(), rawSlot, ConfigData.DISCO_FLOOR_GUI_SIZE() * 9)) {
            event.setCancelled(true);
            if (!PermissionUtil.hasAccessAndSendMessage(player, ConfigData.YOU_DONT_HAVE_PERMISSION(), "boombox.*", "boombox.use")) {
                return;
            }

            final ISession session = invSession.getSessionOrCloseInventory(player);
            if (session == null) {
                return;
            }

            final Inventory inv = invHandler.getTopInventory(event);
            final BoomboxInstance boomboxInstance = session.getBoomboxInstance();
            if (boomboxInstance == null) {
                return;
            }
            final EDiscoFloor discoFloorStyle = boomboxInstance.getDiscoFloorStyle();
            if (inv.getItem(rawSlot) == null) {
                return;
            }
            if (ConfigData.DISCO_FLOOR_GUI_DISABLE_BUTTON_SLOTS().contains(rawSlot)) {
                if (discoFloorStyle == null || !isGuestAccess(player, boomboxInstance)) {
                    return;
                }
                if (!WaitHandler.createPlayerDelay(player, 1, ConfigData.WAIT_MESSAGE())) {
                    return;
                }
                boomboxInstance.setDiscoFloorStyle(null);
                invConstructor.setDiscoFloorItems(inv, session);
                sql.updateDiscoFloor(boomboxInstance.getUUID(), null);
                SoundUtil.click(player);
                SoundUtil.changeTool(player);
                return;
            }
            if (ConfigData.DISCO_FLOOR_LIST().containsKey(rawSlot)) {
                final EDiscoFloor selected = EDiscoFloor.findByName((String) ConfigData.DISCO_FLOOR_LIST().get(rawSlot).get(0));
                // Selecting the style already in use returns before the access check, as in the
                // particles menu.
                if (selected == null || (discoFloorStyle != null && discoFloorStyle.equals(selected))) {
                    return;
                }
                if (!isGuestAccess(player, boomboxInstance) || !WaitHandler.createPlayerDelay(player, 1, ConfigData.WAIT_MESSAGE())) {
                    return;
                }
                boomboxInstance.setDiscoFloorStyle(selected);
                invConstructor.setDiscoFloorItems(inv, session);
                sql.updateDiscoFloor(boomboxInstance.getUUID(), selected.toString());
                SoundUtil.click(player);
                SoundUtil.changeTool(player);
            }
            return;
        }
        // Boss bar menu. Colour and style are set together on the instance but written by two
        // separate SQL calls, so each branch makes sure both halves exist before applying one.
        if (invHandler.checkIfClickInventory(event.getView(), ConfigData.BOSS_BAR_GUI_TITLE(), rawSlot, ConfigData.BOSS_BAR_GUI_SIZE() * 9)) {
            event.setCancelled(true);
            if (!PermissionUtil.hasAccessAndSendMessage(player, ConfigData.YOU_DONT_HAVE_PERMISSION(), "boombox.*", "boombox.use")) {
                return;
            }

            final ISession session = invSession.getSessionOrCloseInventory(player);
            if (session == null) {
                return;
            }

            final Inventory inv = invHandler.getTopInventory(event);
            final BoomboxInstance boomboxInstance = session.getBoomboxInstance();
            if (boomboxInstance == null) {
                return;
            }
            final BarColor barColor = boomboxInstance.getBarColor();
            final BarStyle barStyle = boomboxInstance.getBarStyle();
            if (inv.getItem(rawSlot) == null) {
                return;
            }
            if (ConfigData.BOSS_BAR_GUI_DISABLE_BUTTON_SLOTS().contains(rawSlot)) {
                // Disabling needs at least one of colour or style to be set. Both are then cleared
                // on the instance and in both SQL updates.
                if ((barColor == null && barStyle == null) || !isGuestAccess(player, boomboxInstance)) {
                    return;
                }
                if (!WaitHandler.createPlayerDelay(player, 1, ConfigData.WAIT_MESSAGE())) {
                    return;
                }
                boomboxInstance.setBarColorAndStyle(null, null);
                invConstructor.setBossBarItems(inv, session);
                sql.updateBarColor(boomboxInstance.getUUID(), null);
                sql.updateBarStyle(boomboxInstance.getUUID(), null);
                SoundUtil.click(player);
                SoundUtil.changeTool(player);
                return;
            }
            if (ConfigData.BOSS_BAR_COLOR_LIST().containsKey(rawSlot)) {
                // BarColor.valueOf throws for a name that is not a BarColor constant, and the cast
                // throws for a non-string entry. Either exception is swallowed and leaves selected
                // null, so a misconfigured slot does nothing.
                BarColor selected = null;
                try {
                    selected = BarColor.valueOf((String) ConfigData.BOSS_BAR_COLOR_LIST().get(rawSlot).get(0));
                } catch (Exception ignore) {}
                if (selected == null || (barColor != null && barColor.equals(selected))) {
                    return;
                }
                if (!isGuestAccess(player, boomboxInstance) || !WaitHandler.createPlayerDelay(player, 1, ConfigData.WAIT_MESSAGE())) {
                    return;
                }
                // A colour is applied only together with a style, so when the boombox has no style
                // yet, one is picked before the colour is set.
                BarStyle selectedStyle = barStyle;
                if (selectedStyle == null) {
                    // No style yet: use the default one, else the first valid configured style
                    try {
                        selectedStyle = BarStyle.valueOf(ConfigData.DEFAULT_BAR_STYLE_VALUE());
                    } catch (Exception ignore) {}

                    if (selectedStyle == null) {
                        if (!ConfigData.BOSS_BAR_STYLE_LIST().isEmpty()) {
                            // Entries are tried in the map's iteration order. The first name that
                            // parses wins and the loop breaks; for example, entries "bad" then
                            // "SOLID" give SOLID. A failing entry leaves selectedStyle null and
                            // the loop moves on.
                            for (Map.Entry<Integer, List<Object>> entry : ConfigData.BOSS_BAR_STYLE_LIST().entrySet()) {
                                try {
                                    selectedStyle = BarStyle.valueOf((String) entry.getValue().get(0));
                                    break;
                                } catch (Exception ignore) {}
                            }
                        }
                    }

                    // With no usable style at all the click is dropped before any write, so this
                    // branch never stores a colour without a style.
                    if (selectedStyle == null) {
                        return;
                    }

                    // The style is written only when it was picked just now. A style the boombox
                    // already had is left as it is.
                    sql.updateBarStyle(boomboxInstance.getUUID(), selectedStyle.toString());
                }
                // The colour is stored before the instance is updated, and setBarColorAndStyle
                // receives both values in one call.
                sql.updateBarColor(boomboxInstance.getUUID(), selected.toString());
                boomboxInstance.setBarColorAndStyle(selected, selectedStyle);
                invConstructor.setBossBarItems(inv, session);
                SoundUtil.click(player);
                SoundUtil.changeTool(player);
                return;
            }
            // Style selection mirrors colour selection with the roles swapped. A missing colour is
            // filled from the default colour value or from the first colour list entry that
            // parses.
            if (ConfigData.BOSS_BAR_STYLE_LIST().containsKey(rawSlot)) {
                BarStyle selected = null;
                try {
                    selected = BarStyle.valueOf((String) ConfigData.BOSS_BAR_STYLE_LIST().get(rawSlot).get(0));
                } catch (Exception ignore) {}
                if (selected == null || (barStyle != null && barStyle.equals(selected))) {
                    return;
                }
                if (!isGuestAccess(player, boomboxInstance) || !WaitHandler.createPlayerDelay(player, 1, ConfigData.WAIT_MESSAGE())) {
                    return;
                }
                BarColor selectedColor = barColor;
                if (selectedColor == null) {
                    // No color yet: use the default one, else the first valid configured color
                    try {
                        selectedColor = BarColor.valueOf(ConfigData.DEFAULT_BAR_COLOR_VALUE());
                    } catch (Exception ignore) {}

                    if (selectedColor == null) {
                        if (!ConfigData.BOSS_BAR_COLOR_LIST().isEmpty()) {
                            for (Map.Entry<Integer, List<Object>> entry : ConfigData.BOSS_BAR_COLOR_LIST().entrySet()) {
                                try {
                                    selectedColor = BarColor.valueOf((String) entry.getValue().get(0));
                                    break;
                                } catch (Exception ignore) {}
                            }
                        }
                    }

                    // If no colour parses, nothing is written or changed.
                    if (selectedColor == null) {
                        return;
                    }
                    sql.updateBarColor(boomboxInstance.getUUID(), selectedColor.toString());
                }
                sql.updateBarStyle(boomboxInstance.getUUID(), selected.toString());
                boomboxInstance.setBarColorAndStyle(selectedColor, selected);
                invConstructor.setBossBarItems(inv, session);
                SoundUtil.click(player);
                SoundUtil.changeTool(player);
            }
            return;
        }
        // Disco ball menu. Selections are plain strings from DISCO_BALL_LIST and are stored as the
        // disco ball ID without any lookup.
        if (invHandler.checkIfClickInventory(event.getView(), ConfigData.DISCO_BALL_GUI_TITLE(), rawSlot, ConfigData.DISCO_BALL_GUI_SIZE() * 9)) {
            event.setCancelled(true);
            if (!PermissionUtil.hasAccessAndSendMessage(player, ConfigData.YOU_DONT_HAVE_PERMISSION(), "boombox.*", "boombox.use")) {
                return;
            }

            final ISession session = invSession.getSessionOrCloseInventory(player);
            if (session == null) {
                return;
            }

            final Inventory inv = invHandler.getTopInventory(event);
            final BoomboxInstance boomboxInstance = session.getBoomboxInstance();
            if (boomboxInstance == null) {
                return;
            }
            final String discoBallID = boomboxInstance.getDiscoBallID();
            if (inv.getItem(rawSlot) == null) {
                return;
            }
            if (ConfigData.DISCO_BALL_GUI_DISABLE_BUTTON_SLOTS().contains(rawSlot)) {
                if (discoBallID == null || !isGuestAccess(player, boomboxInstance)) {
                    return;
                }
                if (!WaitHandler.createPlayerDelay(player, 1, ConfigData.WAIT_MESSAGE())) {
                    return;
                }
                boomboxInstance.setDiscoBallID(null);
                invConstructor.setDiscoBallItems(inv, session);
                sql.updateDiscoBall(boomboxInstance.getUUID(), null);
                SoundUtil.click(player);
                SoundUtil.changeTool(player);
                return;
            }
            if (ConfigData.DISCO_BALL_LIST().containsKey(rawSlot)) {
                // The config value is cast to String. A null entry is ignored, and so is the ID
                // already chosen.
                final String selected = (String) ConfigData.DISCO_BALL_LIST().get(rawSlot).get(0);
                if (selected == null || (discoBallID != null && discoBallID.equals(selected))) {
                    return;
                }
                if (!isGuestAccess(player, boomboxInstance) || !WaitHandler.createPlayerDelay(player, 1, ConfigData.WAIT_MESSAGE())) {
                    return;
                }
                boomboxInstance.setDiscoBallID(selected);
                invConstructor.setDiscoBallItems(inv, session);
                // The stored value is read back from the instance after it has been set.
                sql.updateDiscoBall(boomboxInstance.getUUID(), boomboxInstance.getDiscoBallID());
                SoundUtil.click(player);
                SoundUtil.changeTool(player);
            }
            return;
        }
        // Pocket boombox menu, owner-only. Choosing sets the pocket boombox ID, and disabling can
        // also tear down an active pocket box.
        if (invHandler.checkIfClickInventory(event.getView(), ConfigData.POCKET_BOOMBOX_GUI_TITLE(), rawSlot, ConfigData.POCKET_BOOMBOX_GUI_SIZE() * 9)) {
            event.setCancelled(true);
            if (!PermissionUtil.hasAccessAndSendMessage(player, ConfigData.YOU_DONT_HAVE_PERMISSION(), "boombox.*", "boombox.use")) {
                return;
            }

            final ISession session = invSession.getSessionOrCloseInventory(player);
            if (session == null) {
                return;
            }

            final Inventory inv = invHandler.getTopInventory(event);
            final BoomboxInstance boomboxInstance = session.getBoomboxInstance();
            if (boomboxInstance == null) {
                return;
            }
            final String pocketBoomboxID = boomboxInstance.getPocketBoomboxID();
            if (inv.getItem(rawSlot) == null) {
                return;
            }
            if (ConfigData.POCKET_BOOMBOX_GUI_DISABLE_BUTTON_SLOTS().contains(rawSlot)) {
                if (pocketBoomboxID == null || !isOwnerAccess(player, boomboxInstance)) {
                    return;
                }
                if (!WaitHandler.createPlayerDelay(player, 1, ConfigData.WAIT_MESSAGE())) {
                    return;
                }

                // If the player currently carries this same boombox as a pocket box, all four
                // playback sources for it stop and the pocket box is removed before the ID is
                // cleared. A pocket box the player holds for another boombox is left alone.
                final BoomboxInstance boombox = pocketBoxHandler.getBoombox(player);
                if (boombox != null && boombox.getUUID().equals(boomboxInstance.getUUID())) {
                    boomboxInstance.getNbsPlayer().stopAndClear();
                    boomboxInstance.getSoundPlayer().stopAndClear();
                    boomboxInstance.getRecordsPlayer().stop(true);
                    radioPlayer.stop(boomboxInstance.getUUID());
                    pocketBoxHandler.removePocketBox(player, true, false);
                }
                boomboxInstance.setPocketBoomboxID(null);
                sql.updatePocketBoombox(boomboxInstance.getUUID(), null);

                invConstructor.setPocketBoomboxItems(inv, session);
                SoundUtil.click(player);
                SoundUtil.changeTool(player);
                return;
            }
            if (ConfigData.POCKET_BOOMBOX_LIST().containsKey(rawSlot)) {
                final String selected = (String) ConfigData.POCKET_BOOMBOX_LIST().get(rawSlot).get(0);
                if (selected == null || (pocketBoomboxID != null && pocketBoomboxID.equals(selected))) {
                    return;
                }
                // Picking the ID already set returns before the owner check, so it costs no delay.
                if (!isOwnerAccess(player, boomboxInstance) || !WaitHandler.createPlayerDelay(player, 1, ConfigData.WAIT_MESSAGE())) {
                    return;
                }

                // Only the ID and its SQL value change here. An active pocket box is not touched
                // when a new one is selected.
                boomboxInstance.setPocketBoomboxID(selected);
                invConstructor.setPocketBoomboxItems(inv, session);
                sql.updatePocketBoombox(boomboxInstance.getUUID(), boomboxInstance.getPocketBoomboxID());
                SoundUtil.click(player);
                SoundUtil.changeTool(player);
            }
        }
    }

    /**
     * Toggles the shared radio for this boombox. It rejects when the radio itself is not playing,
     * since there is nothing to join. The other three sources stop in both directions, so a
     * playing song stops whether the radio is being turned on or off here.
     */
    private void startRadio(@NotNull Player player, @NotNull Inventory inv, @NotNull BoomboxInstance boomboxInstance) {
        if (!radioPlayer.isPlaying()) {
            SoundUtil.reject(player);
            return;
        }

        boomboxInstance.getNbsPlayer().stopAndClear();
        boomboxInstance.getSoundPlayer().stopAndClear();
        boomboxInstance.getRecordsPlayer().stop(true);

        if (radioPlayer.isPlaying(boomboxInstance.getUUID())) {
            radioPlayer.stop(boomboxInstance.getUUID());
        } else {
            // The chained calls set the volume, location and listener for this boombox's UUID.
            // With headphones on, the clicking player is the listener; otherwise null is passed.
            radioPlayer.setBoomboxInstance(boomboxInstance).setVolume(boomboxInstance.getUUID(), boomboxInstance.getVolume())
                    .setLocToPlay(boomboxInstance.getUUID(), boomboxInstance.getLoc()).setPlayerToPlay(boomboxInstance.getUUID(), boomboxInstance.isHeadphones() ? player : null);

            // A boss bar is attached only when the feature is on and both colour and style are
            // set. Its title is the pause text while the radio is paused, else the current song
            // name, or an empty string when that name is null; progress comes from the radio's
            // elapsed and full times.
            if (ConfigData.BOSS_BAR_ENABLE() && boomboxInstance.getBarColor() != null && boomboxInstance.getBarStyle() != null) {
                final BossBar bossBar = GeneralUtil.updateBossBarProgress(radioPlayer.isOnPause() ? ConfigData.RADIO_ON_PAUSE() : (radioPlayer.getCurrentSong().getName() != null ? radioPlayer.getCurrentSong().getName() : ""),
                        radioPlayer.getTimeInSeconds(), radioPlayer.getFullTimeInSeconds(), boomboxInstance.getBarColor(), boomboxInstance.getBarStyle());
                bossBar.setVisible(true);
                radioPlayer.setBossBar(boomboxInstance.getUUID(), bossBar);
            }
        }
        // The play/pause button is redrawn after either toggle direction, so it follows the new
        // radio state.
        invConstructor.setPlayPauseButton(inv, boomboxInstance, false);
        SoundUtil.click(player);
    }

    /**
     * Guest-level action. Shift or right click lowers the volume, and a plain left click raises
     * it; a shift-left click therefore lowers, because the shift test comes first. When the
     * instance call returns false, or the click is neither kind (for example a middle click), only
     * a reject sound plays and nothing is written.
     */
    private void changeVolume(@NotNull Player player, @NotNull Inventory inv, @NotNull BoomboxInstance boomboxInstance, @NotNull InventoryClickEvent event) {
        if (!isGuestAccess(player, boomboxInstance)) {
            return;
        }

        boolean success = false;
        if (event.isShiftClick() || event.isRightClick()) {
            success = boomboxInstance.removeVolume();
        } else if (event.isLeftClick()) {
            success = boomboxInstance.addVolume();
        }
        if (!success) {
            SoundUtil.reject(player);
            return;
        }
        // The new volume is stored, then the button is redrawn from the instance.
        sql.updateVolume(boomboxInstance.getUUID(), boomboxInstance.getVolume());
        invConstructor.setVolumeButton(inv, boomboxInstance);
        SoundUtil.click(player);
    }

    /**
     * Owner-only toggle of the lock flag that isGuestAccess reads, so locking decides whether
     * non-owners can use the guest-level controls. It does nothing in OGG mode. After the delay
     * check, the flag is flipped, stored and the button redrawn.
     */
    private void changeLock(@NotNull Player player, @NotNull Inventory inv, @NotNull BoomboxInstance boomboxInstance) {
        if (!isOwnerAccess(player, boomboxInstance)) {
            return;
        }

        if (ConfigData.USE_OGG_SONGS()) {
            return;
        }

        if (!WaitHandler.createPlayerDelay(player, 1, ConfigData.WAIT_MESSAGE())) {
            return;
        }

        boomboxInstance.setLocked(!boomboxInstance.isLocked());
        sql.updateLock(boomboxInstance.getUUID(), boomboxInstance.isLocked());
        invConstructor.setLockButton(inv, boomboxInstance);
        SoundUtil.changeTool(player);
        SoundUtil.click(player);
    }

    /**
     * Guest-level toggle of headphones mode, which does nothing in OGG mode. When the boombox has
     * a pocket box and the records or sound player is playing, the switch is refused with the
     * restrictions message. The clicking player is passed to setHeadphones together with the new
     * value.
     */
    private void changeHeadphones(@NotNull Player player, @NotNull Inventory inv, @NotNull BoomboxInstance boomboxInstance) {
        if (!isGuestAccess(player, boomboxInstance)) {
            return;
        }

        if (ConfigData.USE_OGG_SONGS()) {
            return;
        }

        if (boomboxInstance.getPocketBox() != null && (boomboxInstance.getRecordsPlayer().isPlaying() || boomboxInstance.getSoundPlayer().isPlaying())) {
            player.sendMessage(ColorUtil.getColor(ConfigData.POCKET_BOOMBOX_RESTRICTIONS()));
            return;
        }

        if (!WaitHandler.createPlayerDelay(player, 1, ConfigData.WAIT_MESSAGE())) {
            return;
        }

        boomboxInstance.setHeadphones(player, !boomboxInstance.isHeadphones());
        sql.updateHeadphones(boomboxInstance.getUUID(), boomboxInstance.isHeadphones());
        invConstructor.setHeadphonesButton(inv, boomboxInstance);
        SoundUtil.changeTool(player);
        SoundUtil.click(player);
    }

    /**
     * With no pocket box, boomboxHandler is asked to create one for the player. Otherwise the box
     * is removed only when the player's own pocket box is this boombox, matched by UUID: playback
     * stops, the pocket box is removed and the menu is closed. Any other player gets a reject
     * sound. The button redraw and click sound follow in every branch.
     */
    private void changePocketBoombox(@NotNull Player player, @NotNull Inventory inv, @NotNull BoomboxInstance boomboxInstance) {
        if (boomboxInstance.getPocketBox() == null) {
            boomboxHandler.createPocketBox(player, boomboxInstance);
        } else {
            final BoomboxInstance boombox = pocketBoxHandler.getBoombox(player);
            if (boombox != null && boomboxInstance.getUUID().equals(boombox.getUUID())) {
                boomboxInstance.getNbsPlayer().stopAndClear();
                boomboxInstance.getSoundPlayer().stopAndClear();
                boomboxInstance.getRecordsPlayer().stop(true);
                radioPlayer.stop(boomboxInstance.getUUID());
                pocketBoxHandler.removePocketBox(player, true, false);
                player.closeInventory();
            } else {
                SoundUtil.reject(player);
            }
        }
        invConstructor.setPocketBoomboxButton(inv, boomboxInstance);
        SoundUtil.click(player);
    }

    /**
     * Steps are the keys of the acceleration material map, sorted in a TreeSet. higher and lower
     * return null at the ends, and unboxing null into the int throws; the exception is caught and
     * the current value stays. Example: with keys {1, 2, 4} and current 2, increase gives 4 and
     * decrease gives 1; at 4, an increase keeps 4 and ends in a reject sound.
     */
    private void changeAcceleration(@NotNull Player player, @NotNull Inventory inv, @NotNull BoomboxInstance boomboxInstance, boolean isAdding) {
        if (!isGuestAccess(player, boomboxInstance)) {
            return;
        }

        int acceleration = boomboxInstance.getAcceleration();
        final TreeSet<Integer> accelerations = new TreeSet<>(ConfigData.MAIN_GUI_ACCELERATION_BUTTON_MATERIAL().keySet());
        if (isAdding) {
            try {
                acceleration = accelerations.higher(boomboxInstance.getAcceleration());
            } catch (Exception ignore) {}
        } else {
            try {
                acceleration = accelerations.lower(boomboxInstance.getAcceleration());
            } catch (Exception ignore) {}
        }
        // A current value that is not one of the keys still moves to its nearest neighbour. For
        // example, 3 with keys {1, 2, 4} goes to 4 or 2.
        if (acceleration == boomboxInstance.getAcceleration()) {
            SoundUtil.reject(player);
            return;
        }
        // The delay is checked only once a real change is found, so pressing at an end rejects
        // without using it.
        if (!WaitHandler.createPlayerDelay(player, 1, ConfigData.WAIT_MESSAGE())) {
            return;
        }

        boomboxInstance.setAcceleration(acceleration);
        sql.updateAcceleration(boomboxInstance.getUUID(), acceleration);
        invConstructor.setAccelerationButton(inv, boomboxInstance);
        SoundUtil.click(player);
    }

    /**
     * Steps back in whichever source is playing, tested in this order: NBS, sound, records. The
     * radio has no previous song, so a playing radio gives a reject. With nothing playing, the
     * playlist is loaded into the NBS player, or into the sound player in OGG mode, with auditions
     * and autoplay on, and previousSong is called on it. A false result from any path plays a
     * reject sound and leaves the button untouched.
     */
    private void changeToPreviousSong(@NotNull Player player, @NotNull Inventory inv, @NotNull BoomboxInstance boomboxInstance) {
        if (!WaitHandler.createPlayerDelay(player, 1, ConfigData.WAIT_MESSAGE())) {
            return;
        }
        boolean success = false;
        if (boomboxInstance.getNbsPlayer().isPlaying()) {
            // With headphones on, the clicking player becomes the listener before the skip;
            // otherwise null is passed. On the sound player branch below, the listener is not
            // changed.
            success = boomboxInstance.getNbsPlayer().setPlayerToPlay(boomboxInstance.isHeadphones() ? player : null).previousSong();
        } else if (boomboxInstance.getSoundPlayer().isPlaying()) {
            success = boomboxInstance.getSoundPlayer().previousSong();
        } else if (boomboxInstance.getRecordsPlayer().isPlaying()) {
            success = boomboxInstance.getRecordsPlayer().setPlayerToPlay(boomboxInstance.isHeadphones() ? player : null).previousSong();
        } else if (radioPlayer.isPlaying(boomboxInstance.getUUID())) {
            success = false;
        } else if (!ConfigData.USE_OGG_SONGS()) {
            success = boomboxInstance.getNbsPlayer().setBoomboxInstanceUUID(boomboxInstance.getUUID()).setSongsToList(boomboxInstance.getPlaylistList())
                    .enableAuditions(true).enableAutoPlay(true).setPlayerToPlay(boomboxInstance.isHeadphones() ? player : null).previousSong();
        } else {
            success = boomboxInstance.getSoundPlayer().setBoomboxInstanceUUID(boomboxInstance.getUUID()).setSongsToList(boomboxInstance.getPlaylistList())
                    .enableAuditions(true).enableAutoPlay(true).setPlayerToPlay(player).previousSong();
        }
        if (!success) {
            SoundUtil.reject(player);
            return;
        }
        invConstructor.setPlayPauseButton(inv, boomboxInstance, false);
        SoundUtil.click(player);
    }

    /**
     * Mirror of changeToPreviousSong using nextSong. It has the same source order, the same radio
     * rejection and the same fresh start from the playlist when nothing is playing.
     */
    private void changeToNextSong(@NotNull Player player, @NotNull Inventory inv, @NotNull BoomboxInstance boomboxInstance) {
        if (!WaitHandler.createPlayerDelay(player, 1, ConfigData.WAIT_MESSAGE())) {
            return;
        }
        boolean success = false;
        if (boomboxInstance.getNbsPlayer().isPlaying()) {
            success = boomboxInstance.getNbsPlayer().setPlayerToPlay(boomboxInstance.isHeadphones() ? player : null).nextSong();
        } else if (boomboxInstance.getSoundPlayer().isPlaying()) {
            success = boomboxInstance.getSoundPlayer().nextSong();
        } else if (boomboxInstance.getRecordsPlayer().isPlaying()) {
            success = boomboxInstance.getRecordsPlayer().setPlayerToPlay(boomboxInstance.isHeadphones() ? player : null).nextSong();
        } else if (radioPlayer.isPlaying(boomboxInstance.getUUID())) {
            success = false;
        } else if (!ConfigData.USE_OGG_SONGS()) {
            success = boomboxInstance.getNbsPlayer().setBoomboxInstanceUUID(boomboxInstance.getUUID()).setSongsToList(boomboxInstance.getPlaylistList())
                    .enableAuditions(true).enableAutoPlay(true).setPlayerToPlay(boomboxInstance.isHeadphones() ? player : null).nextSong();
        } else {
            success = boomboxInstance.getSoundPlayer().setBoomboxInstanceUUID(boomboxInstance.getUUID()).setSongsToList(boomboxInstance.getPlaylistList())
                    .enableAuditions(true).enableAutoPlay(true).setPlayerToPlay(player).setPlayerToPlay(player).nextSong();
        }
        if (!success) {
            SoundUtil.reject(player);
            return;
        }
        invConstructor.setPlayPauseButton(inv, boomboxInstance, false);
        SoundUtil.click(player);
    }

    /**
     * Play/pause toggle. When the boombox reports playing, every source for it stops, the radio
     * included. Otherwise it resumes the NBS player if that player still has a current song, else
     * the sound player if it has one, else it starts the playlist from its first entry; an empty
     * playlist gets a reject.
     */
    private void changePlayingStatus(@NotNull Player player, @NotNull Inventory inv, @NotNull BoomboxInstance boomboxInstance) {
        if (!WaitHandler.createPlayerDelay(player, 1, ConfigData.WAIT_MESSAGE())) {
            return;
        }

        if (boomboxInstance.isPlaying()) {
            // The NBS player is stopped with stop() here rather than stopAndClear(), and the
            // resume branch below looks for its current song.
            boomboxInstance.getNbsPlayer().stop();
            boomboxInstance.getSoundPlayer().stop(true);
            boomboxInstance.getRecordsPlayer().stop(true);
            radioPlayer.stop(boomboxInstance.getUUID());
            invConstructor.setPlayPauseButton(inv, boomboxInstance, false);
            SoundUtil.click(player);
            return;
        }
        if (boomboxInstance.getNbsPlayer().getCurrentSong() != null) {
            boomboxInstance.getNbsPlayer().setBoomboxInstanceUUID(boomboxInstance.getUUID()).setPlayerToPlay(boomboxInstance.isHeadphones() ? player : null).play();
        } else if (boomboxInstance.getSoundPlayer().getCurrentSong() != null) {
            boomboxInstance.getSoundPlayer().setBoomboxInstanceUUID(boomboxInstance.getUUID()).play();
        } else {
            // A fresh start loads the whole playlist and makes entry 0 the current song, with
            // auditions and autoplay on. In OGG mode the clicking player is the listener whatever
            // the headphones setting.
            if (boomboxInstance.getPlaylistList().isEmpty()) {
                SoundUtil.reject(player);
                return;
            }
            if (!ConfigData.USE_OGG_SONGS()) {
                boomboxInstance.getNbsPlayer().setBoomboxInstanceUUID(boomboxInstance.getUUID()).setSongsToList(boomboxInstance.getPlaylistList())
                        .setCurrentSong(boomboxInstance.getPlaylistList().get(0)).enableAuditions(true).enableAutoPlay(true)
                        .setPlayerToPlay(boomboxInstance.isHeadphones() ? player : null).play();
            } else {
                boomboxInstance.getSoundPlayer().setBoomboxInstanceUUID(boomboxInstance.getUUID()).setSongsToList(boomboxInstance.getPlaylistList())
                        .setCurrentSong(boomboxInstance.getPlaylistList().get(0)).enableAuditions(true).enableAutoPlay(true)
                        .setPlayerToPlay(player).play();
            }
        }
        invConstructor.setPlayPauseButton(inv, boomboxInstance, false);
        SoundUtil.click(player);
    }

    /**
     * A left click on a song not yet in the boombox's catalog buys it, and a left click on an
     * owned song plays it. A right click on an owned song toggles it in the playlist, and a right
     * click on an unowned song does nothing. Ownership is tested by comparing song IDs.
     */
    private void pressCatalogSong(@NotNull Player player, @NotNull Inventory inv, @Nullable BoomboxSong song, @NotNull BoomboxInstance boomboxInstance, @NotNull InventoryClickEvent event) {
        if (song == null) {
            return;
        }

        if (event.isLeftClick()) {
            if (boomboxInstance.getCatalogList().stream().noneMatch(s -> s.getID().equals(song.getID()))) {
                if (!isOwnerAccess(player, boomboxInstance)) {
                    return;
                }
                if (!WaitHandler.createPlayerDelay(player, 1, ConfigData.WAIT_MESSAGE())) {
                    return;
                }
                // The balance check comes before any change, so a player who is short of money
                // causes no write.
                if (!economyUtil.isHaveMoney(player.getUniqueId(), song.getPrice())) {
                    player.sendMessage(ColorUtil.getColor(ConfigData.HAVENT_ENOUGH_MONEY()));
                    SoundUtil.reject(player);
                    return;
                }

                // The purchase runs in this order: add to the instance, redraw the slot, store the
                // catalog as a comma-joined ID list (songs "a" and "b" become "a,b"), raise and
                // store the song's own count, then charge the price.
                boomboxInstance.addCatalogSong(song);
                invConstructor.setCatalogSong(inv, event.getRawSlot(), song, false, true);
                sql.updateCatalogList(boomboxInstance.getUUID(), boomboxInstance.getCatalogList().stream().map(s -> s.getID()).collect(Collectors.joining(",")));
                song.addOwn();
                sql.updateSongStats(song);

                economyUtil.removeBalance(player.getUniqueId(), song.getPrice());
                // The purchase message appears only for a price above zero, so a free song is
                // added with just the sounds.
                if (song.getPrice() > 0) {
                    player.sendMessage(ColorUtil.getColor(ConfigData.YOU_BOUGHT_NEW_MUSIC().replace("%name%", song.getName())
                            .replace("%price%", NumberUtil.getIntNumber(song.getPrice(), ConfigData.NUMBERS_FORMAT_ENABLED()))));
                }
                SoundUtil.purchase(player);
                SoundUtil.click(player);
            } else {
                // Playing an owned song. A click on the song the NBS or sound player is already
                // playing is ignored, so that song does not restart.
                if (!WaitHandler.createPlayerDelay(player, 1, ConfigData.WAIT_MESSAGE())) {
                    return;
                }
                if (boomboxInstance.getNbsPlayer().isPlaying() && boomboxInstance.getNbsPlayer().getCurrentSong().getID().equals(song.getID())) {
                    return;
                }
                if (boomboxInstance.getSoundPlayer().isPlaying() && boomboxInstance.getSoundPlayer().getCurrentSong().getID().equals(song.getID())) {
                    return;
                }

                // All sources for this boombox stop first, so only the chosen song plays. The
                // catalog becomes the song list with autoplay off, unlike playlist playback.
                boomboxInstance.getNbsPlayer().stopAndClear();
                boomboxInstance.getSoundPlayer().stopAndClear();
                boomboxInstance.getRecordsPlayer().stop(true);
                radioPlayer.stop(boomboxInstance.getUUID());

                if (!ConfigData.USE_OGG_SONGS()) {
                    boomboxInstance.getNbsPlayer().setBoomboxInstanceUUID(boomboxInstance.getUUID()).setCurrentSong(song).setSongsToList(boomboxInstance.getCatalogList())
                            .enableAuditions(true).enableAutoPlay(false).setPlayerToPlay(boomboxInstance.isHeadphones() ? player : null).play();
                } else {
                    boomboxInstance.getSoundPlayer().setBoomboxInstanceUUID(boomboxInstance.getUUID()).setCurrentSong(song).setSongsToList(boomboxInstance.getCatalogList())
                            .enableAuditions(true).enableAutoPlay(false).setPlayerToPlay(player).play();
                }

                SoundUtil.click(player);
            }
            return;
        }
        // Right click changes only the playlist, and only for songs the boombox already owns.
        if (event.isRightClick()) {
            if (boomboxInstance.getCatalogList().stream().anyMatch(s -> s.getID().equals(song.getID()))) {
                if (!isOwnerAccess(player, boomboxInstance)) {
                    return;
                }
                if (!WaitHandler.createPlayerDelay(player, 1, ConfigData.WAIT_MESSAGE())) {
                    return;
                }
                // The toggle adds the song when it is not yet in the playlist and removes it when
                // it is. An added song is also appended to whichever player has autoplay on,
                // checking the NBS player first.
                if (boomboxInstance.getPlaylistList().stream().noneMatch(s -> s.getID().equals(song.getID()))) {
                    boomboxInstance.addPlaylistSong(song);
                    invConstructor.setCatalogSong(inv, event.getRawSlot(), song, true, true);
                    if (boomboxInstance.getNbsPlayer().isAutoPlay()) {
                        boomboxInstance.getNbsPlayer().addSongToList(song);
                    } else if (boomboxInstance.getSoundPlayer().isAutoPlay()) {
                        boomboxInstance.getSoundPlayer().addSongToList(song);
                    }
                } else {
                    boomboxInstance.removePlaylistSong(song.getID());
                    invConstructor.setCatalogSong(inv, event.getRawSlot(), song, false, true);
                }
                // After either change, the whole playlist is rewritten as comma-joined IDs.
                sql.updatePlaylist(boomboxInstance.getUUID(), boomboxInstance.getPlaylistList().stream().map(s -> s.getID()).collect(Collectors.joining(",")));
                SoundUtil.click(player);
            }
        }
    }

    /**
     * Starts the clicked playlist song after the delay check. A click on the song already playing
     * in the NBS or sound player is ignored. All sources stop, then the playlist is loaded with
     * this song as current and autoplay on; in OGG mode the sound player is used with the clicking
     * player as listener, and otherwise the headphones setting decides.
     */
    private void pressPlaylistSong(@NotNull Player player, @Nullable BoomboxSong song, @NotNull BoomboxInstance boomboxInstance) {
        if (song == null) {
            return;
        }

        if (!WaitHandler.createPlayerDelay(player, 1, ConfigData.WAIT_MESSAGE())) {
            return;
        }
        if (boomboxInstance.getNbsPlayer().isPlaying() && boomboxInstance.getNbsPlayer().getCurrentSong().getID().equals(song.getID())) {
            return;
        }
        if (boomboxInstance.getSoundPlayer().isPlaying() && boomboxInstance.getSoundPlayer().getCurrentSong().getID().equals(song.getID())) {
            return;
        }

        boomboxInstance.getNbsPlayer().stopAndClear();
        boomboxInstance.getSoundPlayer().stopAndClear();
        boomboxInstance.getRecordsPlayer().stop(true);
        radioPlayer.stop(boomboxInstance.getUUID());

        if (!ConfigData.USE_OGG_SONGS()) {
            boomboxInstance.getNbsPlayer().setBoomboxInstanceUUID(boomboxInstance.getUUID()).setCurrentSong(song).setSongsToList(boomboxInstance.getPlaylistList())
                    .enableAuditions(true).enableAutoPlay(true).setPlayerToPlay(boomboxInstance.isHeadphones() ? player : null).play();
        } else {
            boomboxInstance.getSoundPlayer().setBoomboxInstanceUUID(boomboxInstance.getUUID()).setCurrentSong(song).setSongsToList(boomboxInstance.getPlaylistList())
                    .enableAuditions(true).enableAutoPlay(true).setPlayerToPlay(player).play();
        }
        SoundUtil.click(player);
    }

    /**
     * A record slot has two states. If the boombox does not hold the record yet, a matching disc
     * on the cursor inserts it; once it is held, a left click plays it and a right click ejects it
     * to the cursor. A null record, from an unknown name in the config, is ignored.
     */
    private void pressRecord(@NotNull Player player, @NotNull Inventory inv, @Nullable ERecords selectedRecord, @NotNull BoomboxInstance boomboxInstance, @NotNull InventoryClickEvent event) {
        if (selectedRecord == null) {
            return;
        }

        if (!boomboxInstance.getRecordsList().contains(selectedRecord)) {
            // Inserting needs an item on the cursor. An empty cursor or air means there is nothing
            // to insert, and this returns without a sound.
            if (event.getCursor() == null || event.getCursor().getType().equals(Material.AIR)) {
                return;
            }
            if (!isOwnerAccess(player, boomboxInstance)) {
                return;
            }
            if (!WaitHandler.createPlayerDelay(player, 1, ConfigData.WAIT_MESSAGE())) {
                return;
            }

            // The cursor's material is mapped back to a record, which must have the same ID as the
            // slot's record. A different disc or a non-disc item gives a reject and leaves the
            // cursor as it was.
            final ERecords record = ERecords.findByMaterial(ERecordsImpl.class, event.getCursor().getType());
            if (record == null || record.getID() != selectedRecord.getID()) {
                SoundUtil.reject(player);
                return;
            }

            // The record is added to both the instance and the records player's list, the menu is
            // redrawn, and the ID list is stored comma-joined (IDs 3 and 7 become "3,7"). Then one
            // item is taken from the cursor stack.
            boomboxInstance.addRecord(record);
            boomboxInstance.getRecordsPlayer().addSongToList(record);
            invConstructor.setRecordItems(inv, boomboxInstance);
            sql.updateRecords(boomboxInstance.getUUID(), boomboxInstance.getRecordsList().stream().map(r -> String.valueOf(r.getID())).collect(Collectors.joining(",")));
            event.getCursor().setAmount(event.getCursor().getAmount() - 1);
            SoundUtil.click(player);
            SoundUtil.importPainting(player);
            return;
        }
        if (event.isLeftClick()) {
            // A left click does nothing when headphones are off and the player carries this
            // boombox as a pocket box.
            if (!boomboxInstance.isHeadphones() && pocketBoxHandler.isHasPocketBox(player) && pocketBoxHandler.getBoombox(player).getUUID().equals(boomboxInstance.getUUID())) {
                return;
            }
            // Records are compared by integer ID. Clicking the record that is already playing does
            // not restart it.
            if (boomboxInstance.getRecordsPlayer().isPlaying() && boomboxInstance.getRecordsPlayer().getCurrentSong().getID() == selectedRecord.getID()) {
                return;
            }

            // The NBS, sound and radio sources stop. Then the records player is given this record
            // as its current song and started, with headphones deciding the listener.
            boomboxInstance.getNbsPlayer().stopAndClear();
            boomboxInstance.getSoundPlayer().stopAndClear();
            radioPlayer.stop(boomboxInstance.getUUID());

            boomboxInstance.getRecordsPlayer().setBoomboxInstanceUUID(boomboxInstance.getUUID()).setCurrentSong(selectedRecord)
                    .setPlayerToPlay(boomboxInstance.isHeadphones() ? player : null).play();
            SoundUtil.click(player);
            return;
        }
        if (event.isRightClick()) {
            if (!isOwnerAccess(player, boomboxInstance)) {
                return;
            }
            // The record that is playing cannot be ejected, nor any record while the cursor holds an
            // item, since the disc goes onto the cursor.
            if (boomboxInstance.getRecordsPlayer().isPlaying() && boomboxInstance.getRecordsPlayer().getCurrentSong().getID() == selectedRecord.getID()
                    || event.getCursor() != null && !event.getCursor().getType().equals(Material.AIR)) {
                SoundUtil.reject(player);
                return;
            }
            // Eject removes the record from the instance and from the player's list, puts a single
            // disc of its material on the cursor, then redraws and stores the shorter ID list.
            boomboxInstance.removeRecord(selectedRecord);
            boomboxInstance.getRecordsPlayer().removeSongFromList(selectedRecord.getID());
            player.setItemOnCursor(new ItemStack(selectedRecord.getMaterial()));
            invConstructor.setRecordItems(inv, boomboxInstance);
            sql.updateRecords(boomboxInstance.getUUID(), boomboxInstance.getRecordsList().stream().map(r -> String.valueOf(r.getID())).collect(Collectors.joining(",")));
            SoundUtil.click(player);
        }
    }

    /**
     * When a closed view belongs to the plugin, as judged by invHandler against the titles from
     * getDisableEvents, the session store is asked to return the player to the previous page.
     */
    @EventHandler
    public void closeInventory(InventoryCloseEvent event) {
        if (invHandler.checkIfPluginInventory(event.getView(), plugin.getDisableEvents().getDisabledTitles())) {
            invSession.returnToPreviousPage((Player) event.getPlayer());
        }
    }
}
