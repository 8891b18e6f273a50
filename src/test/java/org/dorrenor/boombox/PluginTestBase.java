/*
 * Drives the BoomBox plugin through a StandInServer that this base holds. start builds the server
 * in a fresh temp directory and, when there are overrides, writes a config.yml before the plugin
 * loads. It then loads BoomBox from target/classes and lets five ticks pass. Every other helper
 * goes through run, which sends console lines and joins what they print, so start must be called
 * first, and server and plugin are set only after it. Database reads open the plugin's SQLite file
 * directly, and the latest server is shut down after each test.
 */
package org.dorrenor.boombox;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;
import standin.StandInServer;

/**
 * Starts the stand-in server in-process, loads the plugin from target/classes the way the start
 * does (plugin.yml, onEnable) and drives it with console lines.
 */
public abstract class PluginTestBase {
    /**
     * JUnit gives each test a new directory; it is the server's working folder, so plugins/BoomBox
     * lives under it.
     */
    @TempDir
    protected Path dir;
    protected StandInServer server;
    protected BoomBox plugin;

    /** Starts on a revision with the given outside plugins; config keys are overridden first. */
    protected void start(String revision, Map<String, Object> config, String... outsidePlugins) {
        server = StandInServer.start(revision, dir.toFile(), List.of(outsidePlugins));
        // With an empty map no config.yml is written here.
        if (!config.isEmpty()) {
            try {
                File file = new File(dir.toFile(), "plugins/BoomBox/config.yml");
                file.getParentFile().mkdirs();
                // Starting from the bundled config.yml keeps every other key, so an override such
                // as "Particles enabled" false changes only that key; a null value passed to set
                // removes the key.
                YamlConfiguration yaml = YamlConfiguration.loadConfiguration(new File("target/classes/config.yml"));
                config.forEach(yaml::set);
                yaml.save(file);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        // The config must be saved before this load, since the plugin is enabled during it.
        plugin = (BoomBox) server.loadPlugin(new File("target/classes"));
        run("ticks 5");
    }

    /** The default start: newest revision, Vault and PlaceholderAPI present. */
    protected void start() {
        start("v1_21_R7", Map.of(), "Vault", "PlaceholderAPI");
    }

    /** Runs console lines and returns what they printed. */
    protected String run(String... lines) {
        // Each line's output is joined with no separator, so callers search the result with
        // contains or split it on line breaks.
        return Arrays.stream(lines).map(server::console).collect(Collectors.joining());
    }

    /** A joined op player whose boombox is placed at 0 64 0. */
    protected void placeBoombox(String name) {
        run("join " + name, "op " + name, "cmd " + name + " boombox create", "place " + name + " 0 64 0", "ticks 1");
    }

    /** A joined op player holding a placed boombox at 0 64 0, its screen open. */
    protected void openBoombox(String name) {
        placeBoombox(name);
        run("click " + name + " right 0 64 0", "ticks 1");
    }

    /** Copies a bundled song into the Music folder and loads it with a price. */
    protected void load(String id, String from, int price) throws Exception {
        Files.copy(Path.of("target/classes/songs/" + from + ".nbs"), dir.resolve("plugins/BoomBox/Music/" + id + ".nbs"));
        run("boombox load " + id + " " + id + " " + price, "ticks 2");
    }

    /** The slot of Steve's open screen holding the song item with that id. */
    protected int slotOf(String id) {
        // Song items print as "slot: ... boombox=<id>}"; the first match wins, the number before
        // ':' is the slot, and orElseThrow fails the test when no item has that id.
        String line = run("screen Steve").lines().filter(l -> l.endsWith("boombox=" + id + "}")).findFirst().orElseThrow();
        return Integer.parseInt(line.substring(0, line.indexOf(':')));
    }

    /** The first column of the first row the query gives on the plugin's database; "no row" when none. */
    protected String db(String sql) throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + dir.resolve("plugins/BoomBox/database.db"));
             ResultSet r = c.createStatement().executeQuery(sql)) {
            // A SQL NULL comes back as Java null through getString, which tests check with
            // assertNull; an empty result gives "no row".
            return r.next() ? r.getString(1) : "no row";
        }
    }

    /**
     * Every part must occur somewhere in out; a failure names the missing part and prints the
     * whole output.
     */
    protected static void has(String out, String... parts) {
        for (String p : parts) assertTrue(out.contains(p), "no '" + p + "' in:\n" + out);
    }

    /** How many lines of the output hold the part. */
    protected static long countLines(String text, String part) {
        return text.lines().filter(l -> l.contains(part)).count();
    }

    /** The "SomeEvent passed|cancelled" lines of the output. */
    protected static List<String> events(String out) {
        // The match covers the whole line, so "InventoryDragEvent cancelled" counts but a line
        // with any extra text does not.
        return out.lines().filter(l -> l.matches("\\w+Event (passed|cancelled)")).toList();
    }

    @AfterEach
    void stopServer() {
        // Null when a test failed before start; tests that restart shut the old server down
        // themselves, so this stops only the latest one.
        if (server != null) server.shutdown();
    }
}
