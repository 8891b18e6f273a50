/*
 * Runs the same checks against each revision of the version layer: revision() names it, and each
 * small subclass below makes JUnit run the whole set again. takeFirstSong leaves Steve with a box
 * and one purchased song, which the item-tag test and the stand test build on. The anvil test
 * calls the BasicUtils version control directly on a joined player. Packet output is matched with
 * regexes that accept either of two class or field names, such as RemoveEntities or EntityDestroy,
 * so one pattern fits every revision.
 */
package org.dorrenor.boombox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.map.MapCanvas;
import org.bukkit.map.MapPalette;
import org.dorrenor.basicutils.BasicUtils;
import org.dorrenor.basicutils.nms.IAnvilHandler;
import org.dorrenor.basicutils.nms.IVersionControl;
import org.junit.jupiter.api.Test;

/**
 * The per-revision layer, run once per revision below. Each class runs in a JVM of
 * its own (surefire reuseForks=false), as each server start would, since the plugin keeps the
 * version layer in static fields.
 */
abstract class VersionLayerTest extends PluginTestBase {
    abstract String revision();

    /**
     * Hides the base's contains-based has with a regex search, so patterns with "(?i)" or
     * alternatives work; find matches anywhere in the output.
     */
    private static void has(String out, String regex) {
        assertTrue(Pattern.compile(regex).matcher(out).find(), regex + " in\n" + out);
    }

    /** Imports the songs, opens Steve's box and its catalog, takes the first song; returns its id. */
    private String takeFirstSong() {
        // No outside plugins are passed, so Vault and PlaceholderAPI are absent here.
        start(revision(), Map.of());
        run("boombox import", "ticks 3");
        openBoombox("Steve");
        run("slot Steve 16 left", "slot Steve 0 left", "ticks 2");
        String catalog = run("screen Steve");
        has(catalog, "Screen \"Catalog\"");
        // Captures the song id from the boombox tag of the item in slot 10; the tag may begin with
        // either case of B.
        Matcher id = Pattern.compile("10: .*[Bb]oombox=(\\w+)").matcher(catalog);
        assertTrue(id.find(), catalog);
        // Taking the song is followed by 21 ticks, past the one-second delay, so the next click in
        // each test is not refused.
        run("slot Steve 10 left", "ticks 21");
        return id.group(1);
    }

    // item tags and screen checks: GUI song id read back, box settings carried by the dropped item
    @Test
    void itemTagsAndScreenClicks() {
        String id = takeFirstSong();
        has(run("screen Steve"), "10: .*lore=\\[Purchased.*oombox=" + id);
        // The box is broken and picked up, and the dropped item must carry volume 60 and the
        // catalog with the song id; placed again, the volume button must read 60%.
        run("close Steve", "ticks 3", "close Steve", "ticks 3", "break Steve 0 64 0", "pickup Steve");
        String inv = run("inv Steve");
        has(inv, "(?i)0: NOTE_BLOCK x1 .*volume=60.*");
        has(inv, "(?i)catalog=" + id);
        run("place Steve 0 64 0", "ticks 1", "click Steve right 0 64 0", "ticks 1");
        has(run("screen Steve"), "16: NOTE_BLOCK x1 name=\"Volume 60%\"");
    }

    // stands and particles: disco ball and pocket box stands by packets, spawned where they stand, note and dust particles
    @Test
    void standsAndParticles() {
        takeFirstSong();
        run("clear Steve", "slot Steve 10 left", "ticks 6");
        String played = run("packets Steve");
        // The disco ball stand spawns at 0.5 65.5 0.5 with a SEA_LANTERN head, and a rotation
        // packet with a non-zero yaw shows it turning.
        has(played, "type=armor_stand, x=0\\.5, y=65\\.5, z=0\\.5,");
        has(played, "HEAD, second=1 SEA_LANTERN");
        has(played, "(PosRot|RelEntityMoveLook)\\{[^}]*(yRot|yaw)=[1-9]");
        has(played, "Particles\\w*\\{particle=note");
        has(played, "Particles\\w*\\{particle=dust #");
        run("close Steve", "ticks 23", "clear Steve", "slot Steve 13 left", "ticks 1");
        // The click on slot 13 after the 23-tick wait must send a remove-entities packet.
        has(run("packets Steve"), "(RemoveEntities|EntityDestroy)");

        // A sneaking right click makes Steve carry the box, and the moves follow.
        run("close Steve", "ticks 41", "clear Steve", "click Steve right 0 64 0 sneak", "ticks 1",
                "move Steve 1 64 1 90", "move Steve 1 64 1 90");
        String carried = run("packets Steve");
        // The carried stand spawns at Steve's position 0 64 0 with a NOTE_BLOCK head.
        has(carried, "type=armor_stand, x=0\\.0, y=64\\.0, z=0\\.0,");
        has(carried, "HEAD, second=1 NOTE_BLOCK");
        has(carried, "(\\$Pos|RelEntityMove)\\{[^}]*(xa|dx)=[1-9]");
        // Packet yaw is a byte with 256 steps per turn, so the 90 degrees given to move becomes 90
        // * 256 / 360 = 64.
        has(carried, "(PosRot|RelEntityMoveLook)\\{[^}]*(yRot|yaw)=64");
        run("clear Steve", "die Steve");
        // When the carrier dies, the stand must be removed.
        has(run("packets Steve"), "(RemoveEntities|EntityDestroy)");
    }

    // anvil prompt; the IVersionControl calls nothing in the plugin uses
    @Test
    void anvilPromptAndUnusedCalls() {
        start(revision(), Map.of());
        run("join Steve");
        Player steve = server.getPlayerExact("Steve");
        IAnvilHandler anvil = BasicUtils.getVersionControl().getAnvilHandler();
        // Before any anvil is opened, the text is null.
        assertNull(anvil.getAnvilText(steve));
        anvil.openAnvil(steve, "&aName it");
        // The title must arrive with "&a" turned into "§a".
        has(run("packets Steve"), "(OpenScreenPacket|OpenWindow)\\{\\w+=\\d+, type=ANVIL, title=\\w+\\[text=§aName it]");
        run("anvil Steve my song");
        assertEquals("my song", anvil.getAnvilText(steve));
        // each window gets an id of its own, never 0 (the player's inventory) nor the one open before
        run("clear Steve");
        // Twenty windows are opened in a row; the loop starts last at "0", so the first id is also
        // checked against 0.
        for (int i = 0; i < 20; i++) anvil.openAnvil(steve, "&aName it");
        Matcher ids = Pattern.compile("(OpenScreenPacket|OpenWindow)\\{\\w+=(\\d+)").matcher(run("packets Steve"));
        for (String last = "0"; ids.find(); last = ids.group(2)) {
            assertNotEquals("0", ids.group(2));
            assertNotEquals(last, ids.group(2));
        }

        IVersionControl vc = BasicUtils.getVersionControl().getVersionControl();
        vc.moveHeadToBottom(steve);
        // Pitch 90 faces straight down.
        assertEquals(90f, steve.getLocation().getPitch());
        assertEquals("Steve", vc.getGameProfile(steve).name());
        byte[] pixel = new byte[1];
        // The canvas has one stored pixel at x 0, written by setPixel or setPixelColor; every
        // other x reads byte 200, which must come back with alpha 0.
        MapCanvas canvas = new MapCanvas() {
            public void setPixel(int x, int y, byte color) { pixel[0] = color; }
            public void setPixelColor(int x, int y, Color color) { pixel[0] = MapPalette.matchColor(color); }
            public byte getBasePixel(int x, int y) { return x == 0 ? pixel[0] : (byte) 200; }
        };
        vc.setPixelColor(canvas, 0, 0, new Color(153, 51, 51));
        // The colour must come back exactly, so it has to be one the map palette holds.
        assertEquals(new Color(153, 51, 51), vc.getBasePixelColor(canvas, 0, 0));
        assertEquals(0, vc.getBasePixelColor(canvas, 1, 0).getAlpha());
        Location loc = new Location(steve.getWorld(), 1, 65, 1);
        run("clear Steve");
        vc.createFirework(steve, loc, new ItemStack(Material.FIREWORK_ROCKET));
        vc.createItem(List.of(steve), loc, new ItemStack(Material.DIAMOND), 0, 0.2, 0);
        String sent = run("packets Steve");
        // Order matters: the firework spawns, gets status 17, is removed, and only then is the
        // item sent.
        has(sent, "type=firework_rocket(.|\\n)*(eventId|status)=17(.|\\n)*(RemoveEntities|EntityDestroy)(.|\\n)*type=item");
        // a player who left keeps no anvil once another one is opened
        run("anvil Steve my song", "join Alex", "quit Steve");
        anvil.openAnvil(server.getPlayerExact("Alex"), "&aName it");
        assertNull(anvil.getAnvilText(steve));
    }
}

/**
 * Adding a revision needs only another subclass that returns its name.
 */
class V1_16_R1LayerTest extends VersionLayerTest {
    String revision() { return "v1_16_R1"; }
}

class V1_18_R2LayerTest extends VersionLayerTest {
    String revision() { return "v1_18_R2"; }
}

class V1_19_R3LayerTest extends VersionLayerTest {
    String revision() { return "v1_19_R3"; }
}

class V1_20_R4LayerTest extends VersionLayerTest {
    String revision() { return "v1_20_R4"; }
}

class V1_21_R4LayerTest extends VersionLayerTest {
    String revision() { return "v1_21_R4"; }
}

class V1_21_R7LayerTest extends VersionLayerTest {
    String revision() { return "v1_21_R7"; }
}
