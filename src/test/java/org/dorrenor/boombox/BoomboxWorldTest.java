/*
 * Follows a placed boombox through its life in the world. It covers storage in the BOOMBOXES
 * table, the armor stands around it, breaking and dropping it, carrying it and putting it down. It
 * also covers its screen and its protection from pistons, explosions and damage. rows reads the
 * loc column straight from the plugin's SQLite file, so the stored state is checked and not only
 * the plugin's memory. carried places Steve's box at 0 64 0 and sneak-clicks it, so he carries it.
 */
package org.dorrenor.boombox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.junit.jupiter.api.Test;
import standin.StandInServer;
import standin.StandInWorld;

/** The placed boombox and its protection. */
class BoomboxWorldTest extends PluginTestBase {
    private List<String> rows() throws Exception {
        List<String> out = new ArrayList<>();
        // Locations are stored as world/x/y/z strings, as the expected values below show.
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + new File(dir.toFile(), "plugins/BoomBox/database.db"));
             ResultSet r = c.createStatement().executeQuery("SELECT loc FROM BOOMBOXES")) {
            while (r.next()) out.add(r.getString(1));
        }
        return out;
    }

    private Material block(int x, int y, int z) {
        return ((StandInWorld) server.getWorld("world")).getType(x, y, z);
    }

    private void carried() {
        placeBoombox("Steve");
        run("click Steve right 0 64 0 sneak", "ticks 1");
    }

    @Test
    void placeRegistersDecoratesAndTakesItem() throws Exception {
        start();
        placeBoombox("Steve");
        assertEquals(List.of("world/0/64/0"), rows());
        // Placing spawns eight armor stands tagged with the box's coordinates, and the item used
        // is taken from the inventory.
        assertEquals(8, countLines(run("entities world"), "boomboxstand=0/64/0"));
        assertFalse(run("inv Steve").contains("NOTE_BLOCK"));
    }

    @Test
    void breakDropsOneTaggedItemAndDeletes() throws Exception {
        start();
        placeBoombox("Steve");
        assertEquals(List.of("BlockBreakEvent passed"), events(run("break Steve 0 64 0", "ticks 1")));
        String ents = run("entities world");
        // Exactly one item drops, the named Boombox item; all stands go and the row is deleted.
        assertEquals(1, countLines(ents, "item=NOTE_BLOCK x1 name=\"Boombox\""), ents);
        assertEquals(1, countLines(ents, " ITEM "), ents);
        assertEquals(0, countLines(ents, "ARMOR_STAND"), ents);
        assertEquals(List.of(), rows());
    }

    @Test
    void leftClickBreaksBarrierBoombox() throws Exception {
        start("v1_21_R7", Map.of("Boombox material", "BARRIER"), "Vault");
        placeBoombox("Steve");
        // The left click clears the barrier at once, but the item only appears after two more
        // ticks.
        run("click Steve left 0 64 0");
        assertEquals(Material.AIR, block(0, 64, 0));
        assertFalse(run("entities world").contains("item=BARRIER"));
        run("ticks 2");
        assertTrue(run("entities world").contains("item=BARRIER x1 name=\"Boombox\""));
        assertEquals(List.of(), rows());
    }

    @Test
    void guestRightClickOpensMainScreen() {
        start();
        placeBoombox("Steve");
        String out = run("join Alex", "perm Alex boombox.use", "click Alex right 0 64 0", "ticks 1", "screen Alex");
        // The interact event is cancelled, and a 27-slot Boombox screen opens one tick later.
        assertTrue(out.contains("PlayerInteractEvent cancelled") && out.contains("Screen \"Boombox\" 27 slots"), out);
    }

    @Test
    void sneakClickTakesBoxAlong() throws Exception {
        start();
        carried();
        assertEquals(Material.AIR, block(0, 64, 0));
        assertEquals(List.of(), rows());
        assertEquals(0, countLines(run("entities world"), "ARMOR_STAND"));
        String p = run("packets Steve");
        // The carried box exists only as packets sent to Steve: a stand with a note block in its
        // head slot.
        assertTrue(p.contains("ClientboundAddEntityPacket") && p.contains("HEAD, second=1 NOTE_BLOCK"), p);
    }

    @Test
    void sneakClickPutsCarriedBoxDown() throws Exception {
        start();
        carried();
        // never into the carrier's own feet block: Steve looks down at the block he stands on
        run("setblock world 5 63 5 STONE", "move Steve 5.5 64 5.5 0 90", "click Steve right 5 63 5 sneak", "ticks 41",
                "move Steve 0.5 64 0.5 0 0");
        // After 41 ticks nothing was placed at Steve's feet at 5 64 5.
        assertEquals(Material.AIR, block(5, 64, 5));
        run("setblock world 0 65 3 STONE", "click Steve right 0 65 3 sneak", "ticks 1");
        // Clicking stone at 0 65 3 sets the box at 0 65 2, stores it again, respawns its eight
        // stands and removes the carried stand from Steve's client.
        assertEquals(Material.NOTE_BLOCK, block(0, 65, 2));
        assertEquals(List.of("world/0/65/2"), rows());
        assertEquals(8, countLines(run("entities world"), "boomboxstand=0/65/2"));
        assertTrue(run("packets Steve").contains("ClientboundRemoveEntitiesPacket"));
    }

    @Test
    void guiKeepsItemsOnShiftCollectAndDrag() {
        start();
        openBoombox("Steve");
        run("give Steve STONE 5");
        // With a 27-slot top screen, raw slot 54 is the first hotbar slot, where the stone sits.
        // Shift-clicking it and dragging across slots 15 and 60 are cancelled, while a plain left
        // click passes.
        String out = run("slot Steve 54 shift", "drag Steve 15 60", "slot Steve 55 left");
        assertEquals(List.of("InventoryClickEvent cancelled", "InventoryDragEvent cancelled", "InventoryClickEvent passed"), events(out));
        // Collect-to-cursor is built by hand and fired straight at the plugin manager; it too is
        // cancelled, and the stone stays in slot 0.
        InventoryClickEvent collect = new InventoryClickEvent(server.getPlayerExact("Steve").getOpenInventory(), 55, true, false, false,
                InventoryAction.COLLECT_TO_CURSOR);
        server.getPluginManager().callEvent(collect);
        assertTrue(collect.isCancelled());
        assertTrue(run("inv Steve").contains("0: STONE x5"));
    }

    @Test
    void pistonsAndExplosionsSpareBoombox() throws Exception {
        start();
        placeBoombox("Steve");
        String out = run("setblock world 0 64 1 STONE", "piston extend world 0 64 0", "piston retract world 0 64 0",
                "piston extend world 0 64 1", "explode world 0 64 0 1", "ticks 1");
        // Pistons acting on the box block are refused, while the piston at 0 64 1 may extend. The
        // explosion then destroys only the box, which drops its named item and loses its row.
        assertEquals(List.of("BlockPistonExtendEvent cancelled", "BlockPistonRetractEvent cancelled", "BlockPistonExtendEvent passed",
                "EntityExplodeEvent passed"), events(out));
        assertTrue(out.contains("Destroyed 1 block(s)"), out);
        assertTrue(run("entities world").contains("item=NOTE_BLOCK x1 name=\"Boombox\""));
        assertEquals(Material.AIR, block(0, 64, 0));
        assertEquals(List.of(), rows());
    }

    @Test
    void explosionWhileLoadingSparesBoomboxMaterial() {
        // Loads the plugin by hand and explodes before any tick, while boomboxes are still
        // loading.
        server = StandInServer.start("v1_21_R7", dir.toFile(), List.of("Vault"));
        plugin = (BoomBox) server.loadPlugin(new File("target/classes"));
        String out = run("setblock world 0 64 0 NOTE_BLOCK", "setblock world 1 64 0 STONE", "explode world 0 64 0 1");
        assertTrue(out.contains("Destroyed 1 block(s)"), out);
        // Only one block is destroyed and the note block survives, so during loading a block of
        // the boombox material is kept.
        assertEquals(Material.NOTE_BLOCK, block(0, 64, 0));
    }

    @Test
    void decorationStandsCannotBeHurtOrUsed() {
        start();
        placeBoombox("Steve");
        // Takes the id of the first armor stand listed.
        Matcher m = Pattern.compile("#(\\d+) ARMOR_STAND").matcher(run("entities world"));
        assertTrue(m.find());
        assertEquals(List.of("EntityDamageByEntityEvent cancelled", "PlayerInteractAtEntityEvent cancelled"),
                events(run("hit Steve " + m.group(1), "interact Steve " + m.group(1))));
    }
}
