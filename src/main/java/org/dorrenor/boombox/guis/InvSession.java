/*
 * Tracks open boombox GUI sessions per player on top of InvSessionManager, using the
 * InventoryConstructor taken from the plugin to redraw buttons or rebuild screens. Sessions are
 * located by comparing the viewed boombox's UUID, then closed or refreshed. Back navigation is
 * deferred through the scheduler with a delay of 2 and chosen by the session's current screen
 * type.
 */
package org.dorrenor.boombox.guis;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.dorrenor.basicutils.cycles.SchedulerAdapter;
import org.dorrenor.basicutils.inventory.InvSessionInstance;
import org.dorrenor.basicutils.inventory.InvSessionManager;
import org.dorrenor.basicutils.utils.PlayerUtil;
import org.dorrenor.boombox.BoomBox;
import org.dorrenor.boombox.instances.BoomboxInstance;

public class InvSession extends InvSessionManager {

    private InventoryConstructor invConstructor;

    public InvSession(BoomBox plugin) {
        // The casts to ISession below assume every stored session is of this class.
        super(ISession.class);
        this.invConstructor = plugin.getInvConstructor();
    }

    /**
     * Only the first session showing this boombox's main screen is redrawn; the loop returns right
     * after it.
     */
    public void updatePlayButton(@NotNull BoomboxInstance boomboxInstance, boolean isRefresh) {
        for (Map.Entry<Player, InvSessionInstance> entry : getSessions().entrySet()) {
            ISession session = (ISession) entry.getValue();
            if (session.getBoomboxInstance().getUUID().equals(boomboxInstance.getUUID()) &&
                    session.getInventoryType().equals(ISession.InventoryType.BOOMBOX_MAIN)) {
                invConstructor.setPlayPauseButton(session.getInv(), boomboxInstance, isRefresh);
                return;
            }
        }
    }

    public void closeAllSessions() {
        // Players are collected first and removed in a second loop, so removeSession is not called
        // while the session map is being iterated.
        List<Player> players = new ArrayList<>();
        for (Map.Entry<Player, InvSessionInstance> entry : getSessions().entrySet()) {
            ((ISession) entry.getValue()).getBoomboxInstance().setOpened(false);
            players.add(entry.getKey());
        }
        for (Player player : players) {
            removeSession(player);
            // The session is removed in every case, but closeInventory is called only for online
            // players.
            if (PlayerUtil.isPlayerOnline(player)) {
                player.closeInventory();
            }
        }
    }

    /**
     * Only the first matching session is removed and closed, and unlike closeAllSessions the
     * boombox's opened flag is left unchanged.
     */
    public void removeSessionByBoombox(@NotNull UUID uuid) {
        for (Map.Entry<Player, InvSessionInstance> entry : getSessions().entrySet()) {
            if (((ISession) entry.getValue()).getBoomboxInstance().getUUID().equals(uuid)) {
                Player player = entry.getKey();
                removeSession(player);
                if (PlayerUtil.isPlayerOnline(player)) {
                    player.closeInventory();
                }
                return;
            }
        }
    }

    @Override
    public void returnToPreviousPage(@NotNull Player player) {
        ISession session = (ISession) getSession(player);
        // Skips players with no session or whose session reports a page change in progress.
        if (session == null || session.isChangingPage()) {
            return;
        }
        // Back from the main screen clears the opened flag and ends the session. The five main
        // sub-screens return to the main GUI, and the settings sub-screens return to the settings
        // GUI.
        SchedulerAdapter.scheduleSyncDelayedTask(() -> {
            switch (session.getInventoryType()) {
                case BOOMBOX_MAIN -> {
                    session.getBoomboxInstance().setOpened(false);
                    removeSession(player);
                }
                case BOOMBOX_CATALOG, BOOMBOX_PLAYLIST, BOOMBOX_RECORDS, BOOMBOX_STATISTICS, BOOMBOX_SETTINGS ->
                        invConstructor.createMainGUI(player, session);
                case SETTINGS_PARTICLES, SETTINGS_DISCO_FLOOR, SETTINGS_BOSS_BAR, SETTINGS_DISCO_BALL, SETTINGS_POCKET_BOOMBOX ->
                        invConstructor.createSettingsGUI(player, session);
            }
        }, 2);
    }

}
