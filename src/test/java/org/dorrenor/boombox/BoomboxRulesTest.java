/*
 * Checks the rules the plugin enforces when players place, break, click or carry a boombox. Each
 * test runs scripted commands and reads back which Bukkit events were cancelled and which chat
 * lines each player got. registered asks the plugin's SQL connection whether a boombox is stored
 * at a block in world, which is how a refused break is shown to have left the box in place. Most
 * tests call start first. The loading guard test instead boots the server and loads the plugin by
 * hand, so it can act before the boomboxes have loaded.
 */
package org.dorrenor.boombox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import standin.StandInServer;
import standin.StandInWorld;

/** Boombox rules: loading guard, placement limit, locks, open screens, permissions, Lands, carrying. */
class BoomboxRulesTest extends PluginTestBase {
    private boolean registered(int x, int y, int z) {
        // A null result means no boombox is stored at that block.
        return plugin.getSqlConnection().getBoombox(new Location(server.getWorld("world"), x, y, z)) != null;
    }

    @Test
    void loadingGuardRefusesUntilBoomboxesLoad() throws Exception {
        // Skips start so a custom config can be written before the plugin loads.
        server = StandInServer.start("v1_21_R7", dir.toFile(), List.of("Vault"));
        File cfg = new File(dir.toFile(), "plugins/BoomBox/config.yml");
        cfg.getParentFile().mkdirs();
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(new File("target/classes/config.yml"));
        // With BARRIER as the lobby material, the barrier set at 2 64 0 below counts as a guarded
        // block.
        yaml.set("Lobby boombox material", "BARRIER");
        yaml.save(cfg);
        plugin = (BoomBox) server.loadPlugin(new File("target/classes"));
        // Runs with no tick passed since loading, so place, break, piston retract and click must
        // all be cancelled.
        String out = run("join Steve", "op Steve", "cmd Steve boombox create", "place Steve 0 64 0",
                "setblock world 1 64 0 NOTE_BLOCK", "break Steve 1 64 0", "piston retract world 1 64 0",
                "setblock world 2 64 0 BARRIER", "click Steve left 2 64 0");
        assertEquals(List.of("BlockPlaceEvent cancelled", "BlockBreakEvent cancelled", "BlockPistonRetractEvent cancelled",
                "PlayerInteractEvent cancelled"), events(out));
        // Only three wait messages arrive for the four refusals; the piston retract has no player
        // to tell.
        assertEquals(3, countLines(out, "[Steve] Wait message"), out);
        // After five ticks loading is done, and the same place and retract now pass.
        run("ticks 5");
        assertEquals(List.of("BlockPlaceEvent passed", "BlockPistonRetractEvent passed"),
                events(run("place Steve 0 64 0", "piston retract world 1 64 0")));
    }

    @Test
    void placementLimitFollowsHighestAmountPermission() {
        start();
        run("join Steve", "op Steve", "join Alex", "perm Alex boombox.place");
        // Each round gives one item to Alex and one to Steve, four apiece.
        for (int i = 0; i < 4; i++) run("cmd Steve boombox create Alex", "cmd Steve boombox create");
        // With only boombox.place Alex may own a single box, so the second placement is refused
        // with the limit message.
        String out = run("place Alex 0 64 0", "place Alex 1 64 0");
        assertEquals(List.of("BlockPlaceEvent passed", "BlockPlaceEvent cancelled"), events(out));
        assertTrue(out.contains("[Alex] Boombox limit"), out);
        // The highest valid amount wins and amount.x is ignored: with limit 3 and one box placed,
        // two more pass and the fourth overall is refused.
        run("perm Alex boombox.amount.3", "perm Alex boombox.amount.2", "perm Alex boombox.amount.x");
        assertEquals(List.of("BlockPlaceEvent passed", "BlockPlaceEvent passed", "BlockPlaceEvent cancelled"),
                events(run("place Alex 1 64 0", "place Alex 2 64 0", "place Alex 3 64 0")));
        assertEquals(List.of("BlockPlaceEvent passed", "BlockPlaceEvent passed"), events(run("place Steve 0 64 5", "place Steve 1 64 5")));
    }

    @Test
    void lockedBoxRefusesGuestsButNotOwner() {
        // Makes every newly placed box start locked.
        start("v1_21_R7", Map.of("Default lock value", true), "Vault");
        placeBoombox("Steve");
        run("join Alex", "perm Alex boombox.use", "perm Alex boombox.place", "perm Alex boombox.break.owner", "perm Alex boombox.pocket");
        // Opening, breaking and sneak-click pickup are each refused with the ownership message;
        // the box stays stored and no screen opens.
        String out = run("click Alex right 0 64 0", "break Alex 0 64 0", "click Alex right 0 64 0 sneak", "ticks 1", "screen Alex");
        assertEquals(3, countLines(out, "[Alex] Its not your boombox"), out);
        assertTrue(out.contains("No screen open") && registered(0, 64, 0), out);
        // Alex's own box, also locked by default, still opens for him.
        out = run("cmd Steve boombox create Alex", "place Alex 2 64 0", "ticks 1", "click Alex right 2 64 0", "ticks 1", "screen Alex");
        assertTrue(out.contains("Screen \"Boombox\""), out);
    }

    @Test
    void openBoxRefusesSecondViewerAndPickup() {
        start();
        openBoombox("Steve");
        run("join Alex", "perm Alex boombox.use", "perm Alex boombox.pocket");
        // While Steve's screen is open, Alex can neither open nor pocket the box.
        assertEquals(2, countLines(run("click Alex right 0 64 0", "click Alex right 0 64 0 sneak"), "[Alex] Boombox is already open"));
        // Closing frees the box, and after three ticks Alex's click opens it.
        assertTrue(run("close Steve", "ticks 3", "click Alex right 0 64 0", "ticks 1", "screen Alex").contains("Screen \"Boombox\""));
    }

    @Test
    void missingPermissionsAreRefused() {
        start();
        placeBoombox("Steve");
        // With no nodes, Alex's placing, opening, pocketing and breaking each draw the permission
        // message, four in all.
        String out = run("join Alex", "cmd Steve boombox create Alex", "place Alex 1 64 0", "click Alex right 0 64 0",
                "click Alex right 0 64 0 sneak", "break Alex 0 64 0", "screen Alex");
        assertEquals(4, countLines(out, "[Alex] You dont have the permission"), out);
        assertEquals(List.of("BlockPlaceEvent cancelled", "PlayerInteractEvent cancelled", "PlayerInteractEvent cancelled",
                "BlockBreakEvent cancelled"), events(out));
        assertTrue(out.contains("No screen open"), out);
        // With boombox.place, the refusal switches to the ownership message because the box is
        // Steve's.
        out = run("perm Alex boombox.place", "break Alex 0 64 0");
        assertTrue(out.contains("[Alex] Its not your boombox") && out.contains("BlockBreakEvent cancelled"), out);
        // boombox.break.owner lets Alex break another player's box, and its row is deleted.
        assertTrue(run("perm Alex boombox.break.owner", "break Alex 0 64 0").contains("BlockBreakEvent passed"));
        assertFalse(registered(0, 64, 0));
    }

    @Test
    void landsDenialStopsPlacingBreakingAndCarryingSilently() {
        start("v1_21_R7", Map.of(), "Vault", "Lands");
        // Two items: one placed now, one kept for the refused placement.
        run("join Steve", "op Steve", "cmd Steve boombox create", "cmd Steve boombox create", "place Steve 0 64 0", "ticks 1");
        // While Lands denies Steve, placing, pocketing and breaking fail without any chat line to
        // him.
        String out = run("lands deny Steve", "place Steve 2 64 0", "click Steve right 0 64 0 sneak", "break Steve 0 64 0", "ticks 1");
        assertFalse(out.contains("[Steve]"), out);
        assertTrue(registered(0, 64, 0) && !registered(2, 64, 0));
        // No carried stand was added for Steve.
        assertFalse(run("packets Steve").contains("ClientboundAddEntityPacket"));
        // Steve is allowed just long enough to pick the box up, then denied before putting it down
        // against the stone at 0 65 3.
        run("lands allow Steve", "click Steve right 0 64 0 sneak", "ticks 1", "lands deny Steve",
                "setblock world 0 65 3 STONE", "click Steve right 0 65 3 sneak", "ticks 1");
        // The spot beside the clicked stone stays air, and Steve still carries the box.
        assertEquals(Material.AIR, ((StandInWorld) server.getWorld("world")).getType(0, 65, 2));
        assertTrue(plugin.getPocketBoxHandler().isHasPocketBox(server.getPlayerExact("Steve")));
    }

    @Test
    void carryingBlocksPlacingOrTakingAnother() {
        start();
        run("join Steve", "op Steve", "cmd Steve boombox create", "cmd Steve boombox create", "cmd Steve boombox create",
                "place Steve 0 64 0", "place Steve 2 64 0", "ticks 1", "click Steve right 0 64 0 sneak", "ticks 1");
        // While carrying, placing a new box and pocketing a second are both refused with the
        // restrictions message.
        String out = run("place Steve 4 64 0", "click Steve right 2 64 0 sneak", "ticks 1");
        assertEquals(2, countLines(out, "[Steve] Pocket boombox restrictions"), out);
        assertEquals(List.of("BlockPlaceEvent cancelled", "PlayerInteractEvent cancelled"), events(out));
        assertTrue(registered(2, 64, 0) && !registered(4, 64, 0));
    }
}
