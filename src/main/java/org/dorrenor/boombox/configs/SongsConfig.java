/*
 * Keeps the catalogue of boombox songs: a map from song ID to song, built from `songs_list.yml`
 * plus `.nbs` files in the `Music` folder, or from the GUI's OGG catalogue when OGG mode is on.
 * `reload` runs in a fixed order: it opens the YAML file, scans and renames music files, then
 * fills the map on an async task and afterwards asks the SQL layer for stats and boomboxes on the
 * main thread. Adding, removing and bulk importing change the map, the YAML, the SQL stats and the
 * radio playlist together. `save` writes the YAML asynchronously, and it locks on the same monitor
 * as the synchronized `addSong` and `removeSong`.
 */
package org.dorrenor.boombox.configs;

import com.github.Dorrenor.boomboxapi.BoomBoxAPI;
import com.github.Dorrenor.boomboxapi.instances.BoomboxSong;
import com.github.Dorrenor.boomboxapi.instances.NbsSong;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.dorrenor.basicutils.BasicUtils;
import org.dorrenor.basicutils.cycles.SchedulerAdapter;
import org.dorrenor.basicutils.instances.Pair;
import org.dorrenor.basicutils.utils.ColorUtil;
import org.dorrenor.basicutils.utils.PlayerUtil;
import org.dorrenor.boombox.BoomBox;
import org.dorrenor.boombox.api.RadioPlayer;
import org.dorrenor.boombox.instances.impls.BoomboxSongImpl;
import org.dorrenor.boombox.sql.SQLConnection;

public class SongsConfig {
    private BoomBox plugin;
    /**
     * Holds the contents of `songs_list.yml`, one section per song ID. It is set only by
     * `initConfig`, which leaves it unchanged in OGG mode.
     */
    private YamlConfiguration config;
    private RadioPlayer radioPlayer;
    private SQLConnection sqlConnection;
    // Filled and changed on async tasks while the main thread reads them.
    private Map<String, BoomboxSong> SONGS = new ConcurrentHashMap<>();
    /**
     * Cleaned `.nbs` file names found by the last scan, without extension.
     */
    private List<String> SONG_FILE_NAMES = new CopyOnWriteArrayList<>();

    /**
     * Takes the radio player and SQL connection from the plugin before `reload`, because the async
     * load reaches both, so the plugin must already have them set up.
     */
    public SongsConfig(BoomBox plugin) {
        this.plugin = plugin;
        this.radioPlayer = plugin.getRadioPlayer();
        this.sqlConnection = plugin.getSqlConnection();
        reload();
    }

    /**
     * Return all boombox songs
     * @return Map of all boombox songs
     */
    public @NotNull Map<String, BoomboxSong> getSongs() {
        return SONGS;
    }

    /**
     * Return boombox song by song ID
     * @param ID Song ID
     * @return Boombox song
     */
    public @NotNull BoomboxSong getSongByID(@NotNull String ID) {
        return ID == null ? null : SONGS.get(ID);
    }

    /**
     * Return all file names that have not been imported yet
     * @return List of file names as string
     */
    public @NotNull List<String> getFreeSongFileNames() {
        // Works on a copy, so the scanned list is left intact. For example, scanned [a, b, c] with
        // songs using files a and c gives [b].
        List<String> freeFileNames = new ArrayList<>(SONG_FILE_NAMES);
        for (Map.Entry<String, BoomboxSong> song : SONGS.entrySet()) {
            freeFileNames.removeIf(fileName -> fileName.equals(song.getValue().getFilename()));
        }
        return freeFileNames;
    }

    /**
     * Method to check existence of the file
     * @param fileName File name without .nbs
     * @return true - if file exist, otherwise false
     */
    public boolean isMusicFileExist(@NotNull String fileName) {
        // Looks for `<fileName>.nbs` inside the plugin's `Music` folder; the caller passes the
        // name without the extension.
        return new File(plugin.getDataFolder() + File.separator + "Music", fileName + ".nbs").exists();
    }

    public void initConfig() {
        // In OGG mode the YAML file and `Music` folder are not touched, because songs come from
        // the GUI catalogue instead.
        if (ConfigData.USE_OGG_SONGS()) return;
        File file = new File(plugin.getDataFolder(), "songs_list.yml");
        File musicFolder = new File(plugin.getDataFolder(), "Music");
        if (!musicFolder.exists()) musicFolder.mkdir();
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        // Loads an empty configuration when the file was just created.
        this.config = YamlConfiguration.loadConfiguration(file);
    }

    private void save() {
        // The write runs off the main thread. The lock on `this` keeps it from running while
        // `addSong` or `removeSong` is changing `config`. A failed write is only printed, never
        // rethrown.
        SchedulerAdapter.runTaskAsynchronously(() -> {
            try {
                synchronized (this) {
                    config.save(new File(plugin.getDataFolder(), "songs_list.yml"));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    public void loadAllSongFiles() {
        // Cleared first, so in OGG mode or with no `Music` folder the list stays empty.
        SONG_FILE_NAMES.clear();
        if (ConfigData.USE_OGG_SONGS()) return;
        File musicFolder = new File(plugin.getDataFolder(), "Music");
        if (!musicFolder.exists()) return;
        List<Pair<File,File>> files = new ArrayList<>();
        for (File file : musicFolder.listFiles()) {
            if (file == null || !file.exists() || !file.getName().endsWith(".nbs")) continue;
            // `replace` removes every occurrence of ".nbs", not just the suffix.
            String originFileName = file.getName().replace(".nbs", "");
            // Every character outside A-Z, a-z and 0-9 becomes an underscore, e.g. "My Song!"
            // becomes "My_Song_".
            String fixedFileName = originFileName.replaceAll("[^a-zA-Z0-9]", "_");
            if (!originFileName.equals(fixedFileName)) {
                File newFile = new File(musicFolder, fixedFileName + ".nbs");
                // If the cleaned name is already taken, by a file or by another file of this scan,
                // the first four characters of a random UUID are appended, e.g. "My_Song_3f9a".
                if (newFile.exists() || SONG_FILE_NAMES.contains(fixedFileName)) {
                    fixedFileName+= UUID.randomUUID().toString().substring(0, 4);
                    newFile = new File(musicFolder, fixedFileName + ".nbs");
                }
                Bukkit.getConsoleSender().sendMessage(ColorUtil.getColor("&e[!] Music file " + file.getName() + " has been renamed to " + fixedFileName + ".nbs"));
                // Renames are queued and run after the scan. So a name taken by an earlier file in
                // this scan is not yet on disk, and the check against `SONG_FILE_NAMES` catches it
                // instead.
                files.add(new Pair<>(file, newFile));
            }
            // The cleaned name is recorded even before the rename has happened, so later steps
            // treat the file by its new name.
            SONG_FILE_NAMES.add(fixedFileName);
        }
        for (Pair<File,File> pair : files) {
            pair.getLeft().renameTo(pair.getRight());
        }
    }

    private void loadAllSongs() {
        // Cleared on the calling thread and refilled asynchronously, so readers of `getSongs` see
        // an empty or partly filled map until loading ends.
        SONGS.clear();
        SchedulerAdapter.runTaskAsynchronously(() -> {
            List.of("&a[!] Loading all songs... Please wait...",
                    "&aThey are loaded asynchronously, during which time all boomboxes are in the off state!",
                    "&aOnce the lobby loads, boomboxes will be enabled again and all boomboxes will be able to be opened!")
                    .forEach(msg -> Bukkit.getConsoleSender().sendMessage(ColorUtil.getColor(msg)));
            if (ConfigData.USE_OGG_SONGS()) {
                // OGG songs are built straight from the catalogue, with a sound key and length in
                // place of a file. They do not pass through `convertToBoomboxSong`, so they are
                // never handed to the radio player.
                ConfigurationSection oggSongs = ConfigData.CATALOG_GUI_CUSTOM_OGG_SONGS();
                for (String ID : oggSongs.getKeys(false)) {
                    ConfigurationSection songSection = oggSongs.getConfigurationSection(ID);
                    BoomboxSong boomboxSong = new BoomboxSongImpl(
                            ID,
                            songSection.getString("title"),
                            (List<String>) songSection.get("lore", new ArrayList<>()),
                            songSection.getDouble("price"),
                            songSection.getString("permission"),
                            songSection.getString("material"),
                            songSection.getInt("custom-model-data"),
                            songSection.getString("material-purchased"),
                            songSection.getInt("custom-model-data-purchased"),
                            songSection.getString("material-playlist"),
                            songSection.getInt("custom-model-data-playlist"),
                            songSection.getString("sound"),
                            songSection.getInt("length")
                    );
                    SONGS.put(boomboxSong.getID(), boomboxSong);
                }
            } else {
                // Each YAML entry must parse from its `.nbs` file. An entry whose file is missing
                // or unparsable is logged and left out of the map, but it stays in the YAML.
                for (String ID : config.getKeys(false)) {
                    ConfigurationSection section = config.getConfigurationSection(ID);
                    this.convertToBoomboxSong(new BoomboxSongImpl(
                            ID,
                            section.getString("title"),
                            (List<String>) section.get("lore", new ArrayList<>()),
                            section.getDouble("price"),
                            section.getString("permission"),
                            section.getString("material"),
                            section.getInt("custom-model-data"),
                            section.getString("material-purchased"),
                            section.getInt("custom-model-data-purchased"),
                            section.getString("material-playlist"),
                            section.getInt("custom-model-data-playlist"),
                            section.getString("filename")
                    ));
                }
            }
            // Stats and boomboxes are loaded on the main thread after a delay of 2, and only once
            // the map is complete, so they see every loaded song ID.
            SchedulerAdapter.scheduleSyncDelayedTask(() -> {
                Bukkit.getConsoleSender().sendMessage(ColorUtil.getColor("&a[!] All songs have been loaded!"));
                sqlConnection.getAllSongStats(SONGS.keySet());
                sqlConnection.loadAllBoomboxes();
            }, 2);
        });
    }

    /**
     * Returns true only when the file exists and the parser returns a song. On success the parsed
     * notes are attached, the song replaces any entry with the same ID, and it is appended to the
     * radio playlist.
     */
    private boolean convertToBoomboxSong(@NotNull BoomboxSong boomboxSong) {
        File file = new File(plugin.getDataFolder() + File.separator + "Music", boomboxSong.getFilename() + ".nbs");
        if (file.exists()) {
            // The legacy flag from the version control is passed to the parser.
            NbsSong song = BoomBoxAPI.getNbsConverter().parse(file, BasicUtils.getVersionControl().isLegacy());
            if (song != null) {
                boomboxSong.setNbsSong(song);
                SONGS.put(boomboxSong.getID(), boomboxSong);
                this.radioPlayer.addSongToList(boomboxSong);
                return true;
            }
        }
        Bukkit.getConsoleSender().sendMessage(ColorUtil.getColor("&c[-] " + boomboxSong.getFilename() + ".nbs music file could not be loaded!"));
        return false;
    }

    /**
     * Nothing is written unless the file converted, so the YAML and SQL never gain a song that is
     * missing from the map.
     */
    public synchronized boolean addSong(@NotNull BoomboxSong boomboxSong, boolean saveConfig) {
        if (this.convertToBoomboxSong(boomboxSong)) {
            // Writes the same keys that the NBS branch of `loadAllSongs` reads back, so an added
            // song survives a reload.
            Map<String,Object> map = new HashMap<>();
            map.put("filename", boomboxSong.getFilename());
            map.put("title", boomboxSong.getName());
            map.put("lore", boomboxSong.getDescription());
            map.put("price", boomboxSong.getPrice());
            map.put("permission", boomboxSong.getPermission());
            map.put("material", boomboxSong.getMaterialUnPurchased());
            map.put("custom-model-data", boomboxSong.getCustomModelDataUnPurchased());
            map.put("material-purchased", boomboxSong.getMaterialPurchased());
            map.put("custom-model-data-purchased", boomboxSong.getCustomModelDataPurchased());
            map.put("material-playlist", boomboxSong.getMaterialPlaylist());
            map.put("custom-model-data-playlist", boomboxSong.getCustomModelDataPlaylist());
            this.config.set(boomboxSong.getID(), map);
            this.sqlConnection.addNewSongStats(boomboxSong);
            // Bulk callers pass false and save once at the end, which avoids one async write per
            // song.
            if (saveConfig) this.save();
            return true;
        }
        return false;
    }

    public synchronized void removeSong(@NotNull String songID) {
        // Unknown IDs are ignored, so removing twice does nothing the second time.
        if (this.SONGS.containsKey(songID)) {
            this.SONGS.remove(songID);
            // Setting the key to null deletes the song's whole section from the YAML.
            this.config.set(songID, null);
            this.sqlConnection.deleteSongStats(songID);
            this.save();
        }
    }

    public void importSongsFromPlugin(@NotNull CommandSender playerToSend) {
        File downloadFolder = new File(plugin.getDataFolder(), "Music");
        // The folder is created on the calling thread so that it exists before the async copies
        // start.
        if (!downloadFolder.exists()) downloadFolder.mkdir();
        SchedulerAdapter.runTaskAsynchronously(() -> {
            // All imports share one try block, so an I/O error on one song skips every song after
            // it in this list. The save and messages below still run.
            try {
                createImportedSong(downloadFolder, "Africa", "#FFD958Africa", 0.0);
                createImportedSong(downloadFolder, "Bad_Piggies_Theme", "&aBad Piggies Theme", 0.0);
                createImportedSong(downloadFolder, "Billie_Jean", "#5899FFBillie Jean", 0.0);
                createImportedSong(downloadFolder, "Call_Me_Maybe", "#FFD59DCall Me Maybe", 0.0);
                createImportedSong(downloadFolder, "Dance_Monkey", "#FF8421Dance Monkey", 0.0);
                createImportedSong(downloadFolder, "Drop_Down", "&cDrop Down", 0.0);
                createImportedSong(downloadFolder, "Faded", "#FEB8FFFaded", 0.0);
                createImportedSong(downloadFolder, "FNAF", "#C17D00FNAF", 0.0);
                createImportedSong(downloadFolder, "Gravity_Falls_Theme", "#DBBB82Gravity Falls Theme", 0.0);
                createImportedSong(downloadFolder, "Interstellar", "#CF97FFInterstellar", 0.0);
                createImportedSong(downloadFolder, "Megalovania", "#640000Megalovania", 0.0);
                createImportedSong(downloadFolder, "Monster", "&cMonster", 0.0);
                createImportedSong(downloadFolder, "Moonlight", "#B095FFMoonlight", 0.0);
                createImportedSong(downloadFolder, "Never_Gonna_Give_You_Up", "#0074D2Never Gonna Give You Up", 0.0);
                createImportedSong(downloadFolder, "PPAP", "#D29100PPAP", 0.0);
                createImportedSong(downloadFolder, "Revenge", "#A02121Revenge", 0.0);
                createImportedSong(downloadFolder, "Rude", "#445E70Rude", 0.0);
                createImportedSong(downloadFolder, "Russian_Anthem", "#2940FFRussian Anthem", 0.0);
                createImportedSong(downloadFolder, "Soviet_Anthem", "&cSoviet Anthem", 0.0);
                createImportedSong(downloadFolder, "Sponge_Bob_Main_Theme", "&eSponge Bob Main Theme", 0.0);
                createImportedSong(downloadFolder, "Steves_Lava_Chicken", "#EED965Steves Lava Chicken", 0.0);
                createImportedSong(downloadFolder, "SubterraneanHell", "#FF00E3Subterranean Hell", 0.0);
                createImportedSong(downloadFolder, "Tokyo_Teddy_Bear", "#FF78D5Tokyo Teddy Bear", 0.0);
                createImportedSong(downloadFolder, "What_is_Love", "#FF5E85What is Love", 0.0);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // One save covers every song added with `saveConfig` false. It runs even when no song
            // was added.
            save();
            Bukkit.getConsoleSender().sendMessage(ColorUtil.getColor("&a[✔] Songs have been imported from internal storage!"));
            // The sender is told only if it is a player who is still online when the async task
            // ends. Console senders get just the console line.
            if (playerToSend instanceof Player && PlayerUtil.isPlayerOnline((Player) playerToSend)) {
                playerToSend.sendMessage(ColorUtil.getColor(ConfigData.NEW_SONGS_ADDED()));
            }
        });
    }

    /**
     * `path` names both the bundled resource `songs/<path>.nbs` and the target file, and it is
     * passed as both of the first two constructor arguments. `name` carries its colour prefix
     * unchanged.
     */
    private void createImportedSong(@NotNull File downloadFolder, @NotNull String path, @NotNull String name, double price) throws IOException {
        File file = new File(downloadFolder + File.separator + path + ".nbs");
        // An existing file is left alone and its song is not re-added, so running the import again
        // only fills in missing songs.
        if (!file.exists()) {
            Files.copy(plugin.getResource("songs/" + path + ".nbs"), file.toPath());
            if (this.addSong(new BoomboxSongImpl(path, path,name,price), false)) {
                Bukkit.getConsoleSender().sendMessage(ColorUtil.getColor("&a[+] " + path + ".nbs music file has been successfully uploaded!"));
            }
        }
    }

    public void uploadAllSongs(@NotNull CommandSender playerToSend) {
        SchedulerAdapter.runTaskAsynchronously(() -> {
            // Rescans the folder first, which may rename files, so newly dropped files count as
            // free.
            this.loadAllSongFiles();
            boolean isUploaded = false;
            for (String fileName : this.getFreeSongFileNames()) {
                // Each free file becomes a song whose ID and file use the cleaned name, with title
                // "&a" plus that name and a price of 0.0.
                if (this.addSong(new BoomboxSongImpl(fileName, fileName,"&a" + fileName,0.0), false)) {
                    isUploaded = true;
                    Bukkit.getConsoleSender().sendMessage(ColorUtil.getColor("&a[+] " + fileName + " music file has been successfully uploaded!"));
                }
            }
            // The save and both messages happen only if at least one file converted.
            if (isUploaded) {
                this.save();
                Bukkit.getConsoleSender().sendMessage(ColorUtil.getColor("&a[✔] Songs have been imported from internal storage!"));
                if (playerToSend instanceof Player && PlayerUtil.isPlayerOnline((Player) playerToSend)) {
                    playerToSend.sendMessage(ColorUtil.getColor(ConfigData.NEW_SONGS_ADDED()));
                }
            }
        });
    }

    /**
     * The order matters: `config` must be loaded before `loadAllSongs` reads it, and the scan
     * renames files before any song looks them up by name.
     */
    public void reload() {
        this.initConfig();
        this.loadAllSongFiles();
        this.loadAllSongs();
    }
}
