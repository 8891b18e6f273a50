/*
 * Guards the plugin's GUIs and placed boomboxes against vanilla interactions. Clicks and drags are
 * cancelled in views whose title is in the list that reload builds from configured GUI titles, so
 * reload must run again for changed titles to apply. The piston and explosion handlers look
 * boomboxes up through the SQL connection and protect blocks of a boombox material while data is
 * loading. The damage and right-click handlers use the decoration helper to shield the decoration
 * armor stands.
 */
package org.dorrenor.boombox.handlers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPistonRetractEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.dorrenor.basicutils.BasicUtils;
import org.dorrenor.basicutils.cycles.SchedulerAdapter;
import org.dorrenor.basicutils.nms.IInvHandler;
import org.dorrenor.basicutils.utils.ColorUtil;
import org.dorrenor.boombox.BoomBox;
import org.dorrenor.boombox.configs.ConfigData;
import org.dorrenor.boombox.instances.BoomboxInstance;
import org.dorrenor.boombox.sql.SQLConnection;
import org.dorrenor.boombox.utils.BoomBoxUtil;
import org.dorrenor.boombox.utils.DecorationUtil;

public class DisableEvents implements Listener {

    private DecorationUtil decorationUtil;
    private SQLConnection sql;
    /**
     * Version-specific helper that reads titles and top inventories from events.
     */
    private IInvHandler invHandler = BasicUtils.getVersionControl().getInvHandler();

    /**
     * Colour-translated GUI titles; reload replaces the whole list rather than editing it.
     */
    private List<String> DISABLED_TITLES = new ArrayList<>();
    public DisableEvents(BoomBox plugin){
        decorationUtil = plugin.getDecorationUtil();
        sql = plugin.getSqlConnection();
        Bukkit.getPluginManager().registerEvents(this, plugin);
        reload();
    }

    /**
     * Returns the list itself, not a copy; a reference taken before reload keeps the old titles.
     */
    public List<String> getDisabledTitles() {
        return DISABLED_TITLES;
    }

    @EventHandler
    public void disableClicks(InventoryClickEvent event){
        if (!DISABLED_TITLES.contains(invHandler.getTitle(event))) return;
        // A click whose raw slot is inside the top inventory is cancelled: in a 54-slot GUI, raw
        // slots 0 to 53 are the GUI and 54 onward the player's own inventory.
        if (IntStream.range(0, invHandler.getTopInventory(event).getSize()).anyMatch(value -> event.getRawSlot() == value) &&
                Arrays.stream(InventoryAction.values()).anyMatch(action -> action.equals(event.getAction()))){
            event.setCancelled(true);
            return;
        } else if (event.getAction().equals(InventoryAction.COLLECT_TO_CURSOR)){
            event.setCancelled(true);
            return;
        }
        // Other clicks in the player's inventory pass, except shift-clicks, which would move items
        // into the GUI; these are cancelled and the client inventory resent two ticks later to
        // show the real contents.
        if (!event.isShiftClick()) return;

        SchedulerAdapter.scheduleSyncDelayedTask(event.getWhoClicked(), () -> ((Player) event.getWhoClicked()).updateInventory(), 2);
        event.setCancelled(true);
    }


    @EventHandler
    public void checkBug(InventoryDragEvent event){
        // Views not recognised as plugin inventories for these titles are ignored.
        if (!invHandler.checkIfPluginInventory(event.getView(), DISABLED_TITLES)) return;
        // The drag is cancelled when any raw slot lies in the top inventory. Example: in a 27-slot
        // GUI, a drag over slots 3 and 30 is cancelled.
        if (event.getRawSlots().stream().anyMatch(integer -> integer < invHandler.getTopInventory(event).getSize())) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void checkPiston(BlockPistonExtendEvent event){
        // A push is cancelled if any moved block is a registered boombox.
        for (Block block : event.getBlocks()) {
            if (sql.getBoombox(block.getLocation()) != null) event.setCancelled(true);
        }
    }

    @EventHandler
    public void checkPiston(BlockPistonRetractEvent event){
        for (Block block : event.getBlocks()) {
            // A pulled block lets the retract go on only if it is not a registered boombox and
            // either loading is done or its type is not a boombox material.
            if (sql.getBoombox(block.getLocation()) == null && (sql.isBoomboxesLoaded() || !List.of(ConfigData.BOOMBOX_MATERIAL(), ConfigData.LOBBY_BOOMBOX_MATERIAL()).stream().anyMatch(s -> s.equals(block.getType().toString())))) continue;
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void checkExplosion(EntityExplodeEvent event){
        List<Block> blocks = new ArrayList<>();
        for (Block block : event.blockList()) {
            // While loading, a block of a boombox material is kept out of the blast.
            if (!sql.isBoomboxesLoaded() && List.of(ConfigData.BOOMBOX_MATERIAL(), ConfigData.LOBBY_BOOMBOX_MATERIAL()).stream().anyMatch(s -> s.equals(block.getType().toString()))) {
                blocks.add(block);
                continue;
            }
            // A boombox in the blast drops its item, is deleted, set to air by hand and taken out
            // of the blast list, so the explosion neither breaks nor drops it; removal waits until
            // after the loop so the list isn't changed while iterating.
            BoomboxInstance instance = sql.getBoombox(block.getLocation());
            if (instance != null){
                block.getWorld().dropItemNaturally(block.getLocation(), BoomBoxUtil.getBoomBox(instance));
                sql.deleteBoombox(instance);
                blocks.add(block);
                block.setType(Material.AIR);
            }
        }
        event.blockList().removeAll(blocks);
    }

    @EventHandler
    public void checkBoomBoxHit(EntityDamageByEntityEvent event){
        // Damage to decoration armor stands, and right-clicks on them below, are cancelled so the
        // stands can't be broken or stripped.
        if (decorationUtil.isDecorationArmorStand(event.getEntity(), null)) event.setCancelled(true);
    }

    @EventHandler
    public void checkPickItems(PlayerInteractAtEntityEvent event){
        if (decorationUtil.isDecorationArmorStand(event.getRightClicked(), null)) event.setCancelled(true);
    }

    public void reload(){
        // Runs from the constructor; colour codes are translated so entries match the titles shown
        // in open views.
        DISABLED_TITLES = ColorUtil.getColorList(List.of(ConfigData.MAIN_GUI_TITLE(),
                ConfigData.CATALOG_GUI_TITLE(),
                ConfigData.PLAYLIST_GUI_TITLE(),
                ConfigData.RECORDS_GUI_TITLE(),
                ConfigData.STATISTICS_GUI_TITLE(),
                ConfigData.SETTINGS_GUI_TITLE(),
                ConfigData.PARTICLES_GUI_TITLE(),
                ConfigData.DISCO_FLOOR_GUI_TITLE(),
                ConfigData.BOSS_BAR_GUI_TITLE(),
                ConfigData.DISCO_BALL_GUI_TITLE(),
                ConfigData.POCKET_BOOMBOX_GUI_TITLE()));
    }

}
