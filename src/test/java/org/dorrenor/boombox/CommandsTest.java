/*
 * Runs each /boombox subcommand from the console or a player. Then it checks the refusals: missing
 * permissions, wrong arguments, offline targets, console use, missing songs and the shared command
 * delay. music copies the bundled Africa.nbs into the Music folder under a given name. songsList
 * reads the saved songs_list.yml, and stats counts SONG_STATS rows for one song id. Song commands
 * take a tick or two to finish, so tests wait before checking files and rows.
 */
package org.dorrenor.boombox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** The /boombox command, then its refusals. */
class CommandsTest extends PluginTestBase {
    private void music(String name) throws Exception {
        // The name is used as given, spaces included.
        Path p = dir.resolve("plugins/BoomBox/Music/" + name + ".nbs");
        Files.createDirectories(p.getParent());
        Files.copy(Path.of("target/classes/songs/Africa.nbs"), p);
    }

    private String songsList() throws Exception {
        return Files.readString(dir.resolve("plugins/BoomBox/songs_list.yml"));
    }

    private int stats(String songId) throws Exception {
        // The id is pasted into the SQL text, so it must not contain a quote.
        return Integer.parseInt(db("SELECT COUNT(*) FROM SONG_STATS WHERE song_id = '" + songId + "'"));
    }

    @Test
    void reloadRereadsTheFiles() throws Exception {
        start();
        Path m = dir.resolve("plugins/BoomBox/messages.yml");
        // Changes the reload message on disk so the reply proves messages.yml was read again.
        Files.writeString(m, Files.readString(m).replace("Plugin reloaded: 'Plugin reloaded'", "Plugin reloaded: 'Done again'"));
        has(run("boombox reload"), "Done again");
    }

    @Test
    void createGivesABoombox() {
        start();
        run("join Steve", "join Alex", "perm Alex boombox.create.player");
        // From the console, only Steve gets a reply.
        assertEquals("[Steve] You got a boombox", run("boombox create Steve").strip());
        has(run("cmd Alex boombox create Steve"), "[Steve] You got a boombox", "[Alex] You gave a boombox the the player");
        // Both items stack in slot 0 with autoplay false and volume 50 tags.
        has(run("inv Steve"), "0: NOTE_BLOCK x2 name=\"Boombox\"", "boombox:autoplay=false", "boombox:volume=50");
    }

    @Test
    void lobbyCreateGivesAnAutoPlayBoombox() {
        start();
        run("join Steve", "perm Steve boombox.lobby.create");
        has(run("cmd Steve boombox lobby create"), "[Steve] You got a boombox");
        has(run("inv Steve"), "0: NOTE_BLOCK x1 name=\"Lobby boombox\"", "boombox:autoplay=true");
        // The console can give a lobby box to a named player.
        has(run("boombox lobby create Steve", "inv Steve"), "0: NOTE_BLOCK x2 name=\"Lobby boombox\"");
    }

    @Test
    void uploadRegistersFreeFiles() throws Exception {
        start();
        music("Cool Tune");
        music("Cool-Tune");
        run("join Steve", "op Steve");
        run("cmd Steve boombox upload", "ticks 2");
        has(run("msgs Steve"), "The process has begun", "New songs added");
        // The space in the name becomes an underscore in both the file name and the song id.
        assertTrue(Files.exists(dir.resolve("plugins/BoomBox/Music/Cool_Tune.nbs")));
        has(songsList(), "Cool_Tune:", "&aCool_Tune");
        assertEquals(1, stats("Cool_Tune"));
        // two names that clean alike keep two files and two songs
        try (var files = Files.list(dir.resolve("plugins/BoomBox/Music"))) {
            assertEquals(2, files.count());
        }
        // Both ids start with Cool_Tune, so the second file got its own distinct id.
        assertEquals("2", db("SELECT COUNT(*) FROM SONG_STATS WHERE song_id LIKE 'Cool_Tune%'"));
    }

    @Test
    void importBringsTheBundledSongs() throws Exception {
        start();
        run("join Steve", "op Steve");
        run("cmd Steve boombox import", "ticks 2");
        has(run("msgs Steve"), "The process has begun", "New songs added");
        // Import registers all 24 bundled songs.
        assertEquals(24, plugin.getSongsConfig().getSongs().size());
        assertTrue(Files.exists(dir.resolve("plugins/BoomBox/Music/What_is_Love.nbs")));
        has(songsList(), "Africa:", "What_is_Love:");
        assertEquals(1, stats("Megalovania"));
    }

    @Test
    void loadAddsOneSong() throws Exception {
        start();
        music("Tune");
        // Arguments are file name, title words and then price, so the title here is My new Tune.
        has(run("boombox load Tune My new Tune 2.5", "ticks 2"), "New song added");
        has(songsList(), "Tune:", "title: My new Tune", "price: 2.5");
        assertEquals(1, stats("Tune"));
        // Tab completion for remove lists the loaded song ids.
        has(run("tab console boombox remove x"), "Tune");
    }

    @Test
    void removeDropsTheSong() throws Exception {
        start();
        music("Tune");
        run("boombox load Tune Tune 0", "ticks 2");
        has(run("boombox remove Tune", "ticks 2"), "Song deleted");
        assertFalse(songsList().contains("Tune:"));
        assertEquals(0, stats("Tune"));
        // Removing the song leaves its .nbs file on disk.
        assertTrue(Files.exists(dir.resolve("plugins/BoomBox/Music/Tune.nbs")));
        assertEquals("[]", run("tab console boombox remove x").strip());
    }

    @Test
    void turnoffStopsBoxesAndReturnsCarriedOnes() {
        start();
        // Alex imports songs and carries a box, while Steve opens his own placed box.
        run("join Alex", "op Alex", "cmd Alex boombox import", "ticks 2", "cmd Alex boombox create", "place Alex 3 64 0",
                "ticks 1", "click Alex right 3 64 0 sneak", "ticks 1");
        openBoombox("Steve");
        run("slot Steve 4 left", "ticks 40");
        has(run("sounds Steve"), "note_block");
        has(run("boombox turnoff"), "All boomboxes were off");
        run("clear Steve", "ticks 40");
        // After turnoff no sound reaches Steve in 40 ticks, his screen is closed and Alex's
        // carried box is back as an item.
        assertEquals("", run("sounds Steve"));
        has(run("screen Steve"), "No screen open");
        has(run("inv Alex"), "NOTE_BLOCK x1 name=\"Boombox\"");
    }

    @Test
    void noArgsOpensTheCarriedBox() {
        start();
        run("join Steve", "op Steve", "cmd Steve boombox create", "place Steve 0 64 0", "ticks 1",
                "click Steve right 0 64 0 sneak", "ticks 1");
        // With no arguments, a carrier gets his carried box's screen, whose slot 8 holds Put it
        // back.
        has(run("cmd Steve boombox", "ticks 1", "screen Steve"), "Screen \"Boombox\"", "8: ENDER_CHEST x1 name=\"Put it back\"");
    }

    @Test
    void helpPages() {
        start();
        run("join Steve");
        has(run("cmd Steve boombox help"), "Help title", "/boombox create [player]");
        has(run("cmd Steve boombox help 2"), "Help title", "/boombox upload");
        // Page 9 is past the last page, and the first page is shown.
        has(run("cmd Steve boombox help 9"), "/boombox create [player]");
    }

    @Test
    void tabCompletion() throws Exception {
        // The file is copied before start, so it is in the Music folder when the plugin starts.
        music("Tune");
        start();
        run("join Steve", "op Steve", "join Alex");
        // An op sees every subcommand, while a player with no nodes sees only help.
        assertEquals("[lobby, create, load, remove, upload, import, turnoff, reload, help]", run("tab Steve boombox x").strip());
        assertEquals("[help]", run("tab Alex boombox x").strip());
        assertEquals("[create]", run("tab Steve boombox lobby x").strip());
        assertEquals("[Alex, Steve]", run("tab console boombox create x").strip());
        // Without the right permission Alex is offered no player names.
        assertEquals("[]", run("tab Alex boombox create x").strip());
        assertEquals("[]", run("tab Alex boombox lobby create x").strip());
        assertEquals("[Alex, Steve]", run("tab console boombox lobby create x").strip());
        assertEquals("[Tune]", run("tab console boombox load x").strip());
    }

    @Test
    void permissionsAreChecked() {
        start();
        run("join Steve", "join Alex");
        for (String c : new String[] {"reload", "create", "create Steve", "lobby create", "lobby create Steve", "upload",
                "import", "load Tune a 1", "remove Tune", "turnoff"})
            has(run("cmd Alex boombox " + c), "[Alex] You dont have the permission");
        run("perm Alex boombox.create", "perm Alex boombox.lobby.create");
        has(run("cmd Alex boombox create Alex", "cmd Alex boombox lobby create Alex"), "[Alex] You got a boombox");
        // With boombox.create and boombox.lobby.create Alex may give only to himself, and even
        // alex in lower case is refused.
        for (String c : new String[] {"create Steve", "create alex", "lobby create Steve"})
            has(run("cmd Alex boombox " + c), "[Alex] You dont have the permission");
        has(run("inv Steve"), "Held slot");
        // No note block reached Steve, so none of the refused gives went through.
        assertFalse(run("inv Steve").contains("NOTE_BLOCK"));
    }

    @Test
    void wrongArgumentsOfflinePlayersAndConsole() {
        start();
        run("join Steve", "op Steve");
        // load needs a title and a numeric price that is not negative.
        for (String c : new String[] {"load Tune", "load Tune My abc", "load Tune My -1"})
            has(run("boombox " + c), "Song upload format");
        // An unknown subcommand, a non-numeric help page, no arguments from a non-carrier and too
        // many arguments all count as wrong commands.
        for (String c : new String[] {"foo", "help x", "", "create a b c"})
            has(run("cmd Steve boombox " + c), "[Steve] Wrong command");
        for (String c : new String[] {"create Nobody", "lobby create Nobody"})
            has(run("boombox " + c), "Player is not online");
        // From the console, subcommands that need a player say so.
        for (String c : new String[] {"foo", "help", "create", "lobby create"})
            has(run("boombox " + c), "You are not the player");
    }

    @Test
    void songChecks() throws Exception {
        start();
        music("Tune");
        run("join Steve", "op Steve", "boombox load Tune Tune 1", "ticks 2", "clear Steve");
        has(run("cmd Steve boombox load Tune Again 1"), "Song already exists");
        has(run("boombox load Missing Gone 1"), "Music file is not exists");
        has(run("cmd Steve boombox remove Nope"), "Song is not exists");
        // Refusals sent to a player also play the villager no sound.
        has(run("sounds Steve"), "entity.villager.no");
        // A failed load creates no file.
        assertFalse(Files.exists(dir.resolve("plugins/BoomBox/Music/Missing.nbs")));
    }

    @Test
    void commonDelayOfTenSeconds() {
        start();
        run("join Steve", "op Steve");
        has(run("cmd Steve boombox turnoff"), "All boomboxes were off");
        // A second turnoff right after is refused, and import is blocked too. The console is not
        // delayed. After 200 ticks, 10 seconds at 20 per second, Steve may run upload again.
        has(run("cmd Steve boombox turnoff"), "[Steve] Wait message");
        assertFalse(run("cmd Steve boombox import").contains("process has begun"));
        has(run("boombox turnoff"), "All boomboxes were off");
        run("ticks 200");
        has(run("cmd Steve boombox upload"), "The process has begun");
    }

    @Test
    void oggModeHasNoSongCommands() {
        start("v1_21_R7", Map.of("Use custom ogg songs", true), "Vault", "PlaceholderAPI");
        run("join Steve", "op Steve");
        for (String c : new String[] {"upload", "import", "load Tune My 1", "remove song1"})
            has(run("cmd Steve boombox " + c), "[Steve] Wrong command");
        has(run("boombox upload"), "You are not the player");
        assertEquals("[lobby, create, turnoff, reload, help]", run("tab Steve boombox x").strip());
        // Items made in ogg mode carry locked and headphones tags set to true.
        has(run("cmd Steve boombox create", "inv Steve"), "boombox:locked=true", "boombox:headphones=true");
        // No songs_list.yml is written in ogg mode.
        assertFalse(Files.exists(dir.resolve("plugins/BoomBox/songs_list.yml")));
    }

    @Test
    void apiModeHasNoCommandButFactories() {
        // Clears the static factories first, so the non-null results below prove this start set
        // them again.
        com.github.Dorrenor.boomboxapi.BoomBoxAPI.setNbsFactory(null);
        com.github.Dorrenor.boomboxapi.BoomBoxAPI.setSoundFactory(null);
        start("v1_21_R7", Map.of("Use the plugin only as an API", true), "Vault", "PlaceholderAPI");
        has(run("boombox reload"), "Unknown command");
        run("join Steve");
        has(run("papi Steve %boombox_radio_song%"), "%boombox_radio_song%");
        assertTrue(com.github.Dorrenor.boomboxapi.BoomBoxAPI.getNbsFactory().get() != null);
        assertTrue(com.github.Dorrenor.boomboxapi.BoomBoxAPI.getSoundFactory().get() != null);
    }
}
