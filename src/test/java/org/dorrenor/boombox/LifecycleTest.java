/*
 * Checks the plugin through enable, restart and shutdown. After enable, the box screen opens and
 * the command, the placeholder expansion and the API factories are registered. Songs and placed
 * boxes survive a restart, and a carried box is given back on shutdown.
 */
package org.dorrenor.boombox;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import com.github.Dorrenor.boomboxapi.BoomBoxAPI;
import org.junit.jupiter.api.Test;

class LifecycleTest extends PluginTestBase {
    @Test
    void enableLoadsAndOpensBoombox() {
        start();
        openBoombox("Steve");
        String screen = run("screen Steve");
        assertTrue(screen.contains("Boombox"), screen);
    }

    @Test
    void enableRegistersCommandPlaceholdersAndApi() {
        // Both API hooks are cleared first, so the assertion shows that enabling sets them again.
        BoomBoxAPI.setNbsFactory(null);
        BoomBoxAPI.setNbsConverter(null);
        start();
        // From the console, bb help answers with the player-only message, which shows the alias is
        // registered.
        has(run("bb help"), "You are not the player");
        has(run("join Steve", "papi Steve [%boombox_radio_song%]"), "[]");
        assertTrue(BoomBoxAPI.getNbsFactory().get() != null && BoomBoxAPI.getNbsConverter() != null);
    }

    @Test
    void restartLoadsSongsAndPlacedBoxes() throws Exception {
        start();
        run("boombox import", "ticks 2");
        openBoombox("Steve");
        run("close Steve", "ticks 3");
        Path music = dir.resolve("plugins/BoomBox/Music");
        // The space and exclamation mark in the file name become underscores on start, giving
        // My_Song_. Tab completion then offers it for load, while remove offers only the imported
        // songs.
        Files.copy(music.resolve("Africa.nbs"), music.resolve("My Song!.nbs"));
        server.shutdown();
        start();
        assertTrue(Files.exists(music.resolve("My_Song_.nbs")));
        has(run("tab console boombox load x"), "[My_Song_]");
        has(run("tab console boombox remove x"), "Africa", "What_is_Love");
        has(run("join Steve", "op Steve", "click Steve right 0 64 0", "ticks 1", "screen Steve"), "Screen \"Boombox\"");
    }

    @Test
    void disableGivesCarriedBoxBack() {
        start();
        // The sneaking right-click carries the box off without putting an item in the inventory,
        // so shutdown must put the Boombox note block into slot 0.
        run("join Steve", "op Steve", "cmd Steve boombox create", "place Steve 0 64 0", "ticks 1",
                "click Steve right 0 64 0 sneak", "ticks 1");
        assertFalse(run("inv Steve").contains("NOTE_BLOCK"));
        server.shutdown();
        has(run("inv Steve"), "0: NOTE_BLOCK x1 name=\"Boombox\"");
    }
}
