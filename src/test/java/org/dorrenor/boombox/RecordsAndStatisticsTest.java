/*
 * Tests the records screen and the statistics screen through console commands. A disc is given to
 * the player, taken from slot 54 onto the cursor and clicked into a records slot. The stored set
 * is then read from the records column of BOOMBOXES as a comma-separated list in insertion order:
 * slot 1 gives "2", then slot 0 adds "1". The rules covered are owner-only insert and eject, the
 * 20-tick wait between actions, refusal of non-discs and wrong discs, config entries with an
 * unknown disc, and the top-ten lists after a purchase.
 */
package org.dorrenor.boombox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class RecordsAndStatisticsTest extends PluginTestBase {
    /**
     * Slot 2 of the main screen opens Records; the tick lets it open before its contents are
     * printed.
     */
    private String records(String p) {
        return run("slot " + p + " 2 left", "ticks 1", "screen " + p);
    }

    /** Puts a disc from the player's hotbar slot 0 on the cursor and clicks a records slot with it. */
    private void insert(String p, String disc, int slot) {
        run("give " + p + " " + disc, "slot " + p + " 54 left", "slot " + p + " " + slot + " left", "ticks 1");
    }

    private String records() throws Exception {
        return db("SELECT records FROM BOOMBOXES");
    }

    @Test
    void recordsScreen() {
        start();
        openBoombox("Steve");
        String s = records("Steve");
        assertTrue(s.contains("Screen \"Records\" 27 slots"), s);
        // Until a disc is inserted, each record shows as a GRAY_DYE named after the disc.
        assertTrue(s.contains("1: GRAY_DYE x1 name=\"Cat\" lore=[Music disc]") && s.contains("20: GRAY_DYE x1 name=\"Lava Chicken\""), s);
    }

    @Test
    void insertDiscFromCursor() throws Exception {
        start();
        openBoombox("Steve");
        records("Steve");
        run("clear Steve");
        insert("Steve", "MUSIC_DISC_CAT", 1);
        // An accepted disc leaves the cursor empty.
        assertEquals("empty", run("cursor Steve").trim());
        assertTrue(run("screen Steve").contains("1: MUSIC_DISC_CAT x1 name=\"Cat\""));
        // The Cat disc in slot 1 is stored as "2".
        assertEquals("2", records());
        String sounds = run("sounds Steve");
        assertTrue(sounds.contains("ui.button.click") && sounds.contains("entity.item_frame.add_item"), sounds);
    }

    @Test
    void playAndEjectStoredDisc() throws Exception {
        start();
        openBoombox("Steve");
        records("Steve");
        insert("Steve", "MUSIC_DISC_CAT", 1);
        // The 20 ticks get past the one-second wait; without them the second insert would be
        // refused with the wait message.
        run("ticks 20");
        insert("Steve", "MUSIC_DISC_13", 0);
        assertEquals("2,1", records());
        run("clear Steve", "slot Steve 1 left", "ticks 1");
        // A left click on a stored disc plays it, and the printed coordinates 0.00 64.00 0.00 are
        // the box's own position.
        assertTrue(run("sounds Steve").contains("play minecraft:music_disc.cat RECORDS 0.5 2.0 0.00 64.00 0.00"));
        // A right click ejects the stored disc onto the empty cursor and puts the placeholder
        // back, so "1" drops out of the column.
        run("slot Steve 0 right", "ticks 1");
        assertEquals("MUSIC_DISC_13 x1", run("cursor Steve").trim());
        assertTrue(run("screen Steve").contains("0: GRAY_DYE x1 name=\"13\""));
        assertEquals("2", records());
    }

    /** Empty cursor, a non-disc or a wrong disc, the 1 s delay, and the discs that may not be ejected (playing, or onto a held item). */
    @Test
    void recordRules() throws Exception {
        start();
        openBoombox("Steve");
        records("Steve");
        // Clicking a placeholder with an empty cursor gives neither a sound nor a message.
        run("clear Steve", "slot Steve 1 left");
        assertEquals("", run("sounds Steve") + run("msgs Steve"));
        // STONE is not a disc, and MUSIC_DISC_13 belongs to slot 0 rather than 1; both are refused
        // with the bass sound and stay on the cursor. Each round first waits 20 ticks.
        for (String item : new String[] {"STONE", "MUSIC_DISC_13"}) {
            run("clear Steve", "ticks 20");
            insert("Steve", item, 1);
            assertTrue(run("sounds Steve").contains("block.note_block.bass"));
            assertEquals(item + " x1", run("cursor Steve").trim());
        }
        assertEquals("", records());
        // The cursor still holds the 13 disc from the last round, and this click comes right after
        // that refusal, so the wait message is sent and nothing is stored.
        run("slot Steve 0 left");
        assertTrue(run("msgs Steve").contains("Wait message"));
        assertEquals("", records());
        // After the wait, the same click stores the disc, giving the column "1".
        run("ticks 20", "slot Steve 0 left", "ticks 1");
        // a stored disc is not ejected onto an item the cursor holds
        run("slot Steve 54 left", "slot Steve 0 right", "ticks 1");
        assertEquals("STONE x1", run("cursor Steve").trim());
        assertEquals("1", records());
        // The stone goes back, a left click plays the stored 13 disc, and a right click while it
        // plays is refused with the bass sound, so the disc stays stored.
        run("slot Steve 54 left", "slot Steve 0 left", "clear Steve", "slot Steve 0 right", "ticks 1");
        assertTrue(run("sounds Steve").contains("block.note_block.bass"));
        assertEquals("1", records());
        assertEquals("empty", run("cursor Steve").trim());
    }

    /** A guest may play a stored disc but neither insert nor eject one. */
    @Test
    void recordsNeedOwnerToInsertOrEject() throws Exception {
        start();
        openBoombox("Steve");
        records("Steve");
        insert("Steve", "MUSIC_DISC_CAT", 1);
        // Steve's screens are closed, and Alex, who holds only boombox.use, opens the same box.
        run("close Steve", "ticks 3", "close Steve", "ticks 3", "join Alex", "perm Alex boombox.use", "click Alex right 0 64 0", "ticks 1");
        records("Alex");
        insert("Alex", "MUSIC_DISC_13", 0);
        run("slot Alex 1 right", "ticks 1");
        // One refusal each for the insert attempt and the eject attempt.
        assertEquals(List.of("Its not your boombox", "Its not your boombox"), List.of(run("msgs Alex").trim().split("\n")));
        assertEquals("2", records());
        run("slot Alex 1 left", "ticks 1");
        assertTrue(run("sounds Alex").contains("play minecraft:music_disc.cat"));
    }

    /** A configured name that matches no record leaves its slot empty. */
    @Test
    void unknownRecordNameIsSkipped() {
        // The override replaces the default records with two entries; entry 1 names a disc that
        // does not exist, so only slot 0 is drawn. Vault is the only outside plugin.
        start("v1_21_R7", Map.of("Records materials", Map.of(0, List.of("MUSIC_DISC_13", "MUSIC_DISC_13", 0, "GRAY_DYE", 0, "13", List.of()),
                1, List.of("NO_SUCH_DISC", "STONE", 0, "DIRT", 0, "X", List.of()))), "Vault");
        openBoombox("Steve");
        String s = records("Steve");
        assertTrue(s.contains("0: GRAY_DYE") && !s.contains("1: "), s);
    }

    @Test
    void statisticsTopTen() {
        start();
        openBoombox("Steve");
        run("slot Steve 3 left", "ticks 1");
        // With no purchases, every place shows "-" for the name and 0 for the count.
        assertTrue(run("screen Steve").contains("11: GOLD_INGOT x1 name=\"Most purchased\" lore=[1. - - 0, 2. - - 0"));
        // The import fills the catalog, and the regex captures the name of the item shown in slot
        // 11 after slot 0 is clicked.
        run("close Steve", "ticks 3", "cmd Steve boombox import", "ticks 3", "slot Steve 0 left", "ticks 1");
        Matcher m = Pattern.compile("11: \\S+ x1 name=\"([^\"]+)\"").matcher(run("screen Steve"));
        assertTrue(m.find());
        // Clicking that item buys it, so "Most purchased" lists it first with a count of 1.
        run("slot Steve 11 left", "ticks 1", "close Steve", "ticks 3", "slot Steve 3 left", "ticks 1");
        String s = run("screen Steve");
        assertTrue(s.contains("11: GOLD_INGOT x1 name=\"Most purchased\" lore=[1. " + m.group(1) + " - 1, 2. "), s);
        assertTrue(s.contains("15: NAME_TAG x1 name=\"Most listened\" lore=[1. ") && !s.contains("10. - - 0"), s);
        // Any "%name_" left in the lore would be a placeholder that was never filled.
        assertFalse(s.contains("%name_"), s);
    }
}
