/*
 * Holds the state of one placed boombox and passes its settings on to the players that make its
 * sound. The state comes either from a database row or from the tags of the item a player placed.
 * Volume, acceleration, location, headphone target and boss bar changes are copied to three
 * per-instance players (NBS, sound, records) and to the shared radio player, which is keyed by
 * this instance's UUID. The particle, disco floor and disco ball helpers are built with a
 * reference back to this instance, and their cycles start or stop as the matching settings change.
 * Both constructors must finish loading the lists and numbers before setPlayers runs, and
 * setPlayers must run before setBarColorAndStyle, because that method reads and writes the
 * players.
 */
package org.dorrenor.boombox.instances;

import com.github.Dorrenor.boomboxapi.api.NbsPlayerAPI;
import com.github.Dorrenor.boomboxapi.api.RecordsPlayerAPI;
import com.github.Dorrenor.boomboxapi.api.SoundPlayerAPI;
import com.github.Dorrenor.boomboxapi.enums.ERecords;
import com.github.Dorrenor.boomboxapi.instances.BoomboxSong;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.dorrenor.basicutils.BasicUtils;
import org.dorrenor.basicutils.nms.IVersionControl;
import org.dorrenor.boombox.BoomBox;
import org.dorrenor.boombox.api.NbsPlayerImpl;
import org.dorrenor.boombox.api.RadioPlayer;
import org.dorrenor.boombox.api.RecordsPlayerImpl;
import org.dorrenor.boombox.api.SoundPlayerImpl;
import org.dorrenor.boombox.configs.ConfigData;
import org.dorrenor.boombox.enums.EDiscoFloor;
import org.dorrenor.boombox.enums.EParticles;
import org.dorrenor.boombox.enums.ERecordsImpl;
import org.dorrenor.boombox.utils.GeneralUtil;

public class BoomboxInstance {

    private BoomBox plugin;

    /**
     * Shared across boomboxes; every call to it passes uuid so it acts only on this boombox's
     * stream.
     */
    private RadioPlayer radioPlayer;
    /**
     * Identity of this boombox; it is handed to every player and used as the radio player's key.
     */
    private UUID uuid;
    private UUID ownerUUID;
    private Location loc;

    /**
     * Stored only; this class never applies it to the players.
     */
    private float yaw = 0;

    private boolean isLocked = false;
    /**
     * Kept within 0..100 by addVolume and removeVolume; the constructors copy the stored value
     * without clamping it.
     */
    private int volume = 50;
    private boolean isHeadphones = false;
    private int acceleration = 100;
    /**
     * Songs the boombox owns. playlistList is the queue drawn from them; removing a catalog song
     * also removes it from the playlist.
     */
    private List<BoomboxSong> catalogList = new ArrayList<>();
    private List<BoomboxSong> playlistList = new ArrayList<>();
    /**
     * Records kept by numeric ID; removeRecord matches on getID rather than equals.
     */
    private List<ERecords> recordsList = new ArrayList<>();

    /**
     * The type and ID fields say which effect is chosen; the paired helper objects do the work and
     * exist for the whole life of the instance, even when their setting is null.
     */
    private EParticles particleType;
    private BoomboxParticle particle;
    private EDiscoFloor discoFloorStyle;
    private BoomboxDiscoFloor discoFloor;
    private BarColor barColor;
    private BarStyle barStyle;
    private String discoBallID;
    private BoomboxDiscoBall discoBall;
    private String pocketBoomboxID;
    private PocketBox pocketBox;

    /**
     * Only one of nbsPlayer and soundPlayer is configured, depending on USE_OGG_SONGS, but both
     * are always built, so the other methods call them without null checks.
     */
    private NbsPlayerAPI nbsPlayer;
    private SoundPlayerAPI soundPlayer;
    private RecordsPlayerAPI recordsPlayer;

    /**
     * Stored only here; readers elsewhere decide what an open boombox means.
     */
    private boolean isOpened = false;
    private boolean isAutoPlay = false;

    //Loading boombox from DB
    public BoomboxInstance(@NotNull ResultSet set, @NotNull Location loc, @NotNull BoomBox plugin) {
        // The radio player is taken from the plugin rather than created, so every boombox shares
        // it.
        this.plugin = plugin;
        this.radioPlayer = plugin.getRadioPlayer();
        try {
            this.uuid = UUID.fromString(set.getString("uuid"));
            this.ownerUUID = UUID.fromString(set.getString("owner"));
            // Cloned so that later changes to the caller's Location do not move the boombox.
            this.loc = loc.clone();
            this.yaw = set.getFloat("yaw");
            // In OGG mode, locked and headphones are forced to true whatever the row holds.
            this.isLocked = ConfigData.USE_OGG_SONGS() || set.getBoolean("is_locked");
            this.volume = set.getInt("volume");
            this.isHeadphones = ConfigData.USE_OGG_SONGS() || set.getBoolean("is_headphones");
            this.acceleration = set.getInt("acceleration");
            // Columns hold comma-separated song IDs. Empty pieces, such as those from an empty
            // column or "a,,b", are skipped, and IDs the songs config no longer knows are dropped.
            // For example, "a,,b" where b is unknown loads as [a].
            this.catalogList = Arrays.stream(set.getString("catalog_list").split(","))
                    .filter(e -> !e.isEmpty())
                    .map(e -> plugin.getSongsConfig().getSongByID(e))
                    .filter(Objects::nonNull)
                    .collect(Collectors.toList());
            this.playlistList = Arrays.stream(set.getString("playlist_list").split(","))
                    .filter(e -> !e.isEmpty())
                    .map(e -> plugin.getSongsConfig().getSongByID(e))
                    .filter(Objects::nonNull)
                    .collect(Collectors.toList());
            // Record IDs must be integer text. A record is kept only if some entry in
            // RECORDS_GUI_MATERIALS has a first element naming that same record, so records
            // removed from the GUI config disappear on load.
            this.recordsList = Arrays.stream(set.getString("records").split(","))
                    .filter(e -> !e.isEmpty())
                    .map(e -> ERecords.findByID(ERecordsImpl.class, Integer.parseInt(e)))
                    .filter(Objects::nonNull)
                    .filter(e -> ConfigData.RECORDS_GUI_MATERIALS().values().stream()
                            .anyMatch(i -> ERecords.findByName(ERecordsImpl.class, i.get(0)).equals(e)))
                    .collect(Collectors.toList());
            // Each helper is built before its type or ID field is set, so it must not read that
            // setting while being constructed.
            this.particle = new BoomboxParticle(this);
            this.particleType = EParticles.findByName(set.getString("particles"));
            this.discoFloor = new BoomboxDiscoFloor(this);
            this.discoFloorStyle = EDiscoFloor.findByName(set.getString("disco_floor"));
            this.discoBall = new BoomboxDiscoBall(this);
            this.discoBallID = set.getString("disco_ball");
            this.pocketBoomboxID = set.getString("pocket_boombox");
            this.isAutoPlay = set.getBoolean("auto_play");
            // Runs after uuid, loc, volume, acceleration and the lists are set, because it copies
            // all of them into new player objects.
            setPlayers();
            try {
                // valueOf throws on an unknown or missing name, and the catch keeps whatever was
                // assigned before the throw. A bad color leaves both fields null, and a bad style
                // leaves only the color set.
                this.barColor = BarColor.valueOf(set.getString("bar_color"));
                this.barStyle = BarStyle.valueOf(set.getString("bar_style"));
            } catch (Exception ignored) {}
            // A half-set pair, such as a color with no style, is turned into "no bar" here,
            // because a null in either argument clears both fields.
            setBarColorAndStyle(barColor, barStyle);
        } catch (SQLException ignored) {}
    }

    //New boombox
    public BoomboxInstance(@NotNull Player p, @NotNull Location loc, float yaw, @NotNull ItemStack boombox, @NotNull BoomBox plugin) {
        // Builds a brand-new boombox from the placed item's tags, with the placing player as its
        // owner.
        this.plugin = plugin;
        this.radioPlayer = plugin.getRadioPlayer();
        IVersionControl versionControl = BasicUtils.getVersionControl().getVersionControl();
        // A fresh random UUID, so two boomboxes placed from the same item never share radio state.
        this.uuid = UUID.randomUUID();
        this.ownerUUID = p.getUniqueId();
        this.loc = loc.clone();
        this.yaw = yaw;
        this.isLocked = Boolean.parseBoolean(versionControl.getTag(boombox, "Locked"));
        // The Volume and Acceleration tags must hold integer text, or Integer.parseInt throws out
        // of the constructor.
        this.volume = Integer.parseInt(versionControl.getTag(boombox, "Volume"));
        this.isHeadphones = Boolean.parseBoolean(versionControl.getTag(boombox, "Headphones"));
        this.acceleration = Integer.parseInt(versionControl.getTag(boombox, "Acceleration"));
        // The same comma-separated parsing as the database path, so an item and a stored row with
        // the same strings give the same lists.
        this.catalogList = Arrays.stream(versionControl.getTag(boombox, "Catalog").split(","))
                .filter(e -> !e.isEmpty())
                .map(e -> plugin.getSongsConfig().getSongByID(e))
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
        this.playlistList = Arrays.stream(versionControl.getTag(boombox, "Playlist").split(","))
                .filter(e -> !e.isEmpty())
                .map(e -> plugin.getSongsConfig().getSongByID(e))
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
        this.recordsList = Arrays.stream(versionControl.getTag(boombox, "Records").split(","))
                .filter(e -> !e.isEmpty())
                .map(e -> ERecords.findByID(ERecordsImpl.class, Integer.parseInt(e)))
                .filter(Objects::nonNull)
                .filter(e -> ConfigData.RECORDS_GUI_MATERIALS().values().stream()
                        .anyMatch(i -> ERecords.findByName(ERecordsImpl.class, i.get(0)).equals(e)))
                .collect(Collectors.toList());
        this.particle = new BoomboxParticle(this);
        this.particleType = EParticles.findByName(versionControl.getTag(boombox, "Particles"));
        this.discoFloor = new BoomboxDiscoFloor(this);
        this.discoFloorStyle = EDiscoFloor.findByName(versionControl.getTag(boombox, "DiscoFloor"));
        this.discoBall = new BoomboxDiscoBall(this);
        this.discoBallID = versionControl.getTag(boombox, "DiscoBall");
        this.pocketBoomboxID = versionControl.getTag(boombox, "PocketBoombox");
        this.isAutoPlay = Boolean.parseBoolean(versionControl.getTag(boombox, "AutoPlay"));
        // As in the database constructor, this must follow the list and number setup and come
        // before setBarColorAndStyle.
        setPlayers();
        try {
            // The same catch-and-normalise rules as the database path apply to the BarColor and
            // BarStyle tags.
            this.barColor = BarColor.valueOf(versionControl.getTag(boombox, "BarColor"));
            this.barStyle = BarStyle.valueOf(versionControl.getTag(boombox, "BarStyle"));
        } catch (Exception ignored) {}
        setBarColorAndStyle(barColor, barStyle);
    }

    /**
     * Replaces all three player objects with new ones. Auditions and autoplay are turned on for
     * whichever of NBS or sound matches the OGG setting, whatever the isAutoPlay field says. The
     * first playlist song becomes current, and an empty playlist leaves no current song.
     */
    public void setPlayers() {
        this.nbsPlayer = new NbsPlayerImpl(plugin);
        this.soundPlayer = new SoundPlayerImpl(plugin);
        if (!ConfigData.USE_OGG_SONGS()) {
            nbsPlayer.setBoomboxInstanceUUID(uuid)
                    .setVolume(volume)
                    .setAcceleration(acceleration)
                    .enableAuditions(true)
                    .enableAutoPlay(true);
            nbsPlayer.setLocToPlay(loc);
            if (!playlistList.isEmpty()) {
                nbsPlayer.setSongsToList(playlistList).setCurrentSong(playlistList.get(0));
            }
        }
        else {
            soundPlayer.setBoomboxInstanceUUID(uuid)
                    .setVolume(volume)
                    .setAcceleration(acceleration)
                    .enableAuditions(true)
                    .enableAutoPlay(true);
            soundPlayer.setLocToPlay(loc);
            if (!playlistList.isEmpty()) {
                soundPlayer.setSongsToList(playlistList).setCurrentSong(playlistList.get(0));
            }
        }
        // The records player gets no auditions or autoplay calls. Its first record becomes current
        // when the list is not empty.
        this.recordsPlayer = new RecordsPlayerImpl(plugin)
                .setBoomboxInstanceUUID(uuid)
                .setVolume(volume)
                .setAcceleration(acceleration);
        recordsPlayer.setLocToPlay(loc);
        if (!recordsList.isEmpty()) {
            recordsPlayer.setSongsToList(recordsList).setCurrentSong(recordsList.get(0));
        }
    }

    /**
     * True if any of the four sources is playing; the radio is asked only about this boombox's
     * UUID.
     */
    public boolean isPlaying() {
        return nbsPlayer.isPlaying() || soundPlayer.isPlaying() || recordsPlayer.isPlaying() || radioPlayer.isPlaying(uuid);
    }

    public @NotNull UUID getUUID() {
        return uuid;
    }

    public @NotNull UUID getOwnerUUID() {
        return ownerUUID;
    }

    public @NotNull Location getLoc() {
        return loc;
    }

    /**
     * Stores the given Location without cloning it, unlike the constructors. The radio is moved
     * only while it is playing for this boombox.
     */
    public void setLoc(@NotNull Location loc) {
        this.loc = loc;
        nbsPlayer.setLocToPlay(loc);
        soundPlayer.setLocToPlay(loc);
        recordsPlayer.setLocToPlay(loc);
        if (radioPlayer.isPlaying(uuid)) {
            radioPlayer.setLocToPlay(uuid, loc);
        }
    }

    public float getYaw() {
        return yaw;
    }

    public void setYaw(float yaw) {
        this.yaw = yaw;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public int getVolume() {
        return volume;
    }

    /**
     * Returns false when already at 100 so callers can tell nothing changed. For example, 95 plus
     * a step of 10 gives 105, which is clamped to 100. The radio is updated only while it is
     * playing for this UUID.
     */
    public boolean addVolume() {
        if (volume >= 100) return false;
        volume = volume + ConfigData.CHANGE_VOLUME_PER_CLICK();
        if (volume > 100) volume = 100;
        nbsPlayer.setVolume(volume);
        soundPlayer.setVolume(volume);
        recordsPlayer.setVolume(volume);
        if (radioPlayer.isPlaying(uuid)) {
            radioPlayer.setVolume(uuid, volume);
        }
        return true;
    }

    /**
     * Mirror of addVolume with a floor of 0; for example, 5 minus 10 becomes 0. Here the radio
     * volume is set without the isPlaying check.
     */
    public boolean removeVolume() {
        if (volume <= 0) return false;
        volume = volume - ConfigData.CHANGE_VOLUME_PER_CLICK();
        if (volume < 0) volume = 0;
        nbsPlayer.setVolume(volume);
        soundPlayer.setVolume(volume);
        recordsPlayer.setVolume(volume);
        radioPlayer.setVolume(uuid, volume);
        return true;
    }

    public boolean isHeadphones() {
        return isHeadphones;
    }

    /**
     * Turning headphones on targets playback at p. Turning them off passes null to every player,
     * whatever p is.
     */
    public void setHeadphones(@Nullable Player p, boolean headphones) {
        isHeadphones = headphones;
        nbsPlayer.setPlayerToPlay(headphones ? p : null);
        soundPlayer.setPlayerToPlay(headphones ? p : null);
        recordsPlayer.setPlayerToPlay(headphones ? p : null);
        if (radioPlayer.isPlaying(uuid)) {
            radioPlayer.setPlayerToPlay(uuid, headphones ? p : null);
        }
    }

    public int getAcceleration() {
        return acceleration;
    }

    /**
     * Not clamped; any int is stored and passed straight to the three local players. The radio
     * player is not updated here.
     */
    public void setAcceleration(int acceleration) {
        this.acceleration = acceleration;
        this.nbsPlayer.setAcceleration(acceleration);
        this.soundPlayer.setAcceleration(acceleration);
        this.recordsPlayer.setAcceleration(acceleration);
    }

    /**
     * Returns the live list, so callers' changes alter this boombox's state directly.
     */
    public @NotNull List<BoomboxSong> getCatalogList() {
        return catalogList;
    }

    /**
     * Duplicates are allowed, and no player is told about the new song.
     */
    public void addCatalogSong(@NotNull BoomboxSong song) {
        catalogList.add(song);
    }

    /**
     * removeIf drops every entry with the ID, duplicates included, from both the catalog and the
     * playlist, then from the NBS and sound queues. The records player is unaffected.
     */
    public void removeCatalogSong(@NotNull String id) {
        catalogList.removeIf(e -> e.getID().equals(id));
        playlistList.removeIf(e -> e.getID().equals(id));
        nbsPlayer.removeSongFromList(id);
        soundPlayer.removeSongFromList(id);
    }

    public @NotNull List<BoomboxSong> getPlaylistList() {
        return playlistList;
    }

    public void addPlaylistSong(@NotNull BoomboxSong song) {
        playlistList.add(song);
    }

    /**
     * The player queues are trimmed only on players with autoplay enabled; otherwise only the
     * local playlist changes.
     */
    public void removePlaylistSong(@NotNull String id) {
        playlistList.removeIf(e -> e.getID().equals(id));
        if (nbsPlayer.isAutoPlay()) nbsPlayer.removeSongFromList(id);
        if (soundPlayer.isAutoPlay()) soundPlayer.removeSongFromList(id);
    }

    public @NotNull List<ERecords> getRecordsList() {
        return recordsList;
    }

    public void addRecord(@NotNull ERecords record) {
        recordsList.add(record);
    }

    /**
     * Matches by numeric ID, so any record object with the same ID counts as the same record.
     */
    public void removeRecord(@NotNull ERecords record) {
        recordsList.removeIf(e -> e.getID() == record.getID());
        recordsPlayer.removeSongFromList(record.getID());
    }

    public @Nullable EParticles getParticleType() {
        return particleType;
    }

    /**
     * Null removes the particles at once. A new type restarts the cycle only while something is
     * playing; otherwise the cycle is left for whatever starts playback.
     */
    public void setParticleType(@Nullable EParticles particleType) {
        this.particleType = particleType;
        if (particleType == null) {
            particle.removeParticles();
        }
        else if (isPlaying()) {
            particle.startCycle();
        }
    }

    public @NotNull BoomboxParticle getParticle() {
        return particle;
    }

    public @Nullable EDiscoFloor getDiscoFloorStyle() {
        return discoFloorStyle;
    }

    /**
     * The same rule as setParticleType: null removes the floor, and a style starts the cycle only
     * during playback.
     */
    public void setDiscoFloorStyle(@Nullable EDiscoFloor discoFloorStyle) {
        this.discoFloorStyle = discoFloorStyle;
        if (discoFloorStyle == null) {
            discoFloor.removeFloor();
        }
        else if (isPlaying()) {
            discoFloor.startCycle();
        }
    }

    public @NotNull BoomboxDiscoFloor getDiscoFloor() {
        return discoFloor;
    }

    public @Nullable BarColor getBarColor() {
        return barColor;
    }

    public @Nullable BarStyle getBarStyle() {
        return barStyle;
    }

    /**
     * If either argument is null, both fields are cleared and the bars are removed from all four
     * players, even when boss bars are disabled in config. With both set but BOSS_BAR_ENABLE
     * false, it returns early, so the fields keep whatever they held before.
     */
    public void setBarColorAndStyle(@Nullable BarColor barColor, @Nullable BarStyle barStyle) {
        if (barColor == null || barStyle == null) {
            this.barColor = null;
            this.barStyle = null;
            nbsPlayer.setBossBar(null);
            soundPlayer.setBossBar(null);
            recordsPlayer.setBossBar(null);
            radioPlayer.setBossBar(uuid, null);
            return;
        }
        if (!ConfigData.BOSS_BAR_ENABLE()) return;
        this.barColor = barColor;
        this.barStyle = barStyle;
        // An existing bar is recoloured in place. Otherwise a new visible bar is made, with an
        // empty title when no song is current, or with the song name and progress from the
        // player's time values.
        if (nbsPlayer.getBossBar() != null) {
            nbsPlayer.getBossBar().setColor(barColor);
            nbsPlayer.getBossBar().setStyle(barStyle);
        }
        else {
            BossBar bossBar = null;
            if (nbsPlayer.getCurrentSong() == null) {
                bossBar = Bukkit.createBossBar("", barColor, barStyle, new BarFlag[0]);
            }
            else {
                bossBar = GeneralUtil.updateBossBarProgress(nbsPlayer.getCurrentSong().getName(),
                        nbsPlayer.getTimeInSeconds(),
                        nbsPlayer.getFullTimeInSeconds(),
                        barColor,
                        barStyle);
            }
            bossBar.setVisible(true);
            nbsPlayer.setBossBar(bossBar);
        }
        if (soundPlayer.getBossBar() != null) {
            soundPlayer.getBossBar().setColor(barColor);
            soundPlayer.getBossBar().setStyle(barStyle);
        }
        else {
            BossBar bossBar = null;
            if (soundPlayer.getCurrentSong() == null) {
                bossBar = Bukkit.createBossBar("", barColor, barStyle, new BarFlag[0]);
            }
            else {
                bossBar = GeneralUtil.updateBossBarProgress(soundPlayer.getCurrentSong().getName(),
                        soundPlayer.getTimeInSeconds(),
                        soundPlayer.getFullTimeInSeconds(),
                        barColor,
                        barStyle);
            }
            bossBar.setVisible(true);
            soundPlayer.setBossBar(bossBar);
        }
        if (recordsPlayer.getBossBar() != null) {
            recordsPlayer.getBossBar().setColor(barColor);
            recordsPlayer.getBossBar().setStyle(barStyle);
        }
        else {
            BossBar bossBar = null;
            if (recordsPlayer.getCurrentSong() == null) {
                bossBar = Bukkit.createBossBar("", barColor, barStyle, new BarFlag[0]);
            }
            else {
                // Records have no song name here, so the title comes from
                // GeneralUtil.getRecordDisplayName.
                bossBar = GeneralUtil.updateBossBarProgress(GeneralUtil.getRecordDisplayName(recordsPlayer.getCurrentSong()),
                        recordsPlayer.getTimeInSeconds(),
                        recordsPlayer.getFullTimeInSeconds(),
                        barColor,
                        barStyle);
            }
            bossBar.setVisible(true);
            recordsPlayer.setBossBar(bossBar);
        }
        // The radio bar is touched only while the radio plays for this boombox and OGG mode is
        // off.
        if (radioPlayer.isPlaying(uuid) && !ConfigData.USE_OGG_SONGS()) {
            if (radioPlayer.getBossBar(uuid) != null) {
                radioPlayer.getBossBar(uuid).setColor(barColor);
                radioPlayer.getBossBar(uuid).setStyle(barStyle);
            }
            else {
                BossBar bossBar = null;
                if (radioPlayer.getCurrentSong() == null) {
                    bossBar = Bukkit.createBossBar("", barColor, barStyle, new BarFlag[0]);
                }
                else {
                    bossBar = GeneralUtil.updateBossBarProgress(radioPlayer.getCurrentSong().getName(),
                            radioPlayer.getTimeInSeconds(),
                            radioPlayer.getFullTimeInSeconds(),
                            barColor,
                            barStyle);
                }
                bossBar.setVisible(true);
                radioPlayer.setBossBar(uuid, bossBar);
            }
        }
    }

    public @Nullable String getDiscoBallID() {
        return discoBallID;
    }

    /**
     * Null removes the disco ball stand. A new ID starts the ball cycle only while something is
     * playing.
     */
    public void setDiscoBallID(@Nullable String id) {
        this.discoBallID = id;
        if (id == null) {
            discoBall.removeStand();
        }
        else if (isPlaying()) {
            discoBall.startCycle();
        }
    }

    public @NotNull BoomboxDiscoBall getDiscoBall() {
        return discoBall;
    }

    public @Nullable String getPocketBoomboxID() {
        return pocketBoomboxID;
    }

    /**
     * The head item is updated only if a pocket box currently exists; otherwise the ID is only
     * stored.
     */
    public void setPocketBoomboxID(@Nullable String id) {
        this.pocketBoomboxID = id;
        if (pocketBox != null) {
            pocketBox.setHeadItem(id);
        }
    }

    public @Nullable PocketBox getPocketBox() {
        return pocketBox;
    }

    /**
     * The effects and any previous pocket stand are always removed first. The effects restart only
     * when the pocket box is cleared to null while playing, so setting a pocket box leaves them
     * off.
     */
    public void setPocketBox(@Nullable PocketBox pocketBox) {
        particle.removeParticles();
        discoFloor.removeFloor();
        discoBall.removeStand();
        if (this.pocketBox != null) {
            this.pocketBox.removeStand();
        }
        this.pocketBox = pocketBox;
        if (this.pocketBox == null && isPlaying()) {
            particle.startCycle();
            discoFloor.startCycle();
            discoBall.startCycle();
        }
    }

    public @NotNull NbsPlayerAPI getNbsPlayer() {
        return nbsPlayer;
    }

    public @NotNull SoundPlayerAPI getSoundPlayer() {
        return soundPlayer;
    }

    public @NotNull RecordsPlayerAPI getRecordsPlayer() {
        return recordsPlayer;
    }

    public boolean isOpened() {
        return isOpened;
    }

    public void setOpened(boolean opened) {
        isOpened = opened;
    }

    /**
     * Loaded from storage or the item tag. The players are given enableAutoPlay(true) in
     * setPlayers regardless of this flag.
     */
    public boolean isAutoPlay() {
        return isAutoPlay;
    }
}
