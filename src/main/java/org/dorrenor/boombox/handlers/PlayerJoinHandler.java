/*
 * Handles player join, world change, quit and death events for boomboxes. Joining or changing
 * world starts the auto-play boomboxes of that world the first time it is entered, and sends the
 * player the existing pocket boombox and disco ball armor stands. On join it can also play a
 * configured song to that player alone, read from an NBS file or looked up as an OGG song
 * depending on config. Quit and death close the player's open GUI session and stop and remove
 * their pocket boombox, returning the item on quit and dropping it on death. The loadedWorlds list
 * is the shared state that keeps world start-up to one run per world until reload.
 */
package org.dorrenor.boombox.handlers;

import com.github.Dorrenor.boomboxapi.BoomBoxAPI;
import com.github.Dorrenor.boomboxapi.instances.BoomboxSong;
import com.github.Dorrenor.boomboxapi.instances.NbsSong;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.jetbrains.annotations.NotNull;
import org.dorrenor.basicutils.BasicUtils;
import org.dorrenor.basicutils.cycles.SchedulerAdapter;
import org.dorrenor.boombox.BoomBox;
import org.dorrenor.boombox.api.NbsPlayerImpl;
import org.dorrenor.boombox.api.SoundPlayerImpl;
import org.dorrenor.boombox.configs.ConfigData;
import org.dorrenor.boombox.guis.ISession;
import org.dorrenor.boombox.instances.BoomboxInstance;
import org.dorrenor.boombox.instances.impls.BoomboxSongImpl;
import org.dorrenor.boombox.sql.SQLConnection;

public class PlayerJoinHandler implements Listener {

    private BoomBox plugin;
    private SQLConnection sql;
    /**
     * UIDs of worlds whose auto-play boomboxes were already started; turnLobbyBoomboxes checks and
     * fills it so a world is processed once.
     */
    private List<UUID> loadedWorlds = new ArrayList<>();

    public PlayerJoinHandler(BoomBox plugin) {
        this.plugin = plugin;
        this.sql = plugin.getSqlConnection();
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void joinPlayer(PlayerJoinEvent event) {
        Player player = event.getPlayer();

        // Runs before the stand spawns and the song, so the first player to reach a world triggers
        // that world's auto-play boomboxes.
        turnLobbyBoomboxes(event.getPlayer().getWorld().getUID());

        // Armor stands are sent per player, so a newcomer must be sent every existing pocket box
        // stand; boomboxes without a pocket box are filtered out.
        if (ConfigData.POCKET_BOOMBOX_ENABLE()) {
            plugin.getPocketBoxHandler().getBoomboxes().values().stream()
                    .filter(instance -> instance.getPocketBox() != null)
                    .forEach(instance -> instance.getPocketBox().spawnArmorStandToPlayer(player));
        }

        if (ConfigData.DISCO_BALL_ENABLE()) {
            // Disco balls come from the stored boomboxes rather than the pocket map; a ball whose
            // stand is not spawned ignores the call.
            sql.getBoomboxes().values().stream()
                    .filter(instance -> instance.getDiscoBall() != null)
                    .forEach(instance -> instance.getDiscoBall().spawnArmorStandToPlayer(player));
        }


        String songString = ConfigData.SONG_WHEN_PLAYER_JOINS();
        // An empty config value turns the join song off.
        if (songString.isEmpty()) {
            return;
        }

        if (!ConfigData.USE_OGG_SONGS()) {
            // Resolves to <data folder>/Music/<name>.nbs, e.g. the value "intro" gives
            // Music/intro.nbs; a missing file skips the song.
            File songFile = new File(plugin.getDataFolder() + File.separator + "Music", songString + ".nbs");
            if (!songFile.exists()) {
                return;
            }

            NbsSong song = BoomBoxAPI.getNbsConverter().parse(songFile, BasicUtils.getVersionControl().isLegacy());
            // A null parse result is treated as an unreadable song and the join proceeds without
            // music.
            if (song == null) {
                return;
            }

            // Wraps the parsed song so the NBS player can take it, using the config value for the
            // string fields and zero, empty or null for the others.
            BoomboxSong boomboxSong = new BoomboxSongImpl(songString, songString, new ArrayList<>(), 0, "", null, 0, null, 0, null, 0, songString);
            boomboxSong.setNbsSong(song);
            // A fresh player object per join at volume 100, aimed only at the joining player.
            new NbsPlayerImpl(plugin)
                    .setVolume(100)
                    .setPlayerToPlay(player)
                    .setCurrentSong(boomboxSong)
                    .play();

        } else {
            // In OGG mode the config value is a song ID in the songs config, not a file name.
            BoomboxSong song = plugin.getSongsConfig().getSongByID(songString);
            if (song == null) {
                return;
            }

            new SoundPlayerImpl(plugin)
                    .setVolume(100)
                    .setPlayerToPlay(player)
                    .setCurrentSong(song)
                    .play();
        }
    }

    @EventHandler
    public void changeWorldEvent(PlayerChangedWorldEvent event) {
        Player player = event.getPlayer();
        // Same world start-up and stand sending as on join, but no song is played.
        turnLobbyBoomboxes(event.getPlayer().getWorld().getUID());

        if (ConfigData.POCKET_BOOMBOX_ENABLE()) {
            plugin.getPocketBoxHandler().getBoomboxes().values().stream()
                    .filter(instance -> instance.getPocketBox() != null)
                    .forEach(instance -> instance.getPocketBox().spawnArmorStandToPlayer(player));
        }

        if (ConfigData.DISCO_BALL_ENABLE()) {
            sql.getBoomboxes().values().stream()
                    .filter(instance -> instance.getDiscoBall() != null)
                    .forEach(instance -> instance.getDiscoBall().spawnArmorStandToPlayer(player));
        }
    }

    @EventHandler
    public void playerQuit(PlayerQuitEvent event) {
        // Quit returns the pocket boombox item to the inventory instead of dropping it.
        removePlayer(event.getPlayer(), true, false);
    }

    @EventHandler
    public void playerDeath(PlayerDeathEvent event) {
        // Death drops the item at the player's position instead of adding it to the inventory.
        removePlayer(event.getEntity(), false, true);
    }

    private void removePlayer(@NotNull Player player, boolean toInventory, boolean dropNaturally) {
        ISession session = (ISession) plugin.getInvSession().getSession(player);

        if (session != null) {
            // Clears the opened flag before dropping the session so the boombox is not left marked
            // as open.
            session.getBoomboxInstance().setOpened(false);
            plugin.getInvSession().removeSession(player);
        }

        BoomboxInstance boomboxInstance = plugin.getPocketBoxHandler().getBoombox(player);
        if (boomboxInstance != null) {
            // Every playback source is stopped here because removePocketBox only detaches the
            // pocket box and hands out the item.
            boomboxInstance.getNbsPlayer().stopAndClear();
            boomboxInstance.getSoundPlayer().stopAndClear();
            boomboxInstance.getRecordsPlayer().stop(true);
            plugin.getRadioPlayer().stop(boomboxInstance.getUUID());
            plugin.getPocketBoxHandler().removePocketBox(player, toInventory, dropNaturally);
        }
    }

    private void turnLobbyBoomboxes(@NotNull UUID worldUID) {
        if (loadedWorlds.contains(worldUID)) {
            return;
        }
        loadedWorlds.add(worldUID);

        sql.getBoomboxes().values().forEach(instance -> {
            // Chooses boomboxes with auto-play on, located in this world and not playing at the
            // time of the check; the delayed task does not check isPlaying again.
            if (instance.isAutoPlay() && instance.getLoc().getWorld().getUID().equals(worldUID) && !instance.isPlaying()) {
                // Playback starts 20 ticks later, with no single target player, using the NBS or
                // OGG player according to config at run time.
                SchedulerAdapter.scheduleSyncDelayedTask(() -> {
                    if (!ConfigData.USE_OGG_SONGS()) {
                        instance.getNbsPlayer()
                                .setBoomboxInstanceUUID(instance.getUUID())
                                .enableAuditions(false)
                                .enableAutoPlay(true)
                                .setPlayerToPlay(null)
                                .play();
                    } else {
                        instance.getSoundPlayer()
                                .setBoomboxInstanceUUID(instance.getUUID())
                                .enableAuditions(false)
                                .enableAutoPlay(true)
                                .setPlayerToPlay(null)
                                .play();
                    }
                }, 20);
            }
        });
    }

    // Re-runs the auto-play check for every world that was already loaded
    public void reload() {
        // The list is emptied first so the contains guard lets each world through; e.g. [A, B] is
        // cleared, A and B are processed and re-added, and the saved copy [A, B] is put back.
        List<UUID> list = new ArrayList<>(loadedWorlds);
        loadedWorlds = new ArrayList<>();
        list.forEach(this::turnLobbyBoomboxes);
        loadedWorlds = list;
    }
}
