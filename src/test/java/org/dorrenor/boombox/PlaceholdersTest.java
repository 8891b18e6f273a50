/*
 * Reads the boombox placeholders for Steve as plain text and checks the radio song and the
 * purchase and audition leaderboards, including the empty results for arguments it does not
 * accept.
 */
package org.dorrenor.boombox;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import standin.StandInServer;

/** The "boombox" expansion through the PlaceholderAPI stand-in. */
class PlaceholdersTest extends PluginTestBase {
    private String papi(String text) {
        // plain removes formatting and trim removes padding, so results compare as bare text.
        return StandInServer.plain(run("papi Steve " + text)).trim();
    }

    // "" with no radio song, the song while it plays, the pause text between tracks
    @Test
    void radioSong() {
        start();
        run("join Steve");
        assertEquals("[]", papi("[%boombox_radio_song%]"));
        run("boombox import", "ticks 3");
        assertEquals("[#FFD958Africa]", papi("[%boombox_radio_song%]"));
        // 125 ticks outlast the first imported song, so the pause text between tracks is shown.
        run("ticks 125");
        assertEquals("[Radio on pause]", papi("[%boombox_radio_song%]"));
    }

    // ranks by purchases and auditions; out of range, non-numeric and unknown give ""
    @Test
    void leaderboards() {
        start();
        run("boombox import", "ticks 3");
        openBoombox("Steve");
        run("slot Steve 0 left", "ticks 2");
        // The song id is read from the tag of catalog slot 11, and its display name comes from the
        // songs config.
        Matcher m = Pattern.compile("11: .*oombox=(\\w+)").matcher(run("screen Steve"));
        m.find();
        String name = plugin.getSongsConfig().getSongByID(m.group(1)).getName();
        // The first click takes the song and the second, after the 21-tick delay, plays it, giving
        // one purchase and one audition.
        run("slot Steve 11 left", "ticks 21", "slot Steve 11 left", "ticks 30");
        assertEquals(name + " 1 " + name + " 1", papi("%boombox_purchases_name_1% %boombox_purchases_score_1% "
                + "%boombox_auditions_name_1% %boombox_auditions_score_1%"));
        // Rank 24 exists and scores 0. Rank 25, rank 0, a non-numeric rank, an unknown field, an
        // unknown type, an unknown radio key and a missing rank all give empty text.
        assertEquals("0", papi("%boombox_auditions_score_24%"));
        assertEquals("[||||||]", papi("[%boombox_purchases_name_25%|%boombox_auditions_score_0%|%boombox_purchases_score_x%"
                + "|%boombox_auditions_rank_1%|%boombox_votes_name_1%|%boombox_radio_x%|%boombox_purchases_name%]"));
    }
}
