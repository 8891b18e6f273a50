/*
 * Walks through the main screen, the catalog and the playlist with scripted clicks, checking item
 * names, sounds and the values stored in the boomboxes and song_stats tables. Most tests open a
 * fresh box with open and click with press, which waits out the one-second click delay so clicks
 * one after another are never refused for timing. Slots are read back with item. The playlist
 * helper takes and queues songs in the catalog and returns to the main screen, so tests that play
 * music call it first. Closing a sub-screen returns to the main screen after three ticks, and
 * closing the main screen ends the session.
 */
package org.dorrenor.boombox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import standin.plugins.MoneyPlugin;

/** The main screen, the catalog and the playlist, driven by GUI clicks. */
class GuiScreensTest extends PluginTestBase {
    /**
     * REJECT marks a refused click and CLICK a button that acted. NOTE, with spaces on both sides,
     * matches any sound played in the RECORDS category.
     */
    static final String REJECT = "block.note_block.bass MASTER", CLICK = "ui.button.click", NOTE = " RECORDS ";

    private void open(boolean importSongs) {
        start();
        // The import fills the catalog that the catalog and playlist tests use; without it the
        // catalog is empty, which the radio test needs at first.
        if (importSongs) run("boombox import", "ticks 5");
        openBoombox("Steve");
        run("clear Steve");
    }

    /** Clicks a slot, waits out the 1 s delay and returns the messages and sounds meanwhile. */
    private String press(int slot, String how) {
        // Twenty-one ticks are one more than the twenty-tick delay, so the next press is accepted.
        // The result also holds every sound played during those ticks.
        return run("slot Steve " + slot + " " + how, "ticks 21", "msgs Steve", "sounds Steve", "clear Steve");
    }

    private String item(int slot) {
        return run("screen Steve").lines().filter(l -> l.startsWith(slot + ": ")).findFirst().orElse("none");
    }

    /** From the main screen: buys each song in the catalog, adds it to the playlist, back to main. */
    private void playlist(String... ids) {
        run("slot Steve 0 left", "ticks 1");
        for (String id : ids) {
            // slotOf gives the catalog slot of a song id. The left click takes or buys the song
            // and the right click then adds it to the playlist; both need the song taken first.
            int slot = slotOf(id);
            press(slot, "left");
            press(slot, "right");
        }
        // The close and three ticks bring back the main screen, and clear drops the sounds of
        // these set-up clicks.
        run("close Steve", "ticks 3", "clear Steve");
    }

    @Test
    void mainScreenAndNavigation() {
        open(true);
        String s = run("screen Steve");
        for (String b : List.of("Screen \"Boombox\" 27 slots", "0: BOOK", "1: WRITABLE_BOOK", "2: MUSIC_DISC_CHIRP", "3: PAPER",
                "4: BELL", "5: COMPASS", "6: LEVER x1 name=\"Unlocked\"", "7: GRAY_DYE x1 name=\"Headphones off\"",
                "8: CHEST x1 name=\"Take it along\"", "9: RED_DYE", "10: CLOCK x1 name=\"Speed 100%\"", "11: LIME_DYE",
                "12: ARROW", "13: EMERALD x1 name=\"Play\"", "14: SPECTRAL_ARROW", "16: NOTE_BLOCK x1 name=\"Volume 50%\"",
                "18: BLACK_STAINED_GLASS_PANE"))
            assertTrue(s.contains(b), b + "\n" + s);
        // Titles are indexed by slot. Index 4 is left empty because slot 4 opens no screen and is
        // skipped by the loop.
        String[] titles = {"Catalog", "Playlist", "Records", "Statistics", "", "Settings"};
        for (int slot : new int[]{0, 1, 2, 3, 5}) {
            // Each sub-screen is closed again. Finding the Catalog book at slot 0 afterwards shows
            // the return to the main screen.
            String out = run("slot Steve " + slot + " left", "ticks 1", "screen Steve", "sounds Steve", "clear Steve", "close Steve", "ticks 3");
            assertTrue(out.contains("Screen \"" + titles[slot] + "\"") && out.contains(CLICK), out);
            assertTrue(item(0).contains("BOOK x1 name=\"Catalog\""));
        }
    }

    @Test
    void radioOnAndOff() {
        open(false);
        // The radio at slot 4 is refused while no songs are imported, and starts once they are.
        assertTrue(press(4, "left").contains(REJECT));
        run("boombox import", "ticks 5");
        // The extra twenty ticks let the first notes sound, so NOTE can be found.
        String on = press(4, "left") + run("ticks 20", "sounds Steve");
        assertTrue(on.contains(CLICK) && on.contains(NOTE), on);
        assertTrue(item(13).contains("REDSTONE x1 name=\"Pause "), item(13));
        assertTrue(run("bars").contains("viewers=[Steve]"), run("bars"));
        press(4, "left");
        assertTrue(item(13).contains("EMERALD"));
        assertFalse(run("ticks 20", "sounds Steve").contains(NOTE));
    }

    @Test
    void playPause() {
        open(true);
        // Play at slot 13 is refused while the playlist is empty.
        assertTrue(press(13, "left").contains(REJECT));
        playlist("Faded");
        assertTrue(press(13, "left").contains(NOTE));
        // After pausing and resuming, the time in the lore goes on from where it stopped instead
        // of starting again at 00:00.
        assertTrue(item(13).contains("name=\"Pause Faded\" lore=[00:02/00:06]"), item(13));
        press(13, "left");
        assertTrue(item(13).contains("EMERALD"));
        assertFalse(run("ticks 10", "sounds Steve").contains(NOTE));
        press(13, "left");
        assertTrue(item(13).contains("name=\"Pause Faded\" lore=[00:04/00:06]"), item(13));
    }

    @Test
    void previousAndNextSong() {
        open(true);
        playlist("Faded", "Rude");
        // Next with nothing playing starts the first playlist song. A second Next goes to Rude,
        // and Previous at 12 returns to Faded.
        press(14, "left");
        assertTrue(item(13).contains("Pause Faded"), item(13));
        press(14, "left");
        assertTrue(item(13).contains("Pause Rude"), item(13));
        press(12, "left");
        assertTrue(item(13).contains("Pause Faded"), item(13));
        press(4, "left");
        // Once the radio is started at slot 4, Next is refused.
        assertTrue(press(14, "left").contains(REJECT));
    }

    @Test
    void volume() throws Exception {
        open(false);
        // Left adds 10, right and shift-click each take 10 off. From 40, six left clicks reach the
        // 100 maximum and the seventh is refused.
        press(16, "left");
        assertTrue(item(16).contains("Volume 60%"));
        assertEquals("60", db("SELECT volume FROM boomboxes"));
        press(16, "right");
        assertTrue(item(16).contains("Volume 50%"));
        press(16, "shift");
        assertTrue(item(16).contains("Volume 40%"));
        for (int i = 0; i < 6; i++) press(16, "left");
        assertTrue(press(16, "left").contains(REJECT));
        assertTrue(item(16).contains("Volume 100%"));
        assertEquals("100", db("SELECT volume FROM boomboxes"));
    }

    @Test
    void acceleration() throws Exception {
        open(false);
        // Slot 11 raises speed by 50, from 100 to 150, and slot 9 lowers it. 200 is the top, so
        // the third raise is refused.
        press(11, "left");
        assertTrue(item(10).contains("Speed 150%"));
        assertEquals("150", db("SELECT acceleration FROM boomboxes"));
        press(11, "left");
        assertTrue(press(11, "left").contains(REJECT));
        assertTrue(item(10).contains("Speed 200%"));
        press(9, "left");
        assertTrue(item(10).contains("Speed 150%"));
    }

    @Test
    void headphones() throws Exception {
        open(true);
        playlist("Faded");
        // Alex joins only as a listener. With headphones on he hears nothing while Steve hears the
        // song; once they are off, the notes reach him within five ticks.
        run("join Alex");
        press(7, "left");
        assertTrue(item(7).contains("LIME_DYE x1 name=\"Headphones on\""));
        assertEquals("1", db("SELECT is_headphones FROM boomboxes"));
        assertTrue(press(13, "left").contains(NOTE));
        assertFalse(run("sounds Alex").contains(NOTE));
        press(7, "left");
        assertTrue(run("ticks 5", "sounds Alex").contains(NOTE));
        assertEquals("0", db("SELECT is_headphones FROM boomboxes"));
    }

    @Test
    void lock() throws Exception {
        open(false);
        // Each click toggles the lock, stored as 1 or 0 in is_locked.
        press(6, "left");
        assertTrue(item(6).contains("TRIPWIRE_HOOK x1 name=\"Locked\""));
        assertEquals("1", db("SELECT is_locked FROM boomboxes"));
        press(6, "left");
        assertTrue(item(6).contains("LEVER x1 name=\"Unlocked\""));
        assertEquals("0", db("SELECT is_locked FROM boomboxes"));
    }

    @Test
    void pocketAndGiveBack() throws Exception {
        open(false);
        // Taking the box along leaves no row and turns slot 8 into Put it back, but puts no note
        // block into the inventory yet. The second click closes the screen and gives the Boombox
        // item.
        press(8, "left");
        assertTrue(item(8).contains("ENDER_CHEST x1 name=\"Put it back\""), item(8));
        assertEquals("0", db("SELECT count(*) FROM boomboxes"));
        assertFalse(run("inv Steve").contains("NOTE_BLOCK"));
        press(8, "left");
        assertTrue(run("screen Steve").contains("No screen open"));
        assertTrue(run("inv Steve").contains("NOTE_BLOCK x1 name=\"Boombox\""));
    }

    @Test
    void backNavigationAndSessionEnd() {
        open(false);
        // Slot 5 opens Settings and its slot 11 opens Particles. Each close goes one screen back:
        // Particles, Settings, the main screen, then none.
        run("slot Steve 5 left", "ticks 1", "slot Steve 11 left", "ticks 1");
        assertTrue(run("screen Steve").contains("Screen \"Particles\""));
        assertTrue(run("close Steve", "ticks 3", "screen Steve").contains("Screen \"Settings\""));
        assertTrue(run("close Steve", "ticks 3", "screen Steve").contains("Screen \"Boombox\""));
        assertTrue(run("close Steve", "ticks 3", "screen Steve").contains("No screen open"));
        // A new right-click after the session ended opens the main screen with no already-open
        // message, so closing the last screen releases the box.
        String again = run("click Steve right 0 64 0", "ticks 1", "msgs Steve", "screen Steve");
        assertTrue(again.contains("Screen \"Boombox\"") && !again.contains("already open"), again);
    }

    @Test
    void livePlayButton() {
        open(true);
        playlist("Faded");
        press(13, "left");
        assertTrue(item(13).contains("lore=[00:02/00:06]"), item(13));
        // Ten ticks with no click move the label from 00:02 to 00:03, so the play button refreshes
        // while the main screen stays open.
        run("ticks 10");
        assertTrue(item(13).contains("lore=[00:03/00:06]"), item(13));
    }

    @Test
    void catalogPages() {
        open(true);
        String cat = run("slot Steve 0 left", "ticks 1", "screen Steve");
        assertTrue(cat.contains("Screen \"Catalog\" 54 slots") && cat.contains("49: PAPER x1 name=\"Page 1\"")
                && cat.contains("46: LIME_WOOL x1 name=\"All songs (shown)\"") && cat.contains("47: WHITE_WOOL"), cat);
        // Page 1 holds 21 songs and page 2 the remaining 3. Reopening the catalog starts again at
        // page 1 with Faded at slot 10.
        assertEquals(21, cat.split("tags=\\{boombox:boombox=").length - 1);
        assertTrue(cat.contains("lore=[Free, Left click: take, Auditions: 0, Purchases: 0, Length: 00:06] tags={boombox:boombox=Faded}"), cat);
        String p2 = run("clear Steve", "slot Steve 53 left", "ticks 1", "screen Steve", "sounds Steve");
        assertTrue(p2.contains("name=\"Page 2\"") && p2.contains("item.book.page_turn"), p2);
        assertEquals(3, p2.split("tags=\\{boombox:boombox=").length - 1);
        run("close Steve", "ticks 3", "slot Steve 0 left", "ticks 1");
        assertTrue(item(49).contains("Page 1") && item(10).contains("boombox=Faded}"));
    }

    @Test
    void filtersAndSorting() {
        open(true);
        run("slot Steve 0 left", "ticks 1");
        // Rude and Africa are taken and Rude is also added to the playlist. The filter at 47 then
        // shows only these two, in slots 10 and 11, and clicking it again makes no click sound.
        int rude = slotOf("Rude"), africa = slotOf("Africa");
        press(rude, "left");
        press(africa, "left");
        press(rude, "right");
        press(africa, "left");
        String bought = run("slot Steve 47 left", "ticks 1", "screen Steve", "sounds Steve", "clear Steve");
        assertTrue(bought.contains("47: LIME_WOOL") && bought.contains("46: WHITE_WOOL") && bought.contains(CLICK), bought);
        assertEquals(Set.of("Rude", "Africa"), Set.of(item(10).replaceAll(".*=|}", ""), item(11).replaceAll(".*=|}", "")));
        assertEquals("none", item(12));
        assertFalse(run("slot Steve 47 left", "ticks 1", "sounds Steve").contains(CLICK));
        // Slot 48 leaves only Rude, the song added with a right click.
        run("slot Steve 48 left", "ticks 1");
        assertTrue(item(10).contains("boombox=Rude}") && item(11).equals("none"));
        // Slots 50 and 51 reorder the list. The asserts fix only which song comes first and that
        // slot 34 is filled after 50.
        run("slot Steve 50 left", "ticks 1");
        assertTrue(item(10).contains("boombox=Africa}") && item(34).contains("boombox="));
        run("slot Steve 51 left", "ticks 1");
        assertTrue(Set.of("Rude", "Africa").contains(item(10).replaceAll(".*=|}", "")), item(10));
        // Going to page 2 under all songs and then choosing the filter at 47 keeps page 2
        // selected, and it is empty because both songs fit on page 1.
        run("slot Steve 46 left", "ticks 1", "slot Steve 53 left", "ticks 1", "slot Steve 47 left", "ticks 1");
        assertTrue(item(49).contains("Page 2") && item(10).equals("none"));
    }

    @Test
    void buyFreeAndPricedSong() throws Exception {
        start();
        load("Free", "Faded", 0);
        load("Paid", "Africa", 1500);
        openBoombox("Steve");
        run("slot Steve 0 left", "ticks 1", "clear Steve");
        int free = slotOf("Free"), paid = slotOf("Paid");
        // Prices use a thousands separator, so 1500 is shown as 1,500.
        assertTrue(item(paid).contains("lore=[Price: 1,500, Left click: buy"), item(paid));
        String out = press(free, "left");
        // Taking a free song plays the level-up sound without the bought message and raises own in
        // song_stats to 1.
        assertTrue(out.contains("entity.player.levelup") && !out.contains("You bought"), out);
        assertTrue(item(free).contains("lore=[Purchased"));
        assertEquals("Free", db("SELECT catalog_list FROM boomboxes"));
        assertEquals("1", db("SELECT own FROM song_stats WHERE song_id = 'Free'"));
        run("balance Steve Vault 2000");
        assertTrue(press(paid, "left").contains("You bought a new music"));
        assertEquals("Free,Paid", db("SELECT catalog_list FROM boomboxes"));
        // 2000 minus the price of 1500 leaves 500.0. catalog_list keeps the songs in the order
        // they were taken, comma-separated.
        assertEquals(500.0, MoneyPlugin.of("Vault").get(server.getPlayerExact("Steve").getUniqueId()));
    }

    @Test
    void playOwnedSong() throws Exception {
        start();
        load("Free", "Faded", 0);
        load("Other", "Rude", 0);
        openBoombox("Steve");
        run("slot Steve 0 left", "ticks 1", "clear Steve");
        int free = slotOf("Free");
        press(free, "left");
        press(slotOf("Other"), "left");
        // Once taken, a left click plays the song and counts one audition. A repeat click while it
        // plays gives no click sound and adds no second audition.
        String play = press(free, "left");
        assertTrue(play.contains(NOTE) && play.contains(CLICK), play);
        assertFalse(press(free, "left").contains(CLICK));
        assertEquals("1", db("SELECT auditions FROM song_stats WHERE song_id = 'Free'"));
        // Catalog playback does not go on to another song: after forty more ticks the main screen
        // shows the play button.
        run("ticks 40", "close Steve", "ticks 3");
        assertTrue(item(13).contains("EMERALD"), item(13));
    }

    @Test
    void addAndRemovePlaylist() throws Exception {
        start();
        load("Free", "Faded", 0);
        load("Other", "Rude", 0);
        openBoombox("Steve");
        run("slot Steve 0 left", "ticks 1", "clear Steve");
        int free = slotOf("Free");
        // A right click on a song not yet taken does not add it to the playlist.
        assertFalse(press(slotOf("Other"), "right").contains(CLICK));
        press(free, "left");
        press(free, "right");
        assertTrue(item(free).contains("lore=[In the playlist"), item(free));
        assertEquals("Free", db("SELECT playlist_list FROM boomboxes"));
        // A second right click removes the song, leaving playlist_list empty and the lore back at
        // Purchased.
        press(free, "right");
        assertTrue(item(free).contains("lore=[Purchased"), item(free));
        assertEquals("", db("SELECT playlist_list FROM boomboxes"));
    }

    @Test
    void playlistPages() {
        open(true);
        playlist("Faded", "Rude");
        run("slot Steve 1 left", "ticks 1");
        assertTrue(run("screen Steve").contains("Screen \"Playlist\"") && item(49).contains("Page 1"));
        assertTrue(item(10).contains("boombox=Faded}") && item(11).contains("boombox=Rude}"));
        // Both songs fit on page 1, so page 2 exists but is empty, and slot 45 returns to page 1.
        run("slot Steve 53 left", "ticks 1");
        assertTrue(item(49).contains("Page 2") && item(10).equals("none"));
        run("slot Steve 45 left", "ticks 1");
        assertTrue(item(49).contains("Page 1") && item(10).contains("boombox=Faded}"));
    }

    @Test
    void playPlaylistSong() {
        open(true);
        playlist("Faded", "Rude");
        run("slot Steve 1 left", "ticks 1");
        // Slot 11 holds Rude, the second playlist song. Started from the playlist, it is followed
        // by Faded after it ends, as the main screen shows 45 ticks later.
        assertTrue(press(11, "left").contains(NOTE));
        run("close Steve", "ticks 3");
        assertTrue(item(13).contains("Pause Rude"), item(13));
        run("ticks 45");
        assertTrue(item(13).contains("Pause Faded"), item(13));
    }
}
