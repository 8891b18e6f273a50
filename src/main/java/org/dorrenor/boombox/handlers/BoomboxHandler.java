/*
 * Reacts to players placing, breaking and clicking boombox blocks, and turns placed boomboxes into
 * pocket boxes and back again. Each handler checks, in order, whether stored boomboxes have
 * finished loading, then permissions, land access and ownership. It then changes shared state: the
 * SQL connection's boombox set, decorations, the radio and each instance's players, GUI sessions
 * and the pocket-box handler. A boombox sits either in the SQL set, looked up by block location,
 * or in the pocket-box handler. The code moves it between the two with deleteBoombox/addPocketBox
 * and removePocketBox/addBoombox. A sneaking right-click on a placed boombox goes to clickBoombox,
 * which cancels the event; otherwise it reaches clickBreakAndPocketBox, which sets a carried box
 * down.
 */
package org.dorrenor.boombox.handlers;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.permissions.PermissionAttachmentInfo;
import org.jetbrains.annotations.NotNull;
import org.dorrenor.basicutils.cycles.SchedulerAdapter;
import org.dorrenor.basicutils.cycles.WaitHandler;
import org.dorrenor.basicutils.utils.ColorUtil;
import org.dorrenor.basicutils.utils.LandsUtil;
import org.dorrenor.basicutils.utils.MaterialUtil;
import org.dorrenor.basicutils.utils.NumberUtil;
import org.dorrenor.basicutils.utils.PermissionUtil;
import org.dorrenor.basicutils.utils.SoundUtil;
import org.dorrenor.boombox.BoomBox;
import org.dorrenor.boombox.api.RadioPlayer;
import org.dorrenor.boombox.configs.ConfigData;
import org.dorrenor.boombox.guis.ISession;
import org.dorrenor.boombox.guis.InvSession;
import org.dorrenor.boombox.guis.InventoryConstructor;
import org.dorrenor.boombox.instances.BoomboxInstance;
import org.dorrenor.boombox.instances.PocketBox;
import org.dorrenor.boombox.sql.SQLConnection;
import org.dorrenor.boombox.utils.BoomBoxUtil;
import org.dorrenor.boombox.utils.DecorationUtil;

public class BoomboxHandler implements Listener {

    private BoomBox plugin;
    private RadioPlayer radioPlayer;
    private DecorationUtil decorationUtil;
    private PocketBoxHandler pocketBoxHandler;
    private SQLConnection sql;
    private InventoryConstructor invConstructor;
    private InvSession invSession;
    private LandsUtil landsUtil;
    /**
     * Every collaborator is read from the plugin once here, so a collaborator the plugin replaces
     * later is not seen by this handler.
     */
    public BoomboxHandler(BoomBox plugin){
        this.plugin = plugin;
        this.radioPlayer = plugin.getRadioPlayer();
        decorationUtil = plugin.getDecorationUtil();
        pocketBoxHandler = plugin.getPocketBoxHandler();
        sql = plugin.getSqlConnection();
        invConstructor = plugin.getInvConstructor();
        invSession = plugin.getInvSession();
        landsUtil = plugin.getLandsUtil();
        Bukkit.getPluginManager().registerEvents(this, this.plugin);
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void checkBoomboxPlace(BlockPlaceEvent event){
        Player player = event.getPlayer();
        // Only items recognised as boomboxes go further; every other block place is left
        // untouched.
        if (!BoomBoxUtil.isBoomBox(event.getItemInHand())) return;
        if (!PermissionUtil.hasAccessAndSendMessage(player, ConfigData.YOU_DONT_HAVE_PERMISSION(), "boombox.*", "boombox.place")){
            event.setCancelled(true);
            return;
        }
        // Placing is refused until stored boomboxes are loaded, since the limit count below reads
        // the loaded set.
        if (!sql.isBoomboxesLoaded()){
            player.sendMessage(ColorUtil.getColor(ConfigData.WAIT_MESSAGE()));
            event.setCancelled(true);
            return;
        }
        // Without land access the method returns without cancelling or messaging here, so the
        // event's outcome is left to other handlers.
        if (!landsUtil.isHasAccess(player, event.getBlock().getLocation(), false)) return;
        // A player carrying a pocket boombox may not place another.
        if (pocketBoxHandler.isHasPocketBox(player)){
            player.sendMessage(ColorUtil.getColor(ConfigData.POCKET_BOOMBOX_RESTRICTIONS()));
            event.setCancelled(true);
            return;
        }
        // Highest "boombox.amount.<n>" permission sets the placement limit
        int boomboxLimit = 1;
        // Suffixes that aren't integers are skipped, and the default of 1 stays unless a larger
        // number is found: boombox.amount.3 and boombox.amount.5 give 5, while boombox.amount.x
        // alone leaves 1.
        for (PermissionAttachmentInfo info : player.getEffectivePermissions()) {
            if (info.getPermission().startsWith("boombox.amount.")){
                String s = info.getPermission().replace("boombox.amount.", "");
                if (NumberUtil.isInt(s) && Integer.parseInt(s) > boomboxLimit) boomboxLimit = Integer.parseInt(s);
            }
        }
        // Holders of boombox.* skip the limit; others are counted over all loaded boomboxes they
        // own, so with a limit of 2 and two owned, a third place is cancelled.
        if (!PermissionUtil.hasAccess(player, "boombox.*") && sql.getBoomboxes().values().stream().filter(o -> o.getOwnerUUID().equals(player.getUniqueId())).count() >= boomboxLimit){
            player.sendMessage(ColorUtil.getColor(ConfigData.BOOMBOX_LIMIT()));
            SoundUtil.noPermission(player);
            event.setCancelled(true);
            return;
        }
        Location loc = event.getBlock().getLocation();
        // Snaps the facing to the nearest quarter turn opposite the player: a yaw of 30 gives
        // (30+180)/90 = 2.33, rounded to 2, so 180; without the centre model the exact opposite,
        // here -150, is used instead.
        float yaw = Math.round((player.getLocation().getYaw() + 180) / 90f) * 90;
        if (!ConfigData.BOOMBOX_CENTER_MODEL()) yaw = player.getLocation().getYaw() - 180f;
        // The held item is cloned before the stack is reduced below, so the instance keeps the
        // item as it was held.
        BoomboxInstance instance = new BoomboxInstance(player, loc, yaw, event.getItemInHand().clone(), plugin);
        // Registering the instance makes later break and click lookups at this location find it.
        sql.addBoombox(instance);
        decorationUtil.createDecoration(player, loc, yaw, instance.isAutoPlay());
        // Takes one item from the held stack.
        event.getItemInHand().setAmount(event.getItemInHand().getAmount() - 1);
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void checkBoomboxBreak(BlockBreakEvent event){
        Player player = event.getPlayer();
        Location loc = event.getBlock().getLocation();
        // While loading, a block whose type name equals either configured material is protected,
        // since it may be a boombox not yet known.
        if (!sql.isBoomboxesLoaded() && List.of(ConfigData.BOOMBOX_MATERIAL(), ConfigData.LOBBY_BOOMBOX_MATERIAL()).stream().anyMatch(s -> s.equals(event.getBlock().getType().toString()))) {
            player.sendMessage(ColorUtil.getColor(ConfigData.WAIT_MESSAGE()));
            event.setCancelled(true);
            return;
        }
        BoomboxInstance instance = sql.getBoombox(loc);
        // Blocks with no registered boombox break normally.
        if (instance == null) return;
        // Breaking checks the boombox.place permission, the same one used for placing.
        if (!PermissionUtil.hasAccessAndSendMessage(player, ConfigData.YOU_DONT_HAVE_PERMISSION(), "boombox.*", "boombox.place")){
            event.setCancelled(true);
            return;
        }
        if (!landsUtil.isHasAccess(player, loc, true)) return;
        // A non-owner may break a locked boombox only with boombox.*, and an unlocked one with
        // boombox.* or boombox.break.owner; the owner always passes.
        if (!instance.getOwnerUUID().equals(player.getUniqueId())
                && ((instance.isLocked() && !PermissionUtil.hasAccess(player, "boombox.*")) ||
                (!instance.isLocked() && !PermissionUtil.hasAccess(player, "boombox.*", "boombox.break.owner")))){
            player.sendMessage(ColorUtil.getColor(ConfigData.ITS_NOT_YOUR_BOOMBOX()));
            SoundUtil.noPermission(player);
            event.setCancelled(true);
            return;
        }
        // Every playback source is stopped and GUI sessions closed before deletion, so nothing
        // keeps playing or stays open for a removed boombox.
        instance.getNbsPlayer().stopAndClear();
        instance.getSoundPlayer().stopAndClear();
        instance.getRecordsPlayer().stop(true);
        radioPlayer.stop(instance.getUUID());
        decorationUtil.removeDecoration(instance.getLoc());
        invSession.removeSessionByBoombox(instance.getUUID());
        // The drop is built from the instance before deleteBoombox runs last, and the block's own
        // drops are suppressed so only this item appears.
        loc.getWorld().dropItemNaturally(loc, BoomBoxUtil.getBoomBox(instance));
        event.getBlock().getDrops().clear();
        event.setDropItems(false);
        sql.deleteBoombox(instance);
    }

    @EventHandler
    public void clickBoombox(PlayerInteractEvent event){
        // Bukkit fires the interact event once per hand, so only the main-hand event is handled
        // and a boombox isn't opened twice.
        if (event.getHand() == null || !event.getHand().equals(EquipmentSlot.HAND)) return;
        if (event.getClickedBlock() == null) return;
        Player player = event.getPlayer();
        // A plain right-click opens the GUI; with pocket boomboxes enabled, a sneaking right-click
        // goes to the second branch.
        if (event.getAction().equals(Action.RIGHT_CLICK_BLOCK) && (!ConfigData.POCKET_BOOMBOX_ENABLE() || !player.isSneaking())) {
            BoomboxInstance instance = sql.getBoombox(event.getClickedBlock().getLocation());
            if (instance == null) return;
            // Cancelling once the block is a boombox stops vanilla block use and makes the HIGHEST
            // handler below, which ignores cancelled events, skip it.
            event.setCancelled(true);
            if (!PermissionUtil.hasAccessAndSendMessage(player, ConfigData.YOU_DONT_HAVE_PERMISSION(), "boombox.*", "boombox.use")) return;
            // Locked boomboxes open only for the owner or a boombox.* holder; unlocked ones open
            // for anyone with boombox.use.
            if (!PermissionUtil.hasAccess(player, "boombox.*") && instance.isLocked() && !instance.getOwnerUUID().equals(player.getUniqueId())){
                player.sendMessage(ColorUtil.getColor(ConfigData.ITS_NOT_YOUR_BOOMBOX()));
                SoundUtil.noPermission(player);
                return;
            }
            // One viewer at a time: the flag is refused while true and set before the GUI opens.
            if (instance.isOpened()){
                player.sendMessage(ColorUtil.getColor(ConfigData.BOOMBOX_IS_ALREADY_OPEN()));
                SoundUtil.noPermission(player);
                return;
            }
            instance.setOpened(true);
            // The session is tied to this boombox before the main GUI is built from it.
            ISession session = (ISession) invSession.getOrCreateNewSession(player);
            session.setBoomboxInstance(instance);
            invConstructor.createMainGUI(player, session);
        } else if (event.getAction().equals(Action.RIGHT_CLICK_BLOCK) && ConfigData.POCKET_BOOMBOX_ENABLE() && player.isSneaking()){
            BoomboxInstance instance = sql.getBoombox(event.getClickedBlock().getLocation());
            if (instance == null) return;
            event.setCancelled(true);
            if (instance.isOpened()){
                player.sendMessage(ColorUtil.getColor(ConfigData.BOOMBOX_IS_ALREADY_OPEN()));
                SoundUtil.noPermission(player);
                return;
            }
            // Permission, ownership and playback checks for picking up are done inside
            // createPocketBox.
            createPocketBox(player, instance);
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void clickBreakAndPocketBox(PlayerInteractEvent event){
        if (event.getHand() == null || !event.getHand().equals(EquipmentSlot.HAND)) return;
        if (event.getClickedBlock() == null) return;
        Player player = event.getPlayer();
        Location loc = event.getClickedBlock().getLocation();
        // Left-clicking a barrier counts as breaking the boombox stored there, since barriers
        // can't be broken by hand in survival.
        if (event.getAction().equals(Action.LEFT_CLICK_BLOCK) && event.getClickedBlock().getType().equals(Material.BARRIER)) {
            // This guard compares the configured material names with the block type, which is
            // BARRIER here, so it only fires when a configured material is named BARRIER.
            if (!sql.isBoomboxesLoaded() && List.of(ConfigData.BOOMBOX_MATERIAL(), ConfigData.LOBBY_BOOMBOX_MATERIAL()).stream().anyMatch(s -> s.equals(event.getClickedBlock().getType().toString()))) {
                player.sendMessage(ColorUtil.getColor(ConfigData.WAIT_MESSAGE()));
                event.setCancelled(true);
                return;
            }
            BoomboxInstance instance = sql.getBoombox(loc);
            if (instance == null) return;
            event.setCancelled(true);
            // The permission, land and ownership rules match checkBoomboxBreak.
            if (!PermissionUtil.hasAccessAndSendMessage(player, ConfigData.YOU_DONT_HAVE_PERMISSION(), "boombox.*", "boombox.place")) return;
            if (!landsUtil.isHasAccess(player, loc, true)) return;
            if (!instance.getOwnerUUID().equals(player.getUniqueId())
                    && ((instance.isLocked() && !PermissionUtil.hasAccess(player, "boombox.*")) ||
                    (!instance.isLocked() && !PermissionUtil.hasAccess(player, "boombox.*", "boombox.break.owner")))){
                player.sendMessage(ColorUtil.getColor(ConfigData.ITS_NOT_YOUR_BOOMBOX()));
                SoundUtil.noPermission(player);
                return;
            }
            // Block and decoration are removed at once and playback stopped before the record is
            // deleted.
            event.getClickedBlock().setType(Material.AIR);
            decorationUtil.removeDecoration(loc);
            instance.getNbsPlayer().stopAndClear();
            instance.getSoundPlayer().stopAndClear();
            instance.getRecordsPlayer().stop(true);
            radioPlayer.stop(instance.getUUID());
            invSession.removeSessionByBoombox(instance.getUUID());
            // Two ticks later the decoration is removed again, the item dropped and the block
            // cleared again, using the captured instance's location after deleteBoombox has run.
            SchedulerAdapter.scheduleSyncDelayedTask(loc, () -> {
                decorationUtil.removeDecoration(instance.getLoc());
                instance.getLoc().getWorld().dropItemNaturally(instance.getLoc(), BoomBoxUtil.getBoomBox(instance));
                instance.getLoc().getBlock().setType(Material.AIR);
            }, 2);
            sql.deleteBoombox(instance);
        } else if (event.getAction().equals(Action.RIGHT_CLICK_BLOCK) && ConfigData.POCKET_BOOMBOX_ENABLE() && player.isSneaking()){
            // This branch only sets down a carried pocket boombox; without one the event is left
            // alone.
            if (!pocketBoxHandler.isHasPocketBox(player)) return;
            event.setCancelled(true);
            // Shared WaitHandler gate of 2.0; when it refuses, the handler stops with the event
            // already cancelled.
            if (!WaitHandler.createCommonDelay(player, 2.0, ConfigData.WAIT_MESSAGE())) return;
            if (!landsUtil.isHasAccess(player, loc, false)) return;
            BoomboxInstance instance = pocketBoxHandler.getBoombox(player);
            Location locPlayer = player.getLocation();
            // The first of the last two blocks on the line of sight, within 5 blocks, is the space
            // in front of the targeted face, where the boombox goes.
            Location locTarget = player.getLastTwoTargetBlocks(null, 5).get(0).getLocation().clone();
            // Don't place the boombox inside the player's own body
            if (locTarget.getBlockX() == locPlayer.getBlockX() && locTarget.getBlockZ() == locPlayer.getBlockZ() &&
                    (locTarget.getBlockY() == locPlayer.getBlockY() ||
                            locTarget.getBlockY() == locPlayer.getBlockY() + 1)) return;
            // Example for the body check above: standing in block (10, 64, 5), a target of (10,
            // 65, 5) is the head block and aborts, while (10, 66, 5) is accepted.
            instance.setLoc(locTarget);
            // Records and sounds that report playing are started again after the location moves.
            if (instance.getSoundPlayer().isPlaying()) instance.getSoundPlayer().play();
            if (instance.getRecordsPlayer().isPlaying()) instance.getRecordsPlayer().play();
            // The pocket box is released before the boombox is registered at its new spot, so it
            // is not held in both places.
            pocketBoxHandler.removePocketBox(player, false, false);
            float yaw = Math.round((player.getLocation().getYaw() + 180) / 90f) * 90;
            if (!ConfigData.BOOMBOX_CENTER_MODEL()) yaw = player.getLocation().getYaw() - 180f;
            instance.setYaw(yaw);
            decorationUtil.createDecoration(player, locTarget, yaw, instance.isAutoPlay());
            // The block becomes the material named by BOOMBOX_MATERIAL, so lookups find a block
            // there.
            instance.getLoc().getBlock().setType(MaterialUtil.getItemByName(ConfigData.BOOMBOX_MATERIAL()).getType());
            sql.addBoombox(instance);
        }
    }

    /**
     * Lifts a placed boombox into a pocket box carried by the player. Any failed check returns
     * with no change. Checks, in order: a known pocket id, no pocket box already carried,
     * boombox.pocket, land access, and ownership unless boombox.* is held. Records or sounds must
     * not be playing unless isHeadphones is set. Finally a per-player 2.0 delay must allow it.
     */
    public void createPocketBox(@NotNull Player player, @NotNull BoomboxInstance instance){
        // The id must equal the first entry of some configured pocket list: with lists {a: [id1,
        // ...], b: [id2, ...]}, id2 matches, but an id found only further down a list does not.
        if (instance.getPocketBoomboxID() == null ||
                ConfigData.POCKET_BOOMBOX_LIST().values().stream().noneMatch(list -> list.get(0).equals(instance.getPocketBoomboxID()))){
            SoundUtil.reject(player);
            return;
        }
        if (pocketBoxHandler.isHasPocketBox(player)){
            player.sendMessage(ColorUtil.getColor(ConfigData.POCKET_BOOMBOX_RESTRICTIONS()));
            SoundUtil.noPermission(player);
            return;
        }
        if (!PermissionUtil.hasAccessAndSendMessage(player, ConfigData.YOU_DONT_HAVE_PERMISSION(), "boombox.*", "boombox.pocket")) return;
        if (!landsUtil.isHasAccess(player, instance.getLoc(), true)) return;
        if (!PermissionUtil.hasAccess(player, "boombox.*") && !instance.getOwnerUUID().equals(player.getUniqueId())){
            player.sendMessage(ColorUtil.getColor(ConfigData.ITS_NOT_YOUR_BOOMBOX()));
            SoundUtil.noPermission(player);
            return;
        }
        if (!instance.isHeadphones() && (instance.getRecordsPlayer().isPlaying() || instance.getSoundPlayer().isPlaying())){
            player.sendMessage(ColorUtil.getColor(ConfigData.POCKET_BOOMBOX_WHILE_LISTENING_RECORDS()));
            SoundUtil.noPermission(player);
            return;
        }
        if (!WaitHandler.createPlayerDelay(player, 2.0, ConfigData.WAIT_MESSAGE())) return;
        // The boombox leaves the world and the SQL set before the pocket-box handler takes it.
        decorationUtil.removeDecoration(instance.getLoc());
        instance.getLoc().getBlock().setType(Material.AIR);
        sql.deleteBoombox(instance);
        instance.setPocketBox(new PocketBox(instance));
        pocketBoxHandler.addPocketBox(player, instance);
        // The stand moves to the player at once, then active records and sounds are aimed at the
        // player.
        instance.getPocketBox().moveStand(player);
        if (instance.getRecordsPlayer().isPlaying()) instance.getRecordsPlayer().setPlayerToPlay(player);
        if (instance.getSoundPlayer().isPlaying()) instance.getSoundPlayer().setPlayerToPlay(player);
        SoundUtil.changeTool(player);
    }

}
