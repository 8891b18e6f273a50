/*
 * Holds one player's GUI state on top of InvSessionInstance: the screen shown, the catalog page
 * and filter, the playlist page, and the boombox being viewed. The five filter setters switch
 * between mutually exclusive catalog views by rewriting every flag. The next-page methods are
 * capped by the largest key of a configured page-button map, and the previous-page methods stop at
 * 1. Both return -1 and leave the page unchanged when they cannot move. InvSession reads the
 * screen type and boombox of every session, so both must be set before it does so.
 */
package org.dorrenor.boombox.guis;

import org.jetbrains.annotations.NotNull;
import org.dorrenor.basicutils.inventory.InvSessionInstance;
import org.dorrenor.boombox.configs.ConfigData;
import org.dorrenor.boombox.instances.BoomboxInstance;

public class ISession extends InvSessionInstance {

    /**
     * InvSession switches on this to pick the screen a back action returns to, and it finds
     * main-screen sessions for play-button redraws.
     */
    public enum InventoryType {
        BOOMBOX_MAIN,
        BOOMBOX_CATALOG,
        BOOMBOX_PLAYLIST,
        BOOMBOX_RECORDS,
        BOOMBOX_STATISTICS,
        BOOMBOX_SETTINGS,
        SETTINGS_PARTICLES,
        SETTINGS_DISCO_FLOOR,
        SETTINGS_BOSS_BAR,
        SETTINGS_DISCO_BALL,
        SETTINGS_POCKET_BOOMBOX
    }

    /**
     * Null until setInventoryType runs; InvSession calls equals and switch on it, which fail on
     * null.
     */
    private InventoryType inventoryType;

    /**
     * Pages are 1-based and start at 1.
     */
    private int catalogPage = 1;
    /**
     * Exactly one of these five flags is true at any time, starting with show-all.
     */
    private boolean catalogShowAll = true;
    private boolean catalogShowPurchased = false;
    private boolean catalogShowInPlaylist = false;
    private boolean catalogShowMostListened = false;
    private boolean catalogShowMostPurchased = false;

    private int playlistPage = 1;

    /**
     * Null until set; InvSession dereferences it while scanning every session.
     */
    private BoomboxInstance boomboxInstance;

    public void setInventoryType(@NotNull InventoryType inventoryType) {
        this.inventoryType = inventoryType;
    }

    public @NotNull InventoryType getInventoryType() {
        return inventoryType;
    }

    /**
     * There is no range check here, and next/previous compare against whatever value is stored.
     */
    public void setCatalogPage(int page) {
        this.catalogPage = page;
    }

    public int getCatalogPage() {
        return catalogPage;
    }

    /**
     * The bound is the largest integer key of the page-button map: with keys {1,2,3}, page 2 moves
     * to 3 and returns 3, while page 3 returns -1. An empty map makes getAsInt throw
     * NoSuchElementException.
     */
    public int nextCatalogPage() {
        if (ConfigData.CATALOG_GUI_PAGE_BUTTON_MATERIAL().keySet().stream().mapToInt(k -> k).max().getAsInt() > catalogPage) {
            catalogPage++;
            return catalogPage;
        }
        return -1;
    }

    /**
     * From page 1 this returns -1 and keeps the page at 1; from page 3 it returns 2.
     */
    public int previousCatalogPage() {
        if (catalogPage > 1) {
            catalogPage--;
            return catalogPage;
        }
        return -1;
    }

    /**
     * Each filter setter clears the other four flags, so only the chosen view stays active.
     */
    public void setCatalogShowAll() {
        this.catalogShowAll = true;
        this.catalogShowPurchased = false;
        this.catalogShowInPlaylist = false;
        this.catalogShowMostListened = false;
        this.catalogShowMostPurchased = false;
    }

    public boolean isCatalogShowAll() {
        return catalogShowAll;
    }

    public void setCatalogShowPurchased() {
        this.catalogShowAll = false;
        this.catalogShowPurchased = true;
        this.catalogShowInPlaylist = false;
        this.catalogShowMostListened = false;
        this.catalogShowMostPurchased = false;
    }

    public boolean isCatalogShowPurchased() {
        return catalogShowPurchased;
    }

    public void setCatalogShowInPlaylist() {
        this.catalogShowAll = false;
        this.catalogShowPurchased = false;
        this.catalogShowInPlaylist = true;
        this.catalogShowMostListened = false;
        this.catalogShowMostPurchased = false;
    }

    public boolean isCatalogShowInPlaylist() {
        return catalogShowInPlaylist;
    }

    public void setCatalogShowMostListened() {
        this.catalogShowAll = false;
        this.catalogShowPurchased = false;
        this.catalogShowInPlaylist = false;
        this.catalogShowMostListened = true;
        this.catalogShowMostPurchased = false;
    }

    public boolean isCatalogShowMostListened() {
        return catalogShowMostListened;
    }

    public void setCatalogShowMostPurchased() {
        this.catalogShowAll = false;
        this.catalogShowPurchased = false;
        this.catalogShowInPlaylist = false;
        this.catalogShowMostListened = false;
        this.catalogShowMostPurchased = true;
    }

    public boolean isCatalogShowMostPurchased() {
        return catalogShowMostPurchased;
    }

    public void setPlaylistPage(int page) {
        this.playlistPage = page;
    }

    public int getPlaylistPage() {
        return playlistPage;
    }

    /**
     * Same rule as nextCatalogPage, but bounded by the playlist page-button map's largest key.
     */
    public int nextPlaylistPage() {
        if (ConfigData.PLAYLIST_GUI_PAGE_BUTTON_MATERIAL().keySet().stream().mapToInt(k -> k).max().getAsInt() > playlistPage) {
            playlistPage++;
            return playlistPage;
        }
        return -1;
    }

    public int previousPlaylistPage() {
        if (playlistPage > 1) {
            playlistPage--;
            return playlistPage;
        }
        return -1;
    }

    public @NotNull BoomboxInstance getBoomboxInstance() {
        return boomboxInstance;
    }

    public void setBoomboxInstance(@NotNull BoomboxInstance boomboxInstance) {
        this.boomboxInstance = boomboxInstance;
    }

}
