/*
 * Keeps an in-memory map of boombox blocks keyed by location, mirrors each add, setting change and
 * removal into the BOOMBOXES table, and reconciles per-song own and audition counts with the
 * SONG_STATS table. The public methods change the map at once on the calling thread, then pass the
 * SQL work to runSQLTask, which runs it on an async scheduler task and closes the statements it
 * returns. Locations are stored as "world/x/y/z" text and parsed back on load. isBoomboxesLoaded
 * turns true only after loadAllBoomboxes has read every row, and the per-column updates write only
 * for boxes already in the map.
 */
package org.dorrenor.boombox.sql;

import com.github.Dorrenor.boomboxapi.instances.BoomboxSong;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.bukkit.Location;
import org.bukkit.World;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.dorrenor.basicutils.cycles.SchedulerAdapter;
import org.dorrenor.basicutils.utils.WorldUtil;
import org.dorrenor.boombox.BoomBox;
import org.dorrenor.boombox.api.RadioPlayer;
import org.dorrenor.boombox.instances.BoomboxInstance;

public class SQLConnection extends org.dorrenor.basicutils.sql.SQLConnection {

    private BoomBox plugin;
    private RadioPlayer radioPlayer;
    /**
     * Shared between the calling thread and the async SQL tasks, hence the concurrent map; loading
     * builds keys from whole-block coordinates, so a lookup location must match those exact
     * values.
     */
    private Map<Location, BoomboxInstance> BOOMBOXES = new ConcurrentHashMap<>();
    /**
     * Written by the async load task and read from other threads; volatile makes the true value
     * visible without locking.
     */
    volatile boolean isBoomboxesLoaded = false;

    public SQLConnection(BoomBox plugin) {
        // Registers the two tables this connection works with.
        super(false, true, new HashMap<>(), List.of("boomboxes", "song_stats"));
        this.plugin = plugin;
        // Captured once here, so stopBoomboxes uses whichever radio player the plugin held when
        // this connection was built.
        this.radioPlayer = plugin.getRadioPlayer();
    }

    public boolean isBoomboxesLoaded() { return isBoomboxesLoaded; }

    public @NotNull Map<Location, BoomboxInstance> getBoomboxes() { return BOOMBOXES; }

    public @Nullable BoomboxInstance getBoombox(@NotNull Location loc) {
        return BOOMBOXES.get(loc);
    }

    public @Nullable BoomboxInstance getBoombox(@NotNull UUID uuid) {
        // Linear scan over every cached box; returns the first match, or null when no box has that
        // UUID.
        return BOOMBOXES.values().stream().filter(box -> box.getUUID().equals(uuid)).findFirst().orElse(null);
    }

    /**
     * Stops every playback source of each cached box, but leaves the map and the database
     * untouched.
     */
    public void stopBoomboxes() { BOOMBOXES.values().forEach(e -> {
        if (e.getNbsPlayer() != null) e.getNbsPlayer().stopAndClear();
        if (e.getSoundPlayer() != null) e.getSoundPlayer().stopAndClear();
        if (e.getRecordsPlayer() != null) e.getRecordsPlayer().stop(true);
        if (radioPlayer.isPlaying(e.getUUID())) radioPlayer.stop(e.getUUID());
    }); }

    // Runs the task asynchronously and closes the statements it returns
    private void runSQLTask(@NotNull SQLRunnable runnable) {
        // The connection is fetched and the SQL runs on the async task, so callers never block; an
        // SQLException is rethrown unchecked inside that task and never reaches the caller.
        SchedulerAdapter.runTaskAsynchronously(() -> {
            Connection connection = getConnection();
            List<PreparedStatement> statements = new ArrayList<>();
            try {
                statements = runnable.run(connection);
            } catch (SQLException e) {
                throw new RuntimeException(e);
            } finally {
                // Closes each statement the task handed back.
                statements.forEach(this::closeStatement);
            }
        });
    }

    public void loadAllBoomboxes() {
        // The map is cleared at once while rows are added later on the async task, so for a while
        // after this call the map is empty or only partly filled.
        BOOMBOXES.clear();
        runSQLTask(connection -> {
            PreparedStatement statement = connection.prepareStatement("SELECT * FROM BOOMBOXES");
            ResultSet result = statement.executeQuery();

            while (result.next()) {
                // Reverses the format written by addBoombox: "world/10/64/-5" splits into the
                // world name "world" and the block coordinates 10, 64 and -5.
                String[] locString = result.getString("loc").split("/");
                World boomboxWorld = WorldUtil.checkIfWorldExistsAndLoad(locString[0]);
                // A row whose world cannot be found or loaded is skipped and stays in the table.
                if (boomboxWorld == null) continue;
                Location boomboxLoc = new Location(
                        boomboxWorld,
                        Integer.parseInt(locString[1]),
                        Integer.parseInt(locString[2]),
                        Integer.parseInt(locString[3]));

                BoomboxInstance boombox = new BoomboxInstance(result, boomboxLoc, plugin);
                BOOMBOXES.put(boomboxLoc, boombox);
            }

            // Runs only after every row is in the map, so the join handler reloads against the
            // full set; the flag is set last for the same reason.
            if (plugin.getPlayerJoinHandler() != null) plugin.getPlayerJoinHandler().reload();
            isBoomboxesLoaded = true;

            return List.of(statement);
        });
    }

    public void addBoombox(@NotNull BoomboxInstance boombox) {
        // Cached before the insert is queued, so getBoombox finds the box at once, even before its
        // row exists.
        BOOMBOXES.put(boombox.getLoc(), boombox);
        runSQLTask(connection -> {
            PreparedStatement statement = connection.prepareStatement(
                    "INSERT INTO BOOMBOXES(uuid, owner, loc, yaw, is_locked, volume, is_headphones, acceleration, " +
                            "catalog_list, playlist_list, records, particles, disco_floor, " +
                            "bar_color, bar_style, disco_ball, pocket_boombox, auto_play) " +
                            "VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);");

            statement.setString(1, boombox.getUUID().toString());
            statement.setString(2, boombox.getOwnerUUID().toString());
            // Stores block coordinates only, so any fractional part of the location is dropped
            // from the stored text.
            statement.setString(3,
                    boombox.getLoc().getWorld().getName() + "/" +
                            boombox.getLoc().getBlockX() + "/" +
                            boombox.getLoc().getBlockY() + "/" +
                            boombox.getLoc().getBlockZ());
            statement.setFloat(4, boombox.getYaw());
            statement.setBoolean(5, boombox.isLocked());
            statement.setInt(6, boombox.getVolume());
            statement.setBoolean(7, boombox.isHeadphones());
            statement.setInt(8, boombox.getAcceleration());
            // Song lists are stored as comma-joined IDs: songs "a" and "b" become "a,b", and an
            // empty list gives an empty string.
            statement.setString(9, boombox.getCatalogList()
                    .stream().map(BoomboxSong::getID).collect(Collectors.joining(",")));
            statement.setString(10, boombox.getPlaylistList()
                    .stream().map(BoomboxSong::getID).collect(Collectors.joining(",")));
            statement.setString(11, boombox.getRecordsList()
                    .stream().map(records -> String.valueOf(records.getID())).collect(Collectors.joining(",")));
            statement.setString(12, boombox.getParticleType() == null ? null :
                    boombox.getParticleType().toString());
            statement.setString(13, boombox.getDiscoFloorStyle() == null ? null :
                    boombox.getDiscoFloorStyle().toString());
            // Bar color and style are written as a pair: if either one is null, both columns get
            // NULL.
            statement.setString(14, boombox.getBarColor() == null || boombox.getBarStyle() == null ? null :
                    boombox.getBarColor().toString());
            statement.setString(15, boombox.getBarStyle() == null || boombox.getBarColor() == null ? null :
                    boombox.getBarStyle().toString());
            statement.setString(16, boombox.getDiscoBallID());
            statement.setString(17, boombox.getPocketBoomboxID());
            statement.setBoolean(18, boombox.isAutoPlay());
            statement.executeUpdate();

            return List.of(statement);
        });
    }

    /**
     * The column name is concatenated into the SQL, and only the fixed names from the update
     * methods below pass through here. String, Integer and Boolean values are bound, and null is
     * written as SQL NULL.
     */
    private void updateBoombox(@NotNull UUID uuidToUpdate, @NotNull String whatToUpdate, @NotNull Object toUpdate) {
        // A request for a UUID that is not in the cache is dropped silently, so a box must be
        // added or loaded before its columns can change.
        if (BOOMBOXES.values().stream().noneMatch(box -> box.getUUID().equals(uuidToUpdate)))
            return;

        runSQLTask(connection -> {
            PreparedStatement statement = connection.prepareStatement(
                    "UPDATE BOOMBOXES SET " + whatToUpdate + " = ? WHERE uuid = ?");

            // The public wrappers pass primitives that arrive boxed, so these instanceof checks
            // choose the matching setter; any other type falls through to NULL.
            if (toUpdate instanceof String) statement.setString(1, (String) toUpdate);
            else if (toUpdate instanceof Integer) statement.setInt(1, (int) toUpdate);
            else if (toUpdate instanceof Boolean) statement.setBoolean(1, (boolean) toUpdate);
            else statement.setNull(1, java.sql.Types.VARCHAR);
            statement.setString(2, uuidToUpdate.toString());
            statement.executeUpdate();

            return List.of(statement);

        });
    }

    public void updateLock(@NotNull UUID uuidToUpdate, boolean toUpdate) {
        updateBoombox(uuidToUpdate, "is_locked", toUpdate);
    }

    public void updateVolume(@NotNull UUID uuidToUpdate, int toUpdate) {
        updateBoombox(uuidToUpdate, "volume", toUpdate);
    }

    public void updateHeadphones(@NotNull UUID uuidToUpdate, boolean toUpdate) {
        updateBoombox(uuidToUpdate, "is_headphones", toUpdate);
    }

    public void updateAcceleration(@NotNull UUID uuidToUpdate, int toUpdate) {
        updateBoombox(uuidToUpdate, "acceleration", toUpdate);
    }

    public void updateCatalogList(@NotNull UUID uuidToUpdate, @NotNull String toUpdate) {
        updateBoombox(uuidToUpdate, "catalog_list", toUpdate);
    }

    public void updatePlaylist(@NotNull UUID uuidToUpdate, @NotNull String toUpdate) {
        updateBoombox(uuidToUpdate, "playlist_list", toUpdate);
    }

    public void updateRecords(@NotNull UUID uuidToUpdate, @NotNull String toUpdate) {
        updateBoombox(uuidToUpdate, "records", toUpdate);
    }

    public void updateParticles(@NotNull UUID uuidToUpdate, @NotNull String toUpdate) {
        updateBoombox(uuidToUpdate, "particles", toUpdate);
    }

    public void updateDiscoFloor(@NotNull UUID uuidToUpdate, @NotNull String toUpdate) {
        updateBoombox(uuidToUpdate, "disco_floor", toUpdate);
    }

    public void updateBarColor(@NotNull UUID uuidToUpdate, @NotNull String toUpdate) {
        updateBoombox(uuidToUpdate, "bar_color", toUpdate);
    }

    public void updateBarStyle(@NotNull UUID uuidToUpdate, @NotNull String toUpdate) {
        updateBoombox(uuidToUpdate, "bar_style", toUpdate);
    }

    public void updateDiscoBall(@NotNull UUID uuidToUpdate, @NotNull String toUpdate) {
        updateBoombox(uuidToUpdate, "disco_ball", toUpdate);
    }

    public void updatePocketBoombox(@NotNull UUID uuidToUpdate, @NotNull String toUpdate) {
        updateBoombox(uuidToUpdate, "pocket_boombox", toUpdate);
    }

    public void deleteBoombox(@NotNull BoomboxInstance boombox) {
        // Removed from the cache before the delete is queued; the row is matched by UUID, not by
        // location.
        BOOMBOXES.remove(boombox.getLoc());
        runSQLTask(connection -> {
            PreparedStatement statement = connection.prepareStatement(
                    "DELETE FROM BOOMBOXES WHERE uuid = ?");

            statement.setString(1, boombox.getUUID().toString());
            statement.executeUpdate();

            return List.of(statement);
        });
   }

   public void getAllSongStats(@NotNull Set<String> ids) {
       // Starts as every ID the plugin knows; each ID found in the table is removed, leaving the
       // ones that still need a row.
       List<String> idsMissingInDb = new ArrayList<>(ids);
       List<String> idsUnknownToPlugin = new ArrayList<>();
       runSQLTask(connection -> {
           PreparedStatement statement = connection.prepareStatement("SELECT * FROM SONG_STATS");
           ResultSet result = statement.executeQuery();

           while (result.next()) {
               String indexID = result.getString("song_id");
               // Example: with ids {a, b} and rows b and c, b's counts are copied into its song, a
               // gets a new zeroed row, and c's row is deleted. A song_id seen in a second row is
               // no longer in the list, so it is queued for deletion too.
               if (idsMissingInDb.contains(indexID)) {
                   BoomboxSong songFromPlugin = plugin.getSongsConfig().getSongByID(indexID);
                   if (songFromPlugin != null) {
                       // Only songs that the config resolves get the stored counts; an ID that
                       // resolves to null is still removed from the list, so no row is inserted
                       // for it.
                       songFromPlugin.setOwn(result.getInt("own"));
                       songFromPlugin.setAuditions(result.getInt("auditions"));
                   }
                   idsMissingInDb.remove(indexID);
               }
               else idsUnknownToPlugin.add(indexID);
           }

           // at this point idsMissingInDb contains ids that don't exist in the db yet
           for (String id : idsMissingInDb) {
               BoomboxSong newSong = plugin.getSongsConfig().getSongByID(id);
               if (newSong == null) continue;
               newSong.setOwn(0);
               newSong.setAuditions(0);
               // Each insert and delete schedules its own async task, so these may finish after
               // this scan has returned.
               addNewSongStats(newSong);
           }

           // at this point idsUnknownToPlugin contains ids from the db that the plugin doesn't know
           for (String id : idsUnknownToPlugin) deleteSongStats(id);

           return List.of(statement);
       });
   }

   public void addNewSongStats(@NotNull BoomboxSong song) {
       runSQLTask(connection -> {
           PreparedStatement statement = connection.prepareStatement(
                   "INSERT INTO SONG_STATS(song_id, own, auditions) VALUES(?, ?, ?);");

           statement.setString(1, song.getID());
           statement.setInt(2, song.getOwn());
           statement.setInt(3, song.getAuditions());
           statement.executeUpdate();

           return List.of(statement);
       });
   }

   public void deleteSongStats(@NotNull String indexID) {
       runSQLTask(connection -> {
            PreparedStatement statement = connection.prepareStatement(
                    "DELETE FROM SONG_STATS WHERE song_id = ?");

            statement.setString(1, indexID);
            statement.executeUpdate();

            return List.of(statement);
       });
   }

   public void updateSongStats(@NotNull BoomboxSong song) {
       runSQLTask(connection -> {
           PreparedStatement statement = connection.prepareStatement(
                   "UPDATE SONG_STATS SET own = ?, auditions = ? WHERE song_id = ?");

           // Writes the song's current counts; a song with no row matches nothing, so no row
           // changes.
           statement.setInt(1, song.getOwn());
           statement.setInt(2, song.getAuditions());
           statement.setString(3, song.getID());
           statement.executeUpdate();

           return List.of(statement);
       });
   }

   /**
    * Lets a task throw SQLException and return the statements it opened, so that runSQLTask can
    * close them.
    */
   @FunctionalInterface
    private interface SQLRunnable { List<PreparedStatement> run(@NotNull Connection connection) throws SQLException; }

    public void reload() {
        // Only stops playback; the cache and the loaded flag stay as they are.
        stopBoomboxes();
    }

}
