/*
 * Plays music from a box and checks what results: sounds, action-bar and boss-bar texts,
 * particles, floor blocks, the disco-ball stand, model data, and the counts in SONG_STATS. Music
 * comes from the radio at main slot 4, from catalog and playlist songs in NBS or OGG mode, and
 * from discs stored on the records screen. The helpers playCat and pause give one fixed path to
 * start and stop the Cat disc. Tests then advance ticks and read the collected output. Config
 * values passed to start switch the radio, its pause and each effect on or off.
 */
package org.dorrenor.boombox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class PlaybackEffectsTest extends PluginTestBase {
    private String stat(String id) throws Exception {
        // Standard || concatenation returns own and auditions joined by a slash, such as 1/0 for a
        // song taken but never played.
        return db("SELECT own || '/' || auditions FROM SONG_STATS WHERE song_id = '" + id + "'");
    }

    /** Opens the box at 0 64 0, stores the Cat disc and plays it from the records screen. */
    private void playCat() {
        openBoombox("Steve");
        // Slot 2 opens the records screen. Slot 54 is clicked to store the given disc, and the two
        // clicks on slot 1 then start it.
        run("slot Steve 2 left", "ticks 1", "give Steve MUSIC_DISC_CAT", "slot Steve 54 left", "slot Steve 1 left", "slot Steve 1 left", "ticks 1");
    }

    /** Back to the main screen and the pause button. */
    private void pause() {
        // Twenty-one ticks after closing let the click delay pass, so the click on 13 is accepted
        // as a pause.
        run("close Steve", "ticks 21", "slot Steve 13 left", "ticks 1");
    }

    /** Name and song ID of a catalog slot. */
    private Matcher songAt(String screen, int slot) {
        // Group 1 is the item name and group 2 the song id from the tag. The leading newline ties
        // the match to the start of a line, so slot 1 cannot match inside a line for slot 11.
        Matcher m = Pattern.compile("\n" + slot + ": \\S+ x1 name=\"([^\"]+)\".*boombox:boombox=(\\w+)").matcher(screen);
        assertTrue(m.find(), screen);
        return m;
    }

    private static int count(String text, String part) {
        // The -1 limit keeps trailing empty pieces, so a part at the very end of the text is still
        // counted.
        return text.split(Pattern.quote(part), -1).length - 1;
    }

    @Test
    void radio() {
        start();
        openBoombox("Steve");
        // The 240 ticks cover a song and the pause after it, during which the villager sound and
        // the pause text on the action bar appear.
        run("cmd Steve boombox import", "ticks 3", "clear Steve", "slot Steve 4 left", "ticks 240");
        String sounds = run("sounds Steve");
        assertTrue(sounds.contains("play minecraft:block.note_block.")
                && sounds.contains("play minecraft:entity.villager.ambient RECORDS 0.5 1.0 0.00 64.00 0.00"), sounds);
        assertTrue(run("msgs Steve").contains("[action bar] Radio on pause 00:0"));
        assertTrue(run("bars").contains("viewers=[Steve]"));
        // Once the radio is off, another 240 ticks bring no sound or message, and the boss bar
        // drops Steve.
        run("slot Steve 4 left", "ticks 1", "clear Steve", "ticks 240");
        assertEquals("", run("sounds Steve") + run("msgs Steve"));
        assertFalse(run("bars").contains("viewers=[Steve]"));
    }

    @Test
    void nbsPlaysToTheEndThenNextAndCountsAudition() throws Exception {
        start();
        openBoombox("Steve");
        String catalog = run("cmd Steve boombox import", "ticks 3", "slot Steve 0 left", "ticks 1", "screen Steve");
        Matcher first = songAt(catalog, 10), second = songAt(catalog, 11);
        // Both songs are taken, then both are added to the playlist, then play starts from the
        // main screen. Only the first is playing, so it has an audition and the second has none
        // yet.
        run("slot Steve 10 left", "ticks 21", "slot Steve 11 left", "ticks 21", "slot Steve 10 right", "ticks 21", "slot Steve 11 right",
                "ticks 21", "close Steve", "ticks 3", "slot Steve 13 left", "ticks 20");
        assertEquals("1/1", stat(first.group(2)));
        assertEquals("1/0", stat(second.group(2)));
        // Fifty more ticks end the first song, and the playlist moves on to the second, whose name
        // and time appear on the boss bar.
        run("ticks 50");
        String bars = run("bars");
        assertTrue(bars.contains(second.group(1) + " 00:0"), bars);
    }

    @Test
    void oggSoundPlaysOnceCountsAuditionAndStops() throws Exception {
        start("v1_21_R7", Map.of("Use custom ogg songs", true), "Vault");
        openBoombox("Steve");
        // The first click takes song1 and the second, after the delay, plays it. The clear in
        // between leaves only the play sound, placed at the box centre.
        run("slot Steve 0 left", "ticks 1", "slot Steve 10 left", "ticks 21", "clear Steve", "slot Steve 10 left", "ticks 1");
        assertTrue(run("sounds Steve").contains("play boombox.song1 RECORDS 0.5 2.0 0.50 64.00 0.50"));
        // 250 ticks let the sound's length run out, after which the audition is counted.
        run("ticks 250");
        assertEquals("1/1", stat("song1"));
        run("close Steve", "ticks 3", "slot Steve 13 left", "ticks 1");
        assertTrue(run("sounds Steve").contains("stop boombox.song1 RECORDS"));
    }

    /** With autoplay, an ogg playlist of two songs goes on to the second when the first ends. */
    @Test
    void oggPlaylistPlaysNextSong() {
        start("v1_21_R7", Map.of("Use custom ogg songs", true), "Vault");
        openBoombox("Steve");
        // song2 has a price, so 200 on Vault covers it. Each song is taken and then queued, with
        // 21 ticks between clicks.
        run("balance Steve Vault 200", "slot Steve 0 left", "ticks 1");
        for (String id : new String[]{"song1", "song2"})
            run("slot Steve " + slotOf(id) + " left", "ticks 21", "slot Steve " + slotOf(id) + " right", "ticks 21");
        run("close Steve", "ticks 3", "clear Steve", "slot Steve 13 left", "ticks 1");
        assertTrue(run("sounds Steve").contains("play boombox.song1"));
        // 1250 ticks outlast song1, so the playlist has started song2.
        run("ticks 1250");
        assertTrue(run("sounds Steve").contains("play boombox.song2"));
    }

    /** A record plays once for its length; the next stored disc does not follow. */
    @Test
    void recordPlaysOnce() {
        start();
        playCat();
        // A second disc, 13, is stored while Cat plays. After the long wait, disc 13 still sits in
        // slot 0 and its sound never played, and twenty more ticks bring no message.
        run("give Steve MUSIC_DISC_13", "slot Steve 54 left", "ticks 20", "slot Steve 0 left", "clear Steve", "ticks 1860");
        assertTrue(run("screen Steve").contains("0: MUSIC_DISC_13"));
        assertFalse(run("sounds Steve").contains("music_disc.13"));
        run("clear Steve", "ticks 20");
        assertEquals("", run("msgs Steve"));
    }

    /** With headphones on, the record is played to the player where he stands. */
    @Test
    void recordWithHeadphonesPlaysToThePlayer() {
        start();
        openBoombox("Steve");
        // Steve turns headphones on at slot 7 before opening the records screen, and moves to 5 64
        // 5 before the play click. So the sound is placed at his position rather than at the box,
        // and Alex hears nothing.
        run("join Alex", "slot Steve 7 left", "ticks 21", "slot Steve 2 left", "ticks 1", "give Steve MUSIC_DISC_CAT", "slot Steve 54 left",
                "slot Steve 1 left", "clear Alex", "move Steve 5 64 5", "slot Steve 1 left", "ticks 1");
        assertTrue(run("sounds Steve").contains("play minecraft:music_disc.cat RECORDS 0.5 2.0 5.00 64.00 5.00"));
        assertEquals("", run("sounds Alex"));
        pause();
        assertTrue(run("sounds Steve").contains("stop minecraft:music_disc.cat RECORDS"));
    }

    /** Radio with headphones: only the listener hears it, and he is dropped once offline. */
    @Test
    void radioWithHeadphonesDropsOfflineListener() {
        start();
        openBoombox("Steve");
        run("join Alex", "slot Steve 7 left", "cmd Steve boombox import", "ticks 3", "slot Steve 4 left", "clear Alex", "ticks 240");
        assertTrue(run("sounds Steve").contains("play minecraft:block.note_block."));
        assertEquals("", run("sounds Alex"));
        // Only one box exists, so the first loaded box is the one playing.
        UUID box = plugin.getSqlConnection().getBoomboxes().values().iterator().next().getUUID();
        assertTrue(plugin.getRadioPlayer().isPlaying(box));
        // Once Steve quits, the box has no listener left, and within 240 ticks the radio stops
        // playing for it.
        run("quit Steve", "ticks 240");
        assertFalse(plugin.getRadioPlayer().isPlaying(box));
    }

    /** Two boxes on the radio: each box's bar keeps the players near that box, step after step. */
    @Test
    void radioBarsOfTwoBoxesKeepTheirOwnListeners() {
        start();
        // Alex places a second box 200 blocks away, next to where he stands, and starts its radio,
        // so each box has one nearby player.
        run("boombox import", "ticks 5", "join Alex", "op Alex", "move Alex 200 64 1", "cmd Alex boombox create", "place Alex 200 64 0");
        openBoombox("Steve");
        run("slot Steve 4 left", "click Alex right 200 64 0", "ticks 1", "slot Alex 4 left", "ticks 60");
        for (int step = 0; step < 3; step++) {
            // Each pass advances one tick, so both viewer lists must hold on three ticks in a row,
            // not just once.
            String bars = run("bars", "ticks 1");
            assertTrue(bars.contains("viewers=[Steve]") && bars.contains("viewers=[Alex]"), bars);
        }
    }

    @Test
    void radioWithoutPauseGoesStraightOn() {
        start("v1_21_R7", Map.of("Radio pause between tracks enabled", false), "Vault");
        openBoombox("Steve");
        run("cmd Steve boombox import", "ticks 3", "slot Steve 4 left", "clear Steve", "ticks 240");
        assertFalse(run("msgs Steve").contains("Radio on pause"));
        assertFalse(run("sounds Steve").contains("villager"));
        assertTrue(run("bars").contains("viewers=[Steve]"));
    }

    @Test
    void radioDisabled() {
        start("v1_21_R7", Map.of("Radio enabled", false), "Vault");
        openBoombox("Steve");
        run("cmd Steve boombox import", "ticks 3");
        // With the radio disabled, the import does not start it and no item is shown at slot 4.
        assertFalse(plugin.getRadioPlayer().isPlaying());
        assertFalse(run("screen Steve").contains("\n4: "));
    }

    /** A song started from the catalog is not followed by another one. */
    @Test
    void catalogSongStopsAtItsEnd() {
        start();
        openBoombox("Steve");
        // The song at slot 10 is taken, played after the delay and given 70 ticks to end before
        // returning to the main screen.
        run("cmd Steve boombox import", "ticks 3", "slot Steve 0 left", "ticks 1", "slot Steve 10 left", "ticks 21", "slot Steve 10 left",
                "ticks 70", "close Steve", "ticks 3");
        assertTrue(run("screen Steve").contains("13: EMERALD x1 name=\"Play\""));
        assertFalse(run("bars").contains("viewers=[Steve]"));
    }

    @Test
    void barsFollowTheListenersInRange() {
        start();
        run("join Alex", "move Alex 100 64 0");
        playCat();
        run("ticks 20");
        // 0.0162162 is 3 seconds of Cat's 185, 3/185. Only Steve, near the box, gets the bar and
        // action bar; Alex, 100 blocks away, gets nothing.
        assertTrue(run("bars").contains("Cat 00:03/03:05 | BLUE SOLID progress=0.0162162") && run("bars").contains("viewers=[Steve]"));
        assertTrue(run("msgs Steve").contains("[action bar] Cat 00:03/03:05"));
        assertEquals("", run("msgs Alex"));
        // Moving Steve 20 blocks off removes him from the bar and stops his action-bar messages
        // within 10 ticks.
        run("move Steve 20 64 0", "clear Steve", "ticks 10");
        assertFalse(run("bars").contains("viewers=[Steve]"));
        assertEquals("", run("msgs Steve"));
    }

    @Test
    void particles() {
        start();
        playCat();
        run("ticks 4");
        assertTrue(run("packets Steve").contains("ClientboundLevelParticlesPacket{particle=note"));
        pause();
        run("clear Steve", "ticks 10");
        assertFalse(run("packets Steve").contains("particle=note"));
    }

    /** Rainbow particles: every dust particle stays within 2 blocks of the box's centre. */
    @Test
    void rainbowStaysAroundTheBox() {
        start("v1_21_R7", Map.of("Default particles value", "RAINBOW"), "Vault");
        playCat();
        run("clear Steve", "ticks 10");
        // Groups 1 and 2 are the x and z of each dust particle. y is skipped because only the
        // horizontal distance is checked.
        Matcher dust = Pattern.compile("particle=dust .*?, x=([-\\d.E]+), y=[-\\d.E]+, z=([-\\d.E]+)").matcher(run("packets Steve"));
        int particles = 0;
        // The distance is measured from 0.5, 0.5, the centre of the box block at 0 64 0.
        // Thirty-five or more particles in ten ticks show that the effect ran.
        for (; dust.find(); particles++)
            assertTrue(Math.hypot(Double.parseDouble(dust.group(1)) - 0.5, Double.parseDouble(dust.group(2)) - 0.5) <= 2, dust.group());
        assertTrue(particles >= 35, "dust particles: " + particles);
    }

    /** While playing, particles and floor follow the settings: off stops them, a new choice starts them. */
    @Test
    void settingsChangeRunningEffects() {
        start();
        run("setblock world 0 63 0 STONE");
        playCat();
        // From the main screen, Settings at 5, Particles at 11, then slot 4 turns particles off,
        // and twenty ticks later no note particle arrives. Choosing slot 12 afterwards brings them
        // back.
        run("close Steve", "ticks 21", "slot Steve 5 left", "ticks 1", "slot Steve 11 left", "ticks 1", "slot Steve 4 left", "ticks 1",
                "clear Steve", "ticks 20");
        assertFalse(run("packets Steve").contains("particle=note"));
        run("slot Steve 12 left", "ticks 21");
        assertTrue(run("packets Steve").contains("particle=note"));
        // Slot 12 of Settings and then slot 4 turn the floor off. The stone at 0 63 0 is sent back
        // to Steve at once, and no block change follows in the next twenty ticks.
        run("close Steve", "ticks 3", "slot Steve 12 left", "ticks 1", "clear Steve", "slot Steve 4 left", "ticks 1");
        assertTrue(run("blocks Steve").contains("0 63 0 STONE"));
        run("clear Steve", "ticks 20");
        assertEquals("", run("blocks Steve"));
    }

    @Test
    void discoFloor() {
        start();
        // Only 0 63 0, under the box, turns into floor glass. 2 63 2 and 5 63 0 are absent from
        // Steve's block updates.
        run("setblock world 0 63 0 STONE", "setblock world 2 63 2 STONE", "setblock world 5 63 0 STONE");
        playCat();
        String blocks = run("blocks Steve");
        assertTrue(blocks.contains("0 63 0 YELLOW_STAINED_GLASS"), blocks);
        assertFalse(blocks.contains("2 63 2") || blocks.contains("5 63 0"), blocks);
        // Alex joins in the nether, so when the pause restores the stone he gets no block update.
        run("clear Steve", "join Alex", "world Alex world_nether");
        pause();
        assertTrue(run("blocks Steve").contains("0 63 0 STONE"));
        assertEquals("", run("blocks Alex"));
    }

    @Test
    void discoBallStand() {
        start();
        playCat();
        run("ticks 4");
        String packets = run("packets Steve");
        // The disco ball is an armor stand at 0.5, 65.5, 0.5 carrying a SEA_LANTERN and moved by
        // position-rotation packets. The world then holds eight ARMOR_STAND entries, and the pause
        // sends their removal.
        assertTrue(packets.contains("type=armor_stand, x=0.5, y=65.5, z=0.5") && packets.contains("second=1 SEA_LANTERN")
                && packets.contains("ClientboundMoveEntityPacket$PosRot"), packets);
        assertEquals(8, count(run("entities world"), "ARMOR_STAND"));
        run("clear Steve");
        pause();
        assertTrue(run("packets Steve").contains("ClientboundRemoveEntitiesPacket"));
    }

    @Test
    void modelDataSwitchesOnPlayAndStop() {
        // Placing the box creates one armor stand wearing a note block with model data 1. Playing
        // switches it to 2, and the pause switches it back to 1 a tick later.
        start("v1_21_R7", Map.of("Boombox custom model data (inactive boombox)", 1, "Boombox custom model data (active boombox)", 2), "Vault");
        run("join Steve", "op Steve", "cmd Steve boombox create", "place Steve 0 64 0", "ticks 1");
        String stand = "helmet=NOTE_BLOCK x1 name=\" \" cmd=";
        assertEquals(1, count(run("entities world"), "ARMOR_STAND"));
        assertTrue(run("entities world").contains(stand + "1 "));
        run("click Steve right 0 64 0", "ticks 1", "slot Steve 2 left", "ticks 1", "give Steve MUSIC_DISC_CAT", "slot Steve 54 left",
                "slot Steve 1 left", "slot Steve 1 left", "ticks 2");
        assertTrue(run("entities world").contains(stand + "2 "));
        pause();
        run("ticks 1");
        assertTrue(run("entities world").contains(stand + "1 "));
    }

    /** Effect flags off: no stands, particles, floor, disco ball, boss bar or action bar. */
    @Test
    void effectFlagsOff() {
        // With all six effect flags off, the disc still sounds, but no stand, packet, block
        // update, bar or action bar appears.
        start("v1_21_R7", Map.of("Particles enabled", false, "Disco floor enabled", false, "Disco ball enabled", false,
                "Boss bar enabled", false, "Action bar enabled", false, "Decoration enabled", false), "Vault");
        run("setblock world 0 63 0 STONE");
        playCat();
        run("ticks 20");
        assertTrue(run("sounds Steve").contains("play minecraft:music_disc.cat"));
        assertFalse(run("entities world").contains("ARMOR_STAND"));
        assertEquals("", run("packets Steve") + run("blocks Steve") + run("bars"));
        assertFalse(run("msgs Steve").contains("[action bar]"));
    }
}
