/*
 * Drives the plugin as another plugin would, through the static converter and factories on
 * BoomBoxAPI. Results are checked in the sounds the server logged for a player and in the SQLite
 * stats table. Each test calls start before touching BoomBoxAPI, since the factories only work
 * once the plugin has loaded. The first test runs the NBS converter, the NBS player with auditions
 * and the records player in normal mode. The second repeats all three factories with the API-only
 * and ogg options on, where the command and placeholders are gone.
 */
package org.dorrenor.boombox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.Dorrenor.boomboxapi.BoomBoxAPI;
import com.github.Dorrenor.boomboxapi.api.NbsPlayerAPI;
import com.github.Dorrenor.boomboxapi.api.RecordsPlayerAPI;
import com.github.Dorrenor.boomboxapi.api.SoundPlayerAPI;
import com.github.Dorrenor.boomboxapi.instances.BoomboxSong;
import com.github.Dorrenor.boomboxapi.instances.NbsSong;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.dorrenor.boombox.enums.ERecordsImpl;
import org.junit.jupiter.api.Test;

/** Another plugin drives the players and the converter through BoomBoxAPI. */
class ApiFactoriesTest extends PluginTestBase {
    /**
     * Read from the build output, so the bundled songs must be in target/classes before the tests
     * run.
     */
    private static final File AFRICA = new File("target/classes/songs/Africa.nbs");

    // the converter, the NBS player, the records player
    @Test
    void converterAndPlayersPlayToAPlayer() throws Exception {
        start();
        run("boombox import", "ticks 3", "join Alex");
        Player alex = server.getPlayerExact("Alex");

        NbsSong song = BoomBoxAPI.getNbsConverter().parse(AFRICA, false);
        assertEquals(60, song.getLength());
        assertEquals(2f, song.getSpeed());
        // Notes are grouped in lists under int keys, so summing the list sizes gives the 7 notes
        // of the whole song.
        assertEquals(7, song.getNotes().values().stream().mapToInt(List::size).sum());
        assertTrue(song.getNotes().get(0).get(0).getSound().startsWith("minecraft:block.note_block."));
        File broken = dir.resolve("broken.nbs").toFile();
        // Keeping only the first 40 bytes cuts the file partway through, and the parser must
        // return null instead of throwing.
        Files.write(broken.toPath(), Arrays.copyOf(Files.readAllBytes(AFRICA.toPath()), 40));
        assertNull(BoomBoxAPI.getNbsConverter().parse(broken, false));
        assertNull(BoomBoxAPI.getNbsConverter().parse(dir.resolve("missing.nbs").toFile(), true));

        NbsPlayerAPI nbs = BoomBoxAPI.getNbsFactory().get();
        // Each setter returns the player, so the calls chain; the song comes from the songs config
        // filled by the import above.
        nbs.setPlayerToPlay(alex).setVolume(80).enableAuditions(true).setCurrentSong(plugin.getSongsConfig().getSongByID("Africa"));
        nbs.play();
        run("ticks 20");
        assertTrue(nbs.isPlaying());
        assertTrue(run("sounds Alex").contains("play minecraft:block.note_block."));
        // 130 ticks after play the song is over: the player reports it is not playing and clears
        // its current song.
        run("ticks 110");
        assertFalse(nbs.isPlaying());
        assertNull(nbs.getCurrentSong());
        // Finishing with auditions on must have stored exactly one audition for Africa.
        try (Connection db = DriverManager.getConnection("jdbc:sqlite:" + dir.resolve("plugins/BoomBox/database.db"));
             ResultSet row = db.createStatement().executeQuery("SELECT auditions FROM SONG_STATS WHERE song_id = 'Africa'")) {
            assertEquals(1, row.getInt(1));
        }

        RecordsPlayerAPI records = BoomBoxAPI.getRecordsFactory().get();
        records.setPlayerToPlay(alex).setCurrentSong(ERecordsImpl.MUSIC_DISC_CHIRP);
        records.play();
        run("ticks 40");
        // 40 ticks at 20 per second make 2 seconds.
        assertEquals(2, records.getTimeInSeconds());
        records.stop(true);
        String sounds = run("sounds Alex");
        assertTrue(sounds.contains("play minecraft:music_disc.chirp RECORDS"), sounds);
        assertTrue(sounds.contains("stop minecraft:music_disc.chirp RECORDS"), sounds);
    }

    // API mode: no command or placeholders, yet the three factories still make working players
    @Test
    void apiModeFactoriesStillWork() {
        start("v1_21_R7", Map.of("Use the plugin only as an API", true, "Use custom ogg songs", true), "PlaceholderAPI");
        run("join Alex", "ticks 3");
        // With no command registered the reply is an unknown command, and the placeholder comes
        // back unexpanded.
        assertTrue(run("boombox reload").contains("Unknown command"));
        assertTrue(run("papi Alex %boombox_radio_song%").contains("%boombox_radio_song%"));
        Player alex = server.getPlayerExact("Alex");
        Location box = new Location(alex.getWorld(), 3, 64, 3);

        SoundPlayerAPI sound = BoomBoxAPI.getSoundFactory().get();
        sound.setPlayerToPlay(alex).setCurrentSong(plugin.getSongsConfig().getSongByID("song1"));
        sound.play();
        run("ticks 25");
        assertEquals(2, sound.getTimeInSeconds());
        sound.stop(true);

        // Attaching parsed NBS data to a config song lets the NBS player play it at box.
        BoomboxSong song2 = plugin.getSongsConfig().getSongByID("song2");
        song2.setNbsSong(BoomBoxAPI.getNbsConverter().parse(AFRICA, false));
        BoomBoxAPI.getNbsFactory().get().setLocToPlay(box).setCurrentSong(song2).play();
        RecordsPlayerAPI records = BoomBoxAPI.getRecordsFactory().get().setLocToPlay(box).setCurrentSong(ERecordsImpl.MUSIC_DISC_CAT);
        records.play();
        run("ticks 10");
        String sounds = run("sounds Alex");
        assertTrue(sounds.contains("play boombox.song1 RECORDS"), sounds);
        assertTrue(sounds.contains("stop boombox.song1 RECORDS"), sounds);
        assertTrue(sounds.contains("play minecraft:block.note_block."), sounds);
        // The last three numbers match box at 3 64 3, so the records player sends its sound at the
        // block.
        assertTrue(sounds.contains("play minecraft:music_disc.cat RECORDS 1.0 1.0 3.00 64.00 3.00"), sounds);

        // turned down or moved, a box cuts its sound within the old range around the old spot
        sound.setPlayerToPlay(null).setLocToPlay(box).play();
        Location far = new Location(alex.getWorld(), 100, 64, 3);
        // Clears Alex's log so that only the stops caused by the steps below are counted.
        run("clear Alex");
        records.setVolume(5);
        sound.setVolume(5);
        records.setVolume(100).setLocToPlay(far);
        sound.setVolume(100).setLocToPlay(far);
        sounds = run("sounds Alex");
        // Each player is turned down to 5 and then moved to far, 97 blocks from box, and each
        // sound must be stopped exactly twice.
        assertEquals(2, countLines(sounds, "stop minecraft:music_disc.cat"), sounds);
        assertEquals(2, countLines(sounds, "stop boombox.song1"), sounds);
    }
}
