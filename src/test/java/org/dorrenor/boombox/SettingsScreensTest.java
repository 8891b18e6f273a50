/*
 * Tests the Settings screen and the sub-screens behind its five buttons through clicks on Steve's
 * or Alex's open screen. After each click the matching column of BOOMBOXES is read back, and a
 * disabled effect must be stored as SQL NULL. chooseAndDisable holds the shared sequence: pick an
 * entry, check the column and the screen, wait 20 ticks, then disable. Other tests cover guest and
 * lock rules, the one-second change delay, clicks that change nothing, and config flags that hide
 * the buttons.
 */
package org.dorrenor.boombox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

class SettingsScreensTest extends PluginTestBase {
    /**
     * Any SQL expression may be passed, as bossBar does with a || concatenation.
     */
    private String col(String column) throws Exception {
        return db("SELECT " + column + " FROM BOOMBOXES");
    }

    /** From the main screen: settings, then the sub-screen behind a settings button. */
    private String open(String p, int button) {
        // Slot 5 opens Settings and button is a slot there, 11 to 15; each tick lets a screen open
        // before the next click.
        return run("slot " + p + " 5 left", "ticks 1", "slot " + p + " " + button + " left", "ticks 1", "screen " + p);
    }

    /** Opens a sub-screen, picks one entry, then disables; checks the screen and the column each time. */
    private void chooseAndDisable(int button, String title, String chosen, String column, String value) throws Exception {
        start();
        openBoombox("Steve");
        assertTrue(open("Steve", button).contains("Screen \"" + title + "\""));
        // The slot is the text before ':' in the expected line, so "11: LIME_WOOL ..." clicks slot
        // 11.
        run("slot Steve " + chosen.split(":")[0] + " left", "ticks 1");
        assertEquals(value, col(column));
        assertTrue(run("screen Steve").contains(chosen));
        // The 20 ticks get past the one-second delay, so the click on the disable button at slot 4
        // is accepted.
        run("ticks 20", "slot Steve 4 left", "ticks 1");
        assertNull(col(column));
        assertTrue(run("screen Steve").contains("4: BARRIER x1 name=\"No "));
    }

    @Test
    void settingsScreen() {
        start();
        openBoombox("Steve");
        String s = run("slot Steve 5 left", "ticks 1", "screen Steve");
        assertTrue(s.contains("Screen \"Settings\" 27 slots"), s);
        for (String b : new String[] {"11: BLAZE_POWDER x1 name=\"Particles\"", "12: WHITE_STAINED_GLASS x1 name=\"Disco floor\"",
                "13: PURPLE_DYE x1 name=\"Boss bar\"", "14: SEA_LANTERN x1 name=\"Disco ball\"", "15: CHEST x1 name=\"Pocket boombox\""})
            assertTrue(s.contains(b), s);
    }

    @Test
    void particles() throws Exception {
        chooseAndDisable(11, "Particles", "11: LIME_WOOL x1 name=\"Rainbow\"", "particles", "RAINBOW");
    }

    @Test
    void discoFloor() throws Exception {
        chooseAndDisable(12, "Disco floor", "13: LIME_STAINED_GLASS x1 name=\"In turn\"", "disco_floor", "IN_TURN");
    }

    @Test
    void bossBar() throws Exception {
        chooseAndDisable(13, "Boss bar", "12: RED_WOOL x1 name=\"Red\"", "bar_color", "RED");
        // Picking a colour leaves bar_style null until a style is chosen.
        assertNull(col("bar_style"));
        run("ticks 20", "slot Steve 22 left", "ticks 1");
        // After the bar was disabled, slot 22 stores both BLUE and SEGMENTED_10, and the bar shown
        // in the world carries the same pair.
        assertEquals("BLUE SEGMENTED_10", col("bar_color || ' ' || bar_style"));
        assertTrue(run("bars").contains("BLUE SEGMENTED_10"));
    }

    @Test
    void discoBall() throws Exception {
        chooseAndDisable(14, "Disco ball", "14: LIME_WOOL x1 name=\"Beacon ball\"", "disco_ball", "beacon");
    }

    @Test
    void pocketModel() throws Exception {
        chooseAndDisable(15, "Pocket boombox", "14: LIME_WOOL x1 name=\"Jukebox\"", "pocket_boombox", "jukebox");
    }

    /** Turning the pocket model off while carrying the box gives the box back as an item first. */
    @Test
    void pocketModelOffWhileCarried() throws Exception {
        start();
        openBoombox("Steve");
        // The click on slot 8 leaves the box carried, as the test's comment says, and 41 ticks
        // pass before the settings are opened.
        run("slot Steve 8 left", "ticks 41");
        assertTrue(open("Steve", 15).contains("Screen \"Pocket boombox\""));
        run("slot Steve 4 left", "ticks 1");
        assertTrue(run("inv Steve").contains("0: NOTE_BLOCK x1 name=\"Boombox\""));
        assertTrue(run("screen Steve").contains("4: BARRIER x1 name=\"No pocket boombox\""));
        // Switching the model off returns the box as a NOTE_BLOCK item in slot 0, and
        // PocketBoxHandler then holds no box for Steve.
        assertNull(plugin.getPocketBoxHandler().getBoombox(server.getPlayerExact("Steve")));
    }

    /** Guests change effects of an unlocked box but not the pocket model, nor anything once it is locked. */
    @Test
    void settingsAccess() throws Exception {
        start();
        run("join Steve", "op Steve", "cmd Steve boombox create", "place Steve 0 64 0", "join Alex", "perm Alex boombox.use",
                "click Alex right 0 64 0", "ticks 1");
        assertTrue(open("Alex", 11).contains("Screen \"Particles\""));
        // A guest may change particles on an unlocked box; the 21 ticks get past the one-second
        // delay.
        run("slot Alex 11 left", "ticks 21");
        assertEquals("RAINBOW", col("particles"));
        // Closing goes back to Settings, where slot 15, the pocket model, is refused for the
        // guest.
        run("close Alex", "ticks 3", "slot Alex 15 left", "ticks 1");
        assertTrue(run("screen Alex").contains("Screen \"Settings\""));
        assertEquals("Its not your boombox", run("msgs Alex").trim());
        run("slot Alex 11 left", "ticks 1");
        // Locks every box the SQL connection holds without going through a screen.
        plugin.getSqlConnection().getBoomboxes().values().forEach(b -> b.setLocked(true));
        // Slot 11 opened Particles again, and picking slot 12 on the locked box is refused.
        run("clear Alex", "slot Alex 12 left", "ticks 1");
        assertEquals("Its not your boombox", run("msgs Alex").trim());
        assertEquals("RAINBOW", col("particles"));
    }

    /** A second change within 1 s is refused; picking the current entry or disabling twice does nothing. */
    @Test
    void settingsDelayAndNoOps() throws Exception {
        start();
        openBoombox("Steve");
        open("Steve", 11);
        // Slot 13 is the entry already in use, so clicking it gives neither a sound nor a message.
        run("clear Steve", "slot Steve 13 left");
        assertEquals("", run("sounds Steve") + run("msgs Steve"));
        // Two picks with no ticks between them: slot 11 stores RAINBOW, and slot 12 is refused
        // with the wait message.
        run("slot Steve 11 left", "slot Steve 12 left", "ticks 1");
        assertEquals("Wait message", run("msgs Steve").trim());
        assertEquals("RAINBOW", col("particles"));
        // The first disable after the delay works; the second, with particles already off, gives
        // no sound.
        run("ticks 20", "slot Steve 4 left", "ticks 21", "clear Steve", "slot Steve 4 left");
        assertEquals("", run("sounds Steve"));
    }

    /** Feature flags off: the settings buttons are not drawn and their slots do nothing. */
    @Test
    void settingsFlagsOff() {
        start("v1_21_R7", Map.of("Particles enabled", false, "Disco floor enabled", false, "Boss bar enabled", false,
                "Disco ball enabled", false, "Pocket boombox enabled", false), "Vault");
        openBoombox("Steve");
        String s = open("Steve", 11);
        assertTrue(s.contains("Screen \"Settings\""), s);
        // Searching for "\n" plus the slot number only matches a line that starts with that slot;
        // the click on slot 11 does nothing, so Settings stays open.
        for (int i = 11; i < 16; i++) assertFalse(s.contains("\n" + i + ": "), s);
    }
}
