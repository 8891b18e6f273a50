/*
 * Drives the boombox screens with scripted clicks and checks each refusal: too little money or no
 * usable money source, a guest using owner-only buttons, the one-second click delay, a permission
 * lost while a screen is open, OGG mode, and page arrows at the first and last page. Each test
 * starts the server, opens a box, clicks with press and reads the reply from the messages and
 * sounds that press collects. It then checks the screen with item or the stored row with db. Some
 * tests restart the server midway with start, so the player must rejoin and reopen the box by
 * hand.
 */
package org.dorrenor.boombox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;
import standin.plugins.MoneyPlugin;

/** Error paths of the main, catalog and playlist screens: money, access, the click delay, permission, OGG mode, page bounds. */
class GuiErrorPathsTest extends PluginTestBase {
    /**
     * REJECT is the bass note played for a refused click. WAIT and NOT_YOURS are matched as parts
     * of collected messages, so any change in the plugin's wording must be made here too.
     */
    static final String REJECT = "block.note_block.bass MASTER", WAIT = "Wait message", NOT_YOURS = "Its not your boombox";

    /** Clicks a slot of the player's screen and returns the event line, messages and sounds one tick later. */
    private String press(String player, int slot, String how) {
        // The trailing clear empties the player's collected messages and sounds, so each press
        // reports only what its own click caused. The single tick lets the reaction run but does
        // not wait out the one-second delay, which is why tests add ticks 20 between presses.
        return run("slot " + player + " " + slot + " " + how, "ticks 1", "msgs " + player, "sounds " + player, "clear " + player);
    }

    private String item(String player, int slot) {
        // Lines are matched on the slot number followed by a colon and a space, so slot 1 never
        // matches the line of slot 16. An empty slot gives the text none, which tests compare
        // directly.
        return run("screen " + player).lines().filter(l -> l.startsWith(slot + ": ")).findFirst().orElse("none");
    }

    @Test
    void notEnoughMoneyAndNoMoneySource() throws Exception {
        start();
        load("Paid", "Africa", 100);
        load("Free", "Faded", 0);
        openBoombox("Steve");
        // Steve gets 50 on Vault and opens the catalog from main slot 0. The clear drops the
        // sounds of opening before the song priced 100 is tried.
        run("balance Steve Vault 50", "slot Steve 0 left", "ticks 1", "clear Steve");
        String out = press("Steve", slotOf("Paid"), "left");
        assertTrue(out.contains("Havent enough money") && out.contains(REJECT), out);
        // An empty catalog_list shows that the refused purchase stored nothing.
        assertEquals("", db("SELECT catalog_list FROM boomboxes"));

        // The restart lists no money plugin, so the priced song is still refused while the free
        // song can be taken.
        start("v1_21_R7", Map.of());
        // After a restart Steve must rejoin, regain op and right-click the box at 0 64 0 again
        // before slot 0 opens the catalog.
        run("join Steve", "op Steve", "click Steve right 0 64 0", "ticks 1", "slot Steve 0 left", "ticks 1");
        assertTrue(press("Steve", slotOf("Paid"), "left").contains("Havent enough money"));
        // Twenty ticks let the one-second click delay pass, so the next press is not answered with
        // the wait message.
        run("ticks 20");
        assertTrue(press("Steve", slotOf("Free"), "left").contains("entity.player.levelup"));
        // Two ticks give the taken song time to reach the database before it is read.
        run("ticks 2");
        assertEquals("Free", db("SELECT catalog_list FROM boomboxes"));
    }

    /** CoinsEngine as the only source: an id it does not know pays nothing, its own currency pays. */
    @Test
    void coinsEngineCurrencyMustExist() throws Exception {
        // Vault is off and CoinsEngine is the only plugin, but the configured id gems is not the
        // currency the 500 was put on, so the purchase is refused.
        start("v1_21_R7", Map.of("Vault enabled", false, "CoinsEngine currency id", "gems"), "CoinsEngine");
        load("Paid", "Africa", 100);
        openBoombox("Steve");
        run("balance Steve CoinsEngine 500", "slot Steve 0 left", "ticks 1", "clear Steve");
        assertTrue(press("Steve", slotOf("Paid"), "left").contains("Havent enough money"));

        start("v1_21_R7", Map.of("Vault enabled", false, "CoinsEngine currency id", "coins"), "CoinsEngine");
        run("join Steve", "op Steve", "balance Steve CoinsEngine 500", "click Steve right 0 64 0", "ticks 1", "slot Steve 0 left", "ticks 1");
        press("Steve", slotOf("Paid"), "left");
        run("ticks 2");
        assertEquals("Paid", db("SELECT catalog_list FROM boomboxes"));
        // The price of 100 taken from 500 leaves 400.0 on Steve's CoinsEngine balance.
        assertEquals(400.0, MoneyPlugin.of("CoinsEngine").get(server.getPlayerExact("Steve").getUniqueId()));
    }

    @Test
    void guestAndOwnerAccess() throws Exception {
        start();
        load("Free", "Faded", 0);
        // Steve creates and places the box, so he owns it. Alex has only boombox.use and opens the
        // same block as a guest.
        run("join Steve", "perm Steve boombox.create", "perm Steve boombox.place", "perm Steve boombox.use",
                "cmd Steve boombox create", "place Steve 0 64 0", "ticks 1",
                "join Alex", "perm Alex boombox.use", "click Alex right 0 64 0", "ticks 1", "clear Alex");
        // Volume at slot 16 stays open to guests: one left click raises it from 50 to 60 percent.
        press("Alex", 16, "left");
        assertTrue(item("Alex", 16).contains("Volume 60%"));
        // The lock at slot 6 is owner-only, so the guest gets NOT_YOURS and the box stays
        // Unlocked.
        assertTrue(press("Alex", 6, "left").contains(NOT_YOURS));
        assertTrue(item("Alex", 6).contains("Unlocked"));
        // Slot 5 opens the settings screen, where slot 15 is also refused for the guest.
        run("slot Alex 5 left", "ticks 1");
        assertTrue(press("Alex", 15, "left").contains(NOT_YOURS));
        // Closing a sub-screen returns to the main screen after a few ticks. There slot 0 opens
        // the catalog, where taking the song at slot 10 is refused and catalog_list stays empty.
        run("close Alex", "ticks 3", "slot Alex 0 left", "ticks 1");
        assertTrue(press("Alex", 10, "left").contains(NOT_YOURS));
        assertEquals("", db("SELECT catalog_list FROM boomboxes"));
        // Two closes take Alex from the catalog to the main screen and then out, after which the
        // owner opens the box and his lock click goes through.
        run("close Alex", "ticks 3", "close Alex", "ticks 3", "click Steve right 0 64 0", "ticks 1");
        assertFalse(press("Steve", 6, "left").contains(NOT_YOURS));
        assertTrue(item("Steve", 6).contains("Locked"));
    }

    @Test
    void oneSecondDelay() {
        start();
        openBoombox("Steve");
        run("clear Steve");
        // Slot 14 is the next-song arrow, refused while nothing plays. The refused click still
        // starts the one-second delay, so the press right after it gets only WAIT.
        assertTrue(press("Steve", 14, "left").contains(REJECT));
        String again = press("Steve", 14, "left");
        assertTrue(again.contains(WAIT) && !again.contains(REJECT), again);
        run("ticks 20");
        // Slot 9 lowers speed from 100 to 50 percent, the lowest value.
        press("Steve", 9, "left");
        assertTrue(item("Steve", 10).contains("Speed 50%"));
        String bottom = press("Steve", 9, "left");
        // The press at the bottom bound comes one tick after the last change yet gives REJECT
        // without WAIT, while the in-range raise at slot 11 right after gets WAIT and leaves speed
        // at 50. So a click past the range is refused even inside the delay.
        assertTrue(bottom.contains(REJECT) && !bottom.contains(WAIT), bottom);
        assertTrue(press("Steve", 11, "left").contains(WAIT));
        assertTrue(item("Steve", 10).contains("Speed 50%"));
    }

    @Test
    void useMissingWhileScreenOpen() {
        start();
        openBoombox("Steve");
        // Op is removed only after the screen is open, so the next click finds boombox.use
        // missing. The event is cancelled and volume stays at 50 percent.
        server.getPlayerExact("Steve").setOp(false);
        String out = press("Steve", 16, "left");
        assertTrue(out.contains("InventoryClickEvent cancelled") && out.contains("You dont have the permission"), out);
        assertTrue(item("Steve", 16).contains("Volume 50%"));
    }

    @Test
    void oggModeCatalogAndSoundPlayer() {
        start("v1_21_R7", Map.of("Use custom ogg songs", true), "Vault");
        openBoombox("Steve");
        // In OGG mode the main screen has no items at slots 4, 6 and 7.
        assertEquals("none", item("Steve", 4));
        assertEquals("none", item("Steve", 6));
        assertEquals("none", item("Steve", 7));
        String cat = run("slot Steve 0 left", "ticks 1", "screen Steve");
        // Splitting on the tag and taking one off the piece count gives the number of items
        // carrying a song id: two in OGG mode.
        assertEquals(2, cat.split("tags=\\{boombox:boombox=").length - 1);
        assertTrue(cat.contains("name=\"Song one\" lore=[A resource pack song, Free, Left click: take, Auditions: 0, Purchases: 0, Length: 02:00]"), cat);
        assertTrue(cat.contains("name=\"Song two\" lore=[A resource pack song, Price: 100"), cat);
        int song = slotOf("song1");
        // The first left click takes the free song. After the twenty-tick wait, the second left
        // click plays it by its sound name.
        press("Steve", song, "left");
        run("ticks 20");
        assertTrue(press("Steve", song, "left").contains("play boombox.song1"));
        // Closing the catalog and waiting 20 ticks brings back the main screen, whose slot 13
        // shows Pause with the song's name.
        run("close Steve", "ticks 20");
        assertTrue(item("Steve", 13).contains("Pause Song one"), item("Steve", 13));
        // Pausing stops the sound in the RECORDS category and turns slot 13 back into the EMERALD
        // play item. After the delay the same button plays the song again.
        assertTrue(press("Steve", 13, "left").contains("stop boombox.song1 RECORDS"));
        assertTrue(item("Steve", 13).contains("EMERALD"));
        run("ticks 20");
        assertTrue(press("Steve", 13, "left").contains("play boombox.song1"));
    }

    @Test
    void pageBoundsReject() {
        start();
        // After the import the catalog has two pages, so the left arrow at 45 is refused on page 1
        // and the right arrow at 53 is refused on page 2.
        run("boombox import", "ticks 5");
        openBoombox("Steve");
        run("slot Steve 0 left", "ticks 1", "clear Steve");
        assertTrue(press("Steve", 45, "left").contains(REJECT));
        assertTrue(item("Steve", 49).contains("Page 1"));
        press("Steve", 53, "left");
        assertTrue(press("Steve", 53, "left").contains(REJECT));
        assertTrue(item("Steve", 49).contains("Page 2"));
        // Slot 1 opens the playlist. Although no song was added, its right arrow still reaches
        // page 2 and stops there.
        run("close Steve", "ticks 3", "slot Steve 1 left", "ticks 1");
        assertTrue(press("Steve", 45, "left").contains(REJECT));
        press("Steve", 53, "left");
        assertTrue(press("Steve", 53, "left").contains(REJECT));
        assertTrue(item("Steve", 49).contains("Page 2"));
    }
}
