// Stand-in for the Bukkit server (CraftBukkit side), written for this project's tests and start; not the real server.
package standin;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BiConsumer;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.ArmorStand;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPistonRetractEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/** The built-in console words; each stands for what a player's client or the world would do. */
final class StandInConsole {
    static final String HELP = String.join("\n",
            "join <name> | quit <name> | op <name> | perm <name> <node>       players and permissions",
            "cmd <name> <command line>                                      a player's command (slash optional)",
            "give <name> <MATERIAL> [amount] | hold <name> <hotbar slot 0-8>",
            "place <name> <x> <y> <z>        BlockPlaceEvent with the held item; the block is set unless cancelled",
            "break <name> <x> <y> <z>        BlockBreakEvent; unless cancelled the block drops (if allowed) and turns to air",
            "click <name> left|right <x> <y> <z> [sneak]   PlayerInteractEvent (main hand) on the block",
            "slot <name> <raw slot> left|right|shift       InventoryClickEvent on the open screen; the click's effect unless cancelled",
            "drag <name> <raw slot>...       InventoryDragEvent spreading the cursor | close <name>   InventoryCloseEvent",
            "move <name> <x> <y> <z> [yaw [pitch]]   PlayerMoveEvent | world <name> <world>   teleport to its spawn",
            "die <name>                      PlayerDeathEvent (screen closed first; inventory kept, no respawn)",
            "ticks <n>                       run n ticks now",
            "inv | screen | msgs | sounds | blocks | packets | cursor <name>   show what the player has or got",
            "clear <name>                    forget the player's kept messages, sounds, block changes, packets",
            "anvil <name> <text>             type into the open anvil | tab <name|console> <partial command line>",
            "entities <world> | pickup <name> | bars | setblock <world> <x> <y> <z> <MATERIAL>",
            "explode <world> <x> <y> <z> [radius]      EntityExplodeEvent over the non-air blocks around",
            "piston extend|retract <world> <x> <y> <z> piston event moving that block (reports only)",
            "hit <name> <entity id> | interact <name> <entity id>   damage / right-click an entity",
            "stop                            disable the plugins and stop",
            "Any other line (or one starting with /) is a server command run by the console.");

    private StandInConsole() {}

    static void install(StandInServer s) {
        word(s, "help", 0, (a, out) -> out.println(HELP));
        word(s, "stop", 0, (a, out) -> s.shutdown());
        word(s, "ticks", 1, (a, out) -> { s.tick(Integer.parseInt(a[0])); out.println("Tick " + s.getStandInScheduler().getCurrentTick()); });
        word(s, "join", 1, (a, out) -> out.println(s.join(a[0]).getName() + " joined"));
        word(s, "quit", 1, (a, out) -> { s.quit(p(s, a[0])); out.println(a[0] + " left"); });
        word(s, "op", 1, (a, out) -> { p(s, a[0]).setOp(true); out.println(a[0] + " is op"); });
        word(s, "perm", 2, (a, out) -> { p(s, a[0]).grant(a[1]); out.println(a[0] + " has " + a[1]); });
        word(s, "cmd", 2, (a, out) -> {
            String line = String.join(" ", List.of(a).subList(1, a.length));
            s.dispatch(p(s, a[0]), line.startsWith("/") ? line.substring(1) : line);
        });
        word(s, "give", 2, (a, out) -> {
            ItemStack item = new ItemStack(Material.valueOf(a[1].toUpperCase()), a.length > 2 ? Integer.parseInt(a[2]) : 1);
            StandInPlayer p = p(s, a[0]);
            out.println("Gave " + StandInServer.item(item) + " to " + a[0]);
            for (ItemStack left : p.getInventory().addItem(item).values()) p.getWorld().dropItemNaturally(p.getLocation(), left);
        });
        word(s, "hold", 2, (a, out) -> {
            StandInPlayer p = p(s, a[0]);
            p.getInventory().setHeldItemSlot(Integer.parseInt(a[1]));
            out.println(a[0] + " holds " + StandInServer.item(p.getInventory().getItemInMainHand()));
        });
        word(s, "place", 4, (a, out) -> {
            StandInPlayer p = p(s, a[0]);
            ItemStack hand = p.getInventory().getItemInMainHand();
            if (hand.getType() == Material.AIR) throw new IllegalArgumentException(a[0] + " holds nothing");
            Material type = hand.getType();
            Block b = block(p.getWorld(), a, 1);
            // The held stack is not used up when the block is set, unlike a survival placement on
            // a real server.
            if (report(s, out, new BlockPlaceEvent(b, p, hand))) b.setType(type);
        });
        word(s, "break", 4, (a, out) -> {
            StandInPlayer p = p(s, a[0]);
            Block b = block(p.getWorld(), a, 1);
            BlockBreakEvent e = new BlockBreakEvent(b, p);
            if (!report(s, out, e)) return;
            if (e.isDropItems()) for (ItemStack d : b.getDrops()) b.getWorld().dropItemNaturally(b.getLocation().add(0.5, 0.5, 0.5), d);
            b.setType(Material.AIR);
        });
        word(s, "click", 5, (a, out) -> {
            StandInPlayer p = p(s, a[0]);
            boolean was = p.isSneaking();
            p.setSneaking(a.length > 5 && a[5].equals("sneak"));
            Action action = a[1].equals("left") ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK;
            try {
                report(s, out, new PlayerInteractEvent(p, action, block(p.getWorld(), a, 2), EquipmentSlot.HAND));
            } finally {
                p.setSneaking(was);
            }
        });
        word(s, "slot", 3, (a, out) -> click(s, out, p(s, a[0]), Integer.parseInt(a[1]), a[2]));
        word(s, "drag", 2, (a, out) -> {
            StandInPlayer p = p(s, a[0]);
            StandInInventoryView v = view(p);
            Set<Integer> slots = new LinkedHashSet<>();
            for (int i = 1; i < a.length; i++) slots.add(Integer.parseInt(a[i]));
            if (!report(s, out, new InventoryDragEvent(v, slots)) || p.getOpenInventory() != v) return;
            ItemStack cursor = p.getItemOnCursor();
            int each = cursor.getAmount() / slots.size();
            for (int raw : slots) {
                ItemStack cur = v.getItem(raw);
                if (each == 0 || cur != null && !cur.isSimilar(cursor)) continue;
                int n = Math.min(each, cursor.getMaxStackSize() - (cur == null ? 0 : cur.getAmount()));
                if (cur == null) { ItemStack c = cursor.clone(); c.setAmount(n); v.setItem(raw, c); } else cur.setAmount(cur.getAmount() + n);
                cursor.setAmount(cursor.getAmount() - n);
            }
        });
        word(s, "close", 1, (a, out) -> { p(s, a[0]).closeInventory(); out.println("Closed"); });
        word(s, "move", 4, (a, out) -> {
            StandInPlayer p = p(s, a[0]);
            Location from = p.getLocation();
            Location to = new Location(p.getWorld(), d(a[1]), d(a[2]), d(a[3]), a.length > 4 ? (float) d(a[4]) : from.getYaw(),
                    a.length > 5 ? (float) d(a[5]) : from.getPitch());
            // The event gets only the player, unlike Bukkit's PlayerMoveEvent, which carries from
            // and to, so a listener cannot read or change the destination; the typed location is
            // applied unless the event is cancelled.
            if (report(s, out, new PlayerMoveEvent(p))) p.location = to;
        });
        word(s, "world", 2, (a, out) -> {
            World w = s.getWorld(a[1]);
            if (w == null) throw new IllegalArgumentException("No world " + a[1]);
            p(s, a[0]).teleport(((StandInWorld) w).getSpawnLocation());
            out.println(a[0] + " is in " + a[1]);
        });
        word(s, "die", 1, (a, out) -> {
            StandInPlayer p = p(s, a[0]);
            p.closeInventory();
            s.getPluginManager().callEvent(new PlayerDeathEvent(p));
            out.println(a[0] + " died");
        });
        word(s, "inv", 1, (a, out) -> {
            StandInPlayer p = p(s, a[0]);
            out.println("Held slot " + p.getInventory().getHeldItemSlot() + ", cursor " + StandInServer.item(p.getItemOnCursor()));
            slots(out, p.getInventory());
        });
        word(s, "screen", 1, (a, out) -> {
            InventoryView v = p(s, a[0]).getOpenInventory();
            if (v.getTopInventory() instanceof StandInInventory i && "Crafting".equals(v.getTitle()) && i.getSize() == 5) {
                out.println("No screen open");
                return;
            }
            out.println("Screen \"" + StandInServer.plain(v.getTitle()) + "\" " + v.getTopInventory().getSize() + " slots");
            slots(out, v.getTopInventory());
        });
        word(s, "msgs", 1, (a, out) -> {
            StandInPlayer p = p(s, a[0]);
            for (String m : p.getMessages()) out.println(StandInServer.plain(m));
            for (String m : p.getActionBars()) out.println("[action bar] " + StandInServer.plain(m));
        });
        word(s, "sounds", 1, (a, out) -> p(s, a[0]).getSounds().forEach(out::println));
        word(s, "blocks", 1, (a, out) -> p(s, a[0]).getBlockChanges().forEach(out::println));
        word(s, "packets", 1, (a, out) -> p(s, a[0]).getSentPackets().forEach(out::println));
        word(s, "cursor", 1, (a, out) -> out.println(StandInServer.item(p(s, a[0]).getItemOnCursor())));
        word(s, "clear", 1, (a, out) -> { p(s, a[0]).clearKept(); out.println("Cleared"); });
        word(s, "anvil", 2, (a, out) -> {
            boolean done = p(s, a[0]).typeIntoAnvil(String.join(" ", List.of(a).subList(1, a.length)));
            out.println(done ? "Typed" : "No anvil open");
        });
        word(s, "tab", 2, (a, out) -> {
            CommandSender sender = a[0].equalsIgnoreCase("console") ? s.getConsoleSender() : p(s, a[0]);
            String line = String.join(" ", List.of(a).subList(1, a.length));
            out.println(s.getCommandMap() instanceof StandInCommandMap m ? m.tabComplete(sender, line.startsWith("/") ? line.substring(1) : line) : null);
        });
        word(s, "entities", 1, (a, out) -> {
            for (Entity e : ((StandInWorld) world(s, a[0])).getEntities()) out.println(e instanceof StandInEntity se ? se.describe() : e.toString());
        });
        word(s, "pickup", 1, (a, out) -> {
            StandInPlayer p = p(s, a[0]);
            int n = 0;
            // No pickup event is fired here, so plugins never see or cancel these pickups, unlike
            // on a real server.
            for (Entity e : p.getWorld().getNearbyEntities(p.getLocation(), 3, 3, 3)) {
                if (!(e instanceof StandInDroppedItem item)) continue;
                ItemStack left = p.getInventory().addItem(item.getItemStack().clone()).get(0);
                if (left == null) e.remove(); else item.getItemStack().setAmount(left.getAmount());
                n++;
            }
            out.println("Picked up " + n + " item(s)");
        });
        word(s, "bars", 0, (a, out) -> { for (BossBar b : s.getBossBars()) out.println(b); });
        word(s, "setblock", 5, (a, out) -> block(world(s, a[0]), a, 1).setType(Material.valueOf(a[4].toUpperCase())));
        word(s, "explode", 4, (a, out) -> {
            World w = world(s, a[0]);
            int r = a.length > 4 ? Integer.parseInt(a[4]) : 1;
            StandInBlock c = block(w, a, 1);
            List<Block> blocks = new ArrayList<>();
            for (int x = -r; x <= r; x++) for (int y = -r; y <= r; y++) for (int z = -r; z <= r; z++) {
                Block b = ((StandInWorld) w).getBlockAt(c.getX() + x, c.getY() + y, c.getZ() + z);
                if (b.getType() != Material.AIR) blocks.add(b);
            }
            // The event is built from the block list alone, with no entity, location or yield as
            // in Bukkit's EntityExplodeEvent, and no blocks drop.
            EntityExplodeEvent e = new EntityExplodeEvent(blocks);
            if (!report(s, out, e)) return;
            for (Block b : e.blockList()) b.setType(Material.AIR);
            out.println("Destroyed " + e.blockList().size() + " block(s)");
        });
        word(s, "piston", 5, (a, out) -> {
            Block b = block(world(s, a[1]), a, 2);
            report(s, out, a[0].equals("extend") ? new BlockPistonExtendEvent(b, new ArrayList<>(List.of(b))) : new BlockPistonRetractEvent(b, new ArrayList<>(List.of(b))));
        });
        word(s, "hit", 2, (a, out) -> {
            StandInPlayer p = p(s, a[0]);
            Entity e = entity(p, a[1]);
            // The event gets only the hit entity and names no damager, unlike Bukkit's. If it is
            // not cancelled, a vulnerable armor stand is removed at once, and any other entity is
            // left unharmed.
            if (report(s, out, new EntityDamageByEntityEvent(e)) && e instanceof ArmorStand && !e.isInvulnerable()) e.remove();
        });
        word(s, "interact", 2, (a, out) -> {
            StandInPlayer p = p(s, a[0]);
            report(s, out, new PlayerInteractAtEntityEvent(p, entity(p, a[1])));
        });
    }

    private static void word(StandInServer s, String name, int args, BiConsumer<String[], PrintStream> run) {
        s.addConsoleWord(name, (a, out) -> {
            if (a.length < args) throw new IllegalArgumentException("Too few words; type help");
            run.accept(a, out);
        });
    }

    /** Fires the event and prints whether it was cancelled; true when it was not. */
    private static boolean report(StandInServer s, PrintStream out, Event e) {
        s.getPluginManager().callEvent(e);
        boolean cancelled = e instanceof Cancellable c && c.isCancelled();
        out.println(e.getEventName() + (cancelled ? " cancelled" : " passed"));
        return !cancelled;
    }

    private static StandInPlayer p(StandInServer s, String name) {
        StandInPlayer p = s.getPlayerExact(name);
        if (p == null) throw new IllegalArgumentException("No player " + name + " online");
        return p;
    }

    private static StandInInventoryView view(StandInPlayer p) {
        if (p.getOpenInventory() instanceof StandInInventoryView v) return v;
        throw new IllegalArgumentException("The open screen is not a stand-in view");
    }

    private static World world(StandInServer s, String name) {
        World w = s.getWorld(name);
        if (w == null) throw new IllegalArgumentException("No world " + name);
        return w;
    }

    private static Entity entity(StandInPlayer p, String id) {
        for (Entity e : ((StandInWorld) p.getWorld()).getEntities()) if (String.valueOf(e.getEntityId()).equals(id.replace("#", ""))) return e;
        throw new IllegalArgumentException("No entity " + id + " in " + p.getWorld().getName());
    }

    private static double d(String s) { return Double.parseDouble(s); }

    private static StandInBlock block(World w, String[] a, int i) {
        return (StandInBlock) ((StandInWorld) w).getBlockAt(Integer.parseInt(a[i]), Integer.parseInt(a[i + 1]), Integer.parseInt(a[i + 2]));
    }

    private static void slots(PrintStream out, Inventory inv) {
        for (int i = 0; i < inv.getSize(); i++) if (inv.getItem(i) != null) out.println(i + ": " + StandInServer.item(inv.getItem(i)));
    }

    /** An InventoryClickEvent on a raw slot, then (unless cancelled) what the click does to slot and cursor. */
    private static void click(StandInServer s, PrintStream out, StandInPlayer p, int raw, String how) {
        StandInInventoryView v = view(p);
        ItemStack cur = v.getItem(raw), cursor = p.getItemOnCursor();
        boolean empty = cursor.getType() == Material.AIR, shift = how.equals("shift"), right = how.equals("right");
        InventoryAction action;
        if (shift) action = cur == null ? InventoryAction.NOTHING : InventoryAction.MOVE_TO_OTHER_INVENTORY;
        else if (cur == null) action = empty ? InventoryAction.NOTHING : right ? InventoryAction.PLACE_ONE : InventoryAction.PLACE_ALL;
        else if (empty) action = right ? InventoryAction.PICKUP_HALF : InventoryAction.PICKUP_ALL;
        else if (cur.isSimilar(cursor)) action = cur.getAmount() >= cur.getMaxStackSize() ? InventoryAction.NOTHING : right ? InventoryAction.PLACE_ONE : InventoryAction.PLACE_ALL;
        else action = InventoryAction.SWAP_WITH_CURSOR;
        if (!report(s, out, new InventoryClickEvent(v, raw, !right, right, shift, action)) || p.getOpenInventory() != v) return;
        switch (action) {
            case PICKUP_ALL -> { p.setItemOnCursor(cur); v.setItem(raw, null); }
            case PICKUP_HALF -> {
                ItemStack half = cur.clone();
                half.setAmount((cur.getAmount() + 1) / 2);
                cur.setAmount(cur.getAmount() - half.getAmount());
                p.setItemOnCursor(half);
            }
            case PLACE_ALL, PLACE_ONE -> {
                int n = action == InventoryAction.PLACE_ONE ? 1 : Math.min(cursor.getAmount(), cursor.getMaxStackSize() - (cur == null ? 0 : cur.getAmount()));
                if (cur == null) { ItemStack c = cursor.clone(); c.setAmount(n); v.setItem(raw, c); } else cur.setAmount(cur.getAmount() + n);
                ItemStack c = cursor.clone();
                c.setAmount(cursor.getAmount() - n);
                p.setItemOnCursor(c.getAmount() > 0 ? c : null);
            }
            case SWAP_WITH_CURSOR -> { v.setItem(raw, cursor); p.setItemOnCursor(cur); }
            case MOVE_TO_OTHER_INVENTORY -> {
                Inventory to = v.inventoryOf(raw) == v.getTopInventory() ? v.getBottomInventory() : v.getTopInventory();
                ItemStack left = to.addItem(cur.clone()).get(0);
                v.setItem(raw, left);
            }
            default -> {}
        }
    }
}
