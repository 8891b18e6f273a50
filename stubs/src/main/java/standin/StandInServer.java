// Stand-in for the Bukkit server (CraftBukkit side), written for this project's tests and start; not the real server.
package standin;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandMap;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The stand-in server: holds worlds, players, plugins, scheduler, commands and boss bars in memory.
 *
 * Start: java -Dstandin.revision=v1_21_R7 -Dstandin.plugins=Vault,PlaceholderAPI -jar boombox-stubs-1.0.0-server.jar
 * <plugin jar or classes dir>. It loads the plugin by its plugin.yml, calls onEnable, then reads console lines until
 * "stop" (then onDisable), ticking 20 times a second between lines. A line starting with "/" or not starting with a
 * console word is a server command. Console words (type "help"): join, quit, op, perm, cmd, give, hold, place, break,
 * click, slot, drag, close, move, world, die, ticks, inv, screen, msgs, sounds, blocks, packets, anvil, cursor, clear,
 * tab, entities, pickup, bars, setblock, explode, piston, hit, interact, stop (formats in StandInConsole).
 *
 * In-process (tests): start(revision, workDir, outsidePlugins), then loadPlugin(file), console(line) (returns what
 * it printed), tick(n), join(name), shutdown(). Time moves only through tick(n) and "ticks n" there.
 */
public class StandInServer implements Server {
    public static final List<String> REVISIONS = List.of("v1_16_R1", "v1_18_R2", "v1_19_R3", "v1_20_R4", "v1_21_R4", "v1_21_R7");
    private static final List<String> MC = List.of("1.16.1", "1.18.2", "1.19.4", "1.20.6", "1.21.5", "1.21.11");
    private static volatile StandInServer current;

    private String revision;
    private File workDir;
    private volatile PrintStream out = System.out;
    private volatile boolean stopped;
    private final List<World> worlds = new CopyOnWriteArrayList<>();
    private final Map<String, StandInPlayer> online = new LinkedHashMap<>();
    private final Map<UUID, OfflinePlayer> known = new LinkedHashMap<>();
    private final List<BossBar> bossBars = new CopyOnWriteArrayList<>();
    private final StandInPluginManager pluginManager = new StandInPluginManager();
    private final StandInScheduler scheduler = new StandInScheduler();
    private final StandInCommandMap commandMap = new StandInCommandMap();
    private final Map<String, BiConsumer<String[], PrintStream>> words = new LinkedHashMap<>();
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override public void sendMessage(String message) { out().println(plain(message)); }
        @Override public String getName() { return "CONSOLE"; }
        // Every node is granted here; on the host the console is an op, so a node registered with
        // default FALSE is still false for it.
        @Override public boolean hasPermission(String permission) { return true; }
    };

    public StandInServer() {}

    /**
     * Starts a fresh server (stopping the one before): the revision's CraftServer, worlds "world" and
     * "world_nether", then each outside plugin (standin.plugins.Name, or a bare ExternalPlugin) enabled.
     */
    public static synchronized StandInServer start(String revision, File workDir, List<String> outsidePlugins) {
        if (current != null) current.shutdown();
        int v = REVISIONS.indexOf(revision);
        if (v < 0) throw new IllegalArgumentException("Unknown revision " + revision + "; one of " + REVISIONS);
        StandInServer s = make(revision, "CraftServer", new Class<?>[0]);
        if (s == null) s = new StandInServer();
        s.revision = revision;
        s.workDir = workDir.getAbsoluteFile();
        current = s;
        Bukkit.setServer(s);
        StandInConsole.install(s);
        s.createWorld(new WorldCreator("world"));
        s.createWorld(new WorldCreator("world_nether"));
        for (String name : outsidePlugins) {
            if (name.isBlank()) continue;
            Plugin p;
            try {
                p = (Plugin) Class.forName("standin.plugins." + name.trim()).getConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                p = new ExternalPlugin(name.trim());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create outside plugin " + name, e);
            }
            s.pluginManager.addPlugin(p);
            p.onEnable();
            ((ExternalPlugin) p).enabled = true;
        }
        return s;
    }

    /** The running server. */
    public static StandInServer get() { return current; }

    /** Where console output goes now. */
    public static PrintStream out() {
        StandInServer s = current;
        return s == null ? System.out : s.out;
    }

    @SuppressWarnings("unchecked")
    private static <T> T make(String revision, String name, Class<?>[] types, Object... args) {
        try {
            return (T) Class.forName("org.bukkit.craftbukkit." + revision + "." + name).getConstructor(types).newInstance(args);
        } catch (ClassNotFoundException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + name + " for " + revision, e);
        }
    }

    public String getRevision() { return revision; }
    public File getWorkDir() { return workDir; }
    public CommandMap getCommandMap() { return commandMap; }
    public StandInScheduler getStandInScheduler() { return scheduler; }
    public List<BossBar> getBossBars() { return bossBars; }

    /** Adds a console word; the handler gets the words after it and the output stream. */
    public void addConsoleWord(String word, BiConsumer<String[], PrintStream> handler) { words.put(word, handler); }

    Map<String, BiConsumer<String[], PrintStream>> words() { return words; }

    /** Loads the plugin from a jar or classes directory by its plugin.yml and enables it. */
    public JavaPlugin loadPlugin(File jarOrDir) {
        JavaPlugin p;
        try {
            p = StandInPluginLoader.load(jarOrDir, workDir);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot load plugin " + jarOrDir, e);
        }
        pluginManager.addPlugin(p);
        out().println("[INFO] Enabling " + p.getName() + " v" + p.getDescription().getVersion());
        try {
            p.setEnabled(true);
        } catch (Throwable e) {
            out().println("[SEVERE] Error occurred while enabling " + p.getName());
            e.printStackTrace(out());
            disable(p);
        }
        return p;
    }

    private void disable(Plugin p) {
        try {
            if (p instanceof JavaPlugin j) j.setEnabled(false);
            else if (p instanceof ExternalPlugin e && e.enabled) { e.onDisable(); e.enabled = false; }
        } catch (Throwable e) {
            out().println("[SEVERE] Error occurred while disabling " + p.getName());
            e.printStackTrace(out());
        }
        scheduler.cancelTasks(p);
        pluginManager.unregister(p);
    }

    /** Runs one console line in-process and returns what it printed. */
    public String console(String line) {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        PrintStream was = out, echo = System.out;
        out = new PrintStream(new OutputStream() {
            @Override public void write(int b) { buf.write(b); echo.write(b); }
            @Override public void write(byte[] b, int off, int len) { buf.write(b, off, len); echo.write(b, off, len); }
        }, true, StandardCharsets.UTF_8);
        try {
            echo.println("> " + line);
            handle(line);
        } finally {
            out.flush();
            out = was;
        }
        return buf.toString(StandardCharsets.UTF_8);
    }

    /** Runs a console line: a console word, or else a server command. */
    public void handle(String line) {
        line = line.trim();
        if (line.isEmpty()) return;
        String[] parts = line.split("\\s+");
        BiConsumer<String[], PrintStream> word = line.startsWith("/") ? null : words.get(parts[0].toLowerCase(Locale.ROOT));
        try {
            if (word != null) word.accept(java.util.Arrays.copyOfRange(parts, 1, parts.length), out());
            else dispatch(console, line.startsWith("/") ? line.substring(1) : line);
        } catch (RuntimeException e) {
            out().println("Error: " + e);
            if (!(e instanceof IllegalArgumentException)) e.printStackTrace(out());
        }
    }

    /** Runs a command line (no slash) for the sender; an unknown label gets the host's reply. */
    public boolean dispatch(CommandSender sender, String commandLine) {
        if (commandMap.dispatch(sender, commandLine)) return true;
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
        return false;
    }

    /** Runs n ticks, then waits for the async tasks they started. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) scheduler.tick();
        scheduler.awaitAsync();
    }

    /** Disables the plugins (last loaded first), stops the scheduler; players stay as they were. */
    public synchronized void shutdown() {
        if (stopped) return;
        stopped = true;
        List<Plugin> plugins = pluginManager.getPlugins();
        for (int i = plugins.size() - 1; i >= 0; i--) disable(plugins.get(i));
        scheduler.shutdown();
        out().println("[INFO] Server stopped");
    }

    public boolean isStopped() { return stopped; }

    // ---- players
    /** A player joins at the first world's spawn (created as the revision's CraftPlayer); PlayerJoinEvent fires. */
    public StandInPlayer join(String name) {
        if (getPlayerExact(name) != null) throw new IllegalArgumentException(name + " is already online");
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        Class<?>[] types = {StandInServer.class, String.class, UUID.class};
        StandInPlayer p = make(revision, "entity.CraftPlayer", types, this, name, id);
        if (p == null) p = new StandInPlayer(this, name, id);
        p.setOnline(true);
        synchronized (online) { online.put(name, p); }
        known.put(id, p);
        ((StandInWorld) p.getWorld()).entities().add(p);
        pluginManager.callEvent(new PlayerJoinEvent(p));
        return p;
    }

    /** Closes the player's screen, fires PlayerQuitEvent and removes the player. */
    public void quit(StandInPlayer p) {
        p.closeInventory();
        pluginManager.callEvent(new PlayerQuitEvent(p));
        synchronized (online) { online.remove(p.getName()); }
        ((StandInWorld) p.getWorld()).entities().remove(p);
        p.setOnline(false);
    }

    /** The online player of exactly that name, or null. */
    public StandInPlayer getPlayerExact(String name) {
        // The lookup here is case-sensitive, so "Alex" and "alex" can both join; the host matches
        // the name ignoring case.
        synchronized (online) { return online.get(name); }
    }

    @Override
    public Collection<StandInPlayer> getOnlinePlayers() {
        // This returns a mutable snapshot copy, where the host returns a live, unmodifiable view
        // of the online players.
        synchronized (online) { return new ArrayList<>(online.values()); }
    }

    /** By name ignoring case, else the online player whose name starts with it (the shortest). */
    @Override
    public Player getPlayer(String name) {
        Player best = null;
        String lower = name.toLowerCase(Locale.ROOT);
        for (Player p : getOnlinePlayers()) {
            String n = p.getName().toLowerCase(Locale.ROOT);
            if (n.equals(lower)) return p;
            if (n.startsWith(lower) && (best == null || n.length() < best.getName().length())) best = p;
        }
        return best;
    }

    @Override
    public Player getPlayer(UUID id) {
        for (Player p : getOnlinePlayers()) if (p.getUniqueId().equals(id)) return p;
        return null;
    }

    @Override
    public OfflinePlayer getOfflinePlayer(UUID id) {
        OfflinePlayer p = known.get(id);
        return p != null ? p : new OfflinePlayer() {
            @Override public UUID getUniqueId() { return id; }
        };
    }

    // ---- worlds
    @Override public World getWorld(String name) {
        // The lookup here is case-sensitive; the host looks world names up in lower case.
        for (World w : worlds) if (w.getName().equals(name)) return w;
        return null;
    }

    public List<World> getWorlds() { return new ArrayList<>(worlds); }
    @Override public File getWorldContainer() { return workDir; }

    /** The loaded world of that name, else a new one (the revision's CraftWorld). */
    @Override
    public synchronized World createWorld(WorldCreator creator) {
        World w = getWorld(creator.name());
        if (w != null) return w;
        w = make(revision, "CraftWorld", new Class<?>[]{StandInServer.class, String.class}, this, creator.name());
        if (w == null) w = new StandInWorld(this, creator.name());
        worlds.add(w);
        return w;
    }

    // ---- the rest of Server
    @Override public boolean isPrimaryThread() { return !StandInScheduler.isWorker(); }
    @Override public StandInPluginManager getPluginManager() { return pluginManager; }
    @Override public StandInScheduler getScheduler() { return scheduler; }
    @Override public StandInPluginManager getServicesManager() { return pluginManager; }
    @Override public ConsoleCommandSender getConsoleSender() { return console; }
    @Override public String getBukkitVersion() { return MC.get(REVISIONS.indexOf(revision)) + "-R0.1-SNAPSHOT"; }
    @Override public String getVersion() { return "StandIn (MC: " + MC.get(REVISIONS.indexOf(revision)) + ")"; }

    @Override
    public BossBar createBossBar(String title, BarColor color, BarStyle style, BarFlag... flags) {
        // The flags are dropped here; the host's bar starts with them set.
        BossBar b = new StandInBossBar(title, color, style);
        bossBars.add(b);
        return b;
    }

    @Override
    public Inventory createInventory(InventoryHolder holder, int size, String title) {
        if (size < 9 || size > 54 || size % 9 != 0) throw new IllegalArgumentException("Chests must have a size that is a multiple of 9, between 9 and 54 slots (" + size + ")");
        return new StandInInventory(size, title == null ? "Chest" : title);
    }

    // ---- small helpers for printing
    /** Text without colour codes. */
    public static String plain(String s) { return s == null ? null : s.replaceAll("(?i)§[0-9A-FK-ORX]", ""); }

    public static String xyz(Location l) {
        return String.format(Locale.ROOT, "%.2f %.2f %.2f", l.getX(), l.getY(), l.getZ());
    }

    /** Adds a line to a kept list, keeping the last 5000. */
    static void keep(List<String> list, String line) {
        list.add(line);
        while (list.size() > 5000) list.remove(0);
    }

    /** One line for an item: type, amount, name, lore, model data, flags, tags. */
    public static String item(ItemStack i) {
        if (i == null || i.getType() == Material.AIR || i.getAmount() <= 0) return "empty";
        StringBuilder b = new StringBuilder(i.getType() + " x" + i.getAmount());
        if (i.getItemMeta() instanceof StandInItemMeta m) b.append(m.describe());
        if (!i.getStandInNbt().isEmpty()) b.append(" nbt=").append(i.getStandInNbt());
        return b.toString();
    }

    // ---- the start
    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("Usage: java [-Dstandin.revision=v1_21_R7] [-Dstandin.plugins=Vault,...] -jar boombox-stubs-1.0.0-server.jar <plugin jar or classes dir>");
            System.exit(2);
        }
        String outside = System.getProperty("standin.plugins", "");
        StandInServer s = start(System.getProperty("standin.revision", "v1_21_R7"), new File("."),
                outside.isBlank() ? List.of() : List.of(outside.split(",")));
        s.out.println("[INFO] This server is running " + s.getVersion() + " (Implementing API version " + s.getBukkitVersion() + ")");
        s.loadPlugin(new File(args[0]));
        s.out.println("[INFO] Done. Type \"help\" for console words.");
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String l; (l = in.readLine()) != null; ) lines.add(l);
            } catch (Exception ignored) {
            }
            lines.add("stop");
        }, "StandIn console");
        reader.setDaemon(true);
        reader.start();
        long next = System.nanoTime();
        while (!s.stopped) {
            long wait = next - System.nanoTime();
            String line = wait > 0 ? lines.poll(wait, TimeUnit.NANOSECONDS) : null;
            if (line != null) {
                s.handle(line);
                continue;
            }
            s.scheduler.tick();
            next = Math.max(next + 50_000_000L, System.nanoTime() - 1_000_000_000L);
        }
        System.exit(0);
    }
}
