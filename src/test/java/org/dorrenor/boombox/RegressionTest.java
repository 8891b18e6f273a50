/*
 * Each test pins one behaviour that is checked across a restart, a direct event call, a drag or a
 * config change. Database state is read straight from BOOMBOXES, and a restart reuses the same
 * temp directory, so saved settings are read back. The join test wraps PlayerJoinEvent to find out
 * which listener method asks for the player.
 */
package org.dorrenor.boombox;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.junit.jupiter.api.Test;

/** One test per mended slip; each failed before its mend. */
class RegressionTest extends PluginTestBase {
    @Test
    void disabledParticlesAreStoredAsNullAndStayOff() throws Exception {
        start();
        openBoombox("Steve");
        // Settings (slot 5), the Particles screen (slot 11), then the disable button (slot 4); the
        // last screen must show the BARRIER.
        has(run("slot Steve 5 left", "ticks 2", "slot Steve 11 left", "ticks 2", "slot Steve 4 left", "ticks 2", "screen Steve"),
                "4: BARRIER x1 name=\"No particles\"");
        assertNull(db("SELECT particles FROM BOOMBOXES"));
        // The second start reuses the same directory, so the box is loaded from the database and
        // its null particles column must still read as off.
        server.shutdown();
        start();
        has(run("join Steve", "op Steve", "click Steve right 0 64 0", "ticks 1", "slot Steve 5 left", "ticks 2",
                "slot Steve 11 left", "ticks 2", "screen Steve"), "4: BARRIER x1 name=\"No particles\"");
    }

    @Test
    void placeholderJoinHandlerReceivesJoins() {
        start();
        run("join Steve");
        List<String> callers = new ArrayList<>();
        // The subclass records who calls getPlayer; skip(1) drops getPlayer's own frame, so the
        // next frame is the caller, written as Class.method.
        server.getPluginManager().callEvent(new PlayerJoinEvent(server.getPlayerExact("Steve")) {
            @Override
            public Player getPlayer() {
                callers.add(StackWalker.getInstance().walk(s -> s.skip(1).findFirst().map(f -> f.getClassName() + "." + f.getMethodName()).orElse("")));
                return super.getPlayer();
            }
        });
        // Passes only if PlaceholderUtil.joinPlayer read the player from the event.
        assertTrue(callers.contains("org.dorrenor.boombox.utils.PlaceholderUtil.joinPlayer"), callers.toString());
    }

    @Test
    void dragOverScreenAndOwnSlotIsCancelled() {
        start();
        openBoombox("Steve");
        // Four dirt are picked up and dragged across slot 15 of the screen and slot 30 of Steve's
        // own inventory; the whole drag is cancelled, so the dirt stays on the cursor and never
        // reaches the screen.
        has(run("give Steve DIRT 4", "slot Steve 54 left", "drag Steve 15 30"), "InventoryDragEvent cancelled");
        has(run("cursor Steve"), "DIRT x4");
        assertFalse(run("screen Steve").contains("DIRT"));
    }

    @Test
    void developerPackFlagFollowsItsValue() {
        start("v1_21_R7", Map.of("Developer resource pack enable", true), "Vault", "PlaceholderAPI");
        openBoombox("Steve");
        has(run("screen Steve"), "Screen \"\udaff\udff2Boombox\"");
        server.shutdown();
        // Collections.singletonMap is used because Map.of rejects null values; the null removes
        // the key from the written config, and the title must then show no prefix.
        start("v1_21_R7", Collections.singletonMap("Developer resource pack enable", null), "Vault", "PlaceholderAPI");
        has(run("join Steve", "op Steve", "click Steve right 0 64 0", "ticks 1", "screen Steve"), "Screen \"Boombox\"");
    }
}
