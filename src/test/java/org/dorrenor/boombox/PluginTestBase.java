package org.dorrenor.boombox;

import java.io.File;
import java.nio.file.Path;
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
    @TempDir
    protected Path dir;
    protected StandInServer server;
    protected BoomBox plugin;

    /** Starts on a revision with the given outside plugins; config keys are overridden first. */
    protected void start(String revision, Map<String, Object> config, String... outsidePlugins) {
        server = StandInServer.start(revision, dir.toFile(), List.of(outsidePlugins));
        if (!config.isEmpty()) {
            try {
                File file = new File(dir.toFile(), "plugins/BoomBox/config.yml");
                file.getParentFile().mkdirs();
                YamlConfiguration yaml = YamlConfiguration.loadConfiguration(new File("target/classes/config.yml"));
                config.forEach(yaml::set);
                yaml.save(file);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        plugin = (BoomBox) server.loadPlugin(new File("target/classes"));
        run("ticks 5");
    }

    /** The default start: newest revision, Vault and PlaceholderAPI present. */
    protected void start() {
        start("v1_21_R7", Map.of(), "Vault", "PlaceholderAPI");
    }

    /** Runs console lines and returns what they printed. */
    protected String run(String... lines) {
        return Arrays.stream(lines).map(server::console).collect(Collectors.joining());
    }

    /** A joined op player holding a placed boombox at 0 64 0, its screen open. */
    protected void openBoombox(String name) {
        run("join " + name, "op " + name, "cmd " + name + " boombox create", "place " + name + " 0 64 0",
                "ticks 1", "click " + name + " right 0 64 0", "ticks 1");
    }

    @AfterEach
    void stopServer() {
        if (server != null) server.shutdown();
    }
}
