/*
 * Tracks which player carries which boombox as a pocket boombox. The player-to-instance map is
 * read by other handlers, moves the carried stand on every player move, and is cleared of a player
 * on world change after all playback stops. removePocketBox is the one path that detaches a single
 * pocket box, hands the item back or drops it, and drops the map entry. stopBoomboxes, used by
 * reload, does the same for all entries at once.
 */
package org.dorrenor.boombox.handlers;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.dorrenor.basicutils.inventory.InventoryUtil;
import org.dorrenor.basicutils.utils.PlayerUtil;
import org.dorrenor.boombox.BoomBox;
import org.dorrenor.boombox.api.RadioPlayer;
import org.dorrenor.boombox.instances.BoomboxInstance;
import org.dorrenor.boombox.utils.BoomBoxUtil;

public class PocketBoxHandler implements Listener {

    private RadioPlayer radioPlayer;
    /**
     * Keyed by the Player object, so a player holds at most one pocket boombox.
     */
    private Map<Player, BoomboxInstance> BOOMBOXES = new HashMap<>();

    public PocketBoxHandler(BoomBox plugin) {
        this.radioPlayer = plugin.getRadioPlayer();
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @NotNull
    public Map<Player, BoomboxInstance> getBoomboxes() {
        return BOOMBOXES;
    }

    @Nullable
    public BoomboxInstance getBoombox(@NotNull Player player) {
        return BOOMBOXES.get(player);
    }

    @Nullable
    public BoomboxInstance getBoombox(@NotNull UUID uuid) {
        // Linear scan by boombox UUID, returning the first match or null.
        return BOOMBOXES.values().stream().filter(boomboxInstance -> boomboxInstance.getUUID().equals(uuid)).findFirst().orElse(null);
    }

    public boolean isHasPocketBox(@NotNull Player player) {
        return BOOMBOXES.containsKey(player);
    }

    public void stopBoomboxes() {
        // Entries are not removed inside the loop; the map is cleared once afterwards so iteration
        // is not disturbed.
        BOOMBOXES.forEach(((player, boomboxInstance) -> {
            boomboxInstance.setPocketBox(null);
            boomboxInstance.getNbsPlayer().stopAndClear();
            boomboxInstance.getSoundPlayer().stopAndClear();
            boomboxInstance.getRecordsPlayer().stop(true);
            radioPlayer.stop(boomboxInstance.getUUID());

            // Players who are not online get no item back, and their entry is still cleared.
            if (PlayerUtil.isPlayerOnline(player)) {
                InventoryUtil.addItemToInventoryOrDrop(player, BoomBoxUtil.getBoomBox(boomboxInstance));
            }
        }));

        BOOMBOXES.clear();
    }

    @EventHandler
    public void moveCheck(PlayerMoveEvent event) {
        Player player = event.getPlayer();

        // Runs on every move, so it does only a map lookup and moves the stand only when the
        // pocket box is present.
        BoomboxInstance instance = BOOMBOXES.get(player);
        if (instance != null && instance.getPocketBox() != null) {
            instance.getPocketBox().moveStand(player);
        }
    }

    @EventHandler
    public void changeWorldEvent(PlayerChangedWorldEvent event) {
        Player player = event.getPlayer();

        if (BOOMBOXES.containsKey(player)) {
            BoomboxInstance boomboxInstance = BOOMBOXES.get(player);
            // All playback stops before the item goes back to the inventory, as the boombox leaves
            // the world with the player.
            boomboxInstance.getNbsPlayer().stopAndClear();
            boomboxInstance.getSoundPlayer().stopAndClear();
            boomboxInstance.getRecordsPlayer().stop(true);
            radioPlayer.stop(boomboxInstance.getUUID());
            removePocketBox(player, true, false);
        }
    }

    public void addPocketBox(@NotNull Player player, @NotNull BoomboxInstance boomboxInstance) {
        // Any earlier entry is detached without giving or dropping an item, then replaced.
        removePocketBox(player, false, false);
        BOOMBOXES.put(player, boomboxInstance);
    }

    public void removePocketBox(@NotNull Player player, boolean addToInventory, boolean dropNaturally) {
        BoomboxInstance boomboxInstance = BOOMBOXES.get(player);

        if (boomboxInstance != null) {
            boomboxInstance.setPocketBox(null);

            if (PlayerUtil.isPlayerOnline(player)) {
                // addToInventory wins over dropNaturally; with both false the item is neither
                // given nor dropped.
                if (addToInventory) {
                    InventoryUtil.addItemToInventoryOrDrop(player, BoomBoxUtil.getBoomBox(boomboxInstance));
                } else if (dropNaturally) {
                    // Drops one block above the player's feet; the location is cloned so the
                    // player's own location object is not changed.
                    player.getWorld().dropItemNaturally(
                            player.getLocation().clone().add(0,1,0),
                            BoomBoxUtil.getBoomBox(boomboxInstance)
                    );
                }
            }
            // The entry is removed whether or not the player was online.
            BOOMBOXES.remove(player);
        }
    }

    public void reload() {
        stopBoomboxes();
    }
}
