/*
 * Checks the box a player carries after sneak-clicking it, which exists only as an armor stand
 * sent by packets. Also checks the song played on join, and lobby boxes that start again after a
 * restart. carried places Steve's box at 0 64 0 and picks it up. Results are read from the
 * packets, inventories and entities the test commands print.
 */
package org.dorrenor.boombox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.junit.jupiter.api.Test;
import standin.StandInPlayer;

/** The carried boombox, the join song and lobby auto-play. */
class CarriedBoxAndJoinTest extends PluginTestBase {
    private void carried() {
        run("join Steve", "op Steve", "cmd Steve boombox create", "place Steve 0 64 0", "ticks 1",
                "click Steve right 0 64 0 sneak", "ticks 1");
    }

    @Test
    void carriedStandFollowsByPackets() {
        start();
        run("join Alex");
        carried();
        run("clear Alex", "move Steve 2 64 0", "move Steve 10 64 0");
        String p = run("packets Alex");
        // Move packet deltas are in 1/4096 block, so xa=6144 and za=-2048 mean the stand moved 1.5
        // on x and -0.5 on z.
        assertTrue(p.contains("ClientboundMoveEntityPacket$Pos{") && p.contains("xa=6144, ya=0, za=-2048"), p);
        run("clear Alex", "move Steve 30 64 0");
        p = run("packets Alex");
        // A 20-block jump is too far for a relative move, so the stand is removed and added again.
        assertTrue(p.contains("ClientboundRemoveEntitiesPacket") && p.contains("ClientboundAddEntityPacket"), p);
    }

    @Test
    void carrierLeavingGetsItemBackOrDropsIt() {
        start();
        carried();
        // Changing world hands the carried box back into slot 0.
        assertTrue(run("world Steve world_nether", "inv Steve").contains("0: NOTE_BLOCK x1 name=\"Boombox\""));
        run("place Steve 0 64 0", "ticks 40", "click Steve right 0 64 0 sneak", "ticks 1", "die Steve");
        // On death the item drops at the death spot instead of staying in the inventory.
        assertTrue(run("entities world_nether").contains("ITEM 0.50 65.00 0.50 item=NOTE_BLOCK x1 name=\"Boombox\""));
        assertFalse(run("inv Steve").contains("NOTE_BLOCK"));
        StandInPlayer steve = server.getPlayerExact("Steve");
        run("pickup Steve", "place Steve 0 64 0", "ticks 40", "click Steve right 0 64 0 sneak", "ticks 1", "quit Steve");
        // Quitting puts the item back into slot 0; the player object is kept so it can be checked
        // after he leaves.
        assertEquals(Material.NOTE_BLOCK, steve.getInventory().getItem(0).getType());
    }

    @Test
    void arrivingPlayersSeeCarriedStand() {
        start();
        carried();
        Location at = plugin.getPocketBoxHandler().getBoomboxes().values().iterator().next().getLoc();
        String p = run("join Bob", "packets Bob");
        // A joining player is sent a stand spawn at exactly the carried box's location.
        assertTrue(p.contains("type=armor_stand, x=" + at.getX() + ", y=" + at.getY() + ", z=" + at.getZ() + ","), at + "\n" + p);
        assertTrue(run("clear Bob", "world Bob world_nether", "packets Bob").contains("ClientboundAddEntityPacket"));
    }

    @Test
    void joinSongPlaysToJoiningPlayer() throws Exception {
        File music = new File(dir.toFile(), "plugins/BoomBox/Music");
        music.mkdirs();
        Files.copy(Path.of("target/classes/songs/Africa.nbs"), music.toPath().resolve("Africa.nbs"));
        // The join-song option names the file copied into the Music folder above.
        start("v1_21_R7", Map.of("Play a song for the player when he joins", "Africa"), "Vault");
        assertTrue(run("join Steve", "ticks 10", "sounds Steve").contains("play minecraft:block.note_block."));
    }

    @Test
    void lobbyBoxStartsAfterRestartOnJoin() {
        start();
        // Sets up a lobby box with a song through its screen, then Steve quits.
        run("join Steve", "op Steve", "cmd Steve boombox import", "ticks 5", "cmd Steve boombox lobby create",
                "place Steve 0 64 0", "ticks 1", "click Steve right 0 64 0", "slot Steve 0 left", "slot Steve 10 left", "ticks 25",
                "slot Steve 10 right", "ticks 25", "close Steve", "ticks 3", "close Steve", "ticks 3", "quit Steve");
        start();
        // Nothing plays within 15 ticks of joining, but by 25 ticks the lobby box has started.
        assertFalse(run("join Steve", "ticks 15", "sounds Steve").contains("note_block"));
        assertTrue(run("ticks 10", "sounds Steve").contains("play minecraft:block.note_block."));
    }
}
