// Stand-in for the Bukkit server (CraftBukkit side), written for this project's tests and start; not the real server.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.permissions.PermissionAttachmentInfo;
import org.bukkit.util.Vector;

/**
 * A player: keeps the chat and action-bar messages, sounds, block changes and packets it gets,
 * its permissions, inventory, cursor and open screen.
 */
public class StandInPlayer extends StandInEntity implements Player {
    @Override double[] size() { return new double[]{0.6, 1.8}; }
    protected final StandInServer server;
    private final String name;
    private boolean op, sneaking, online;
    private final Set<String> permissions = new LinkedHashSet<>();
    private final StandInInventory inventory = new StandInInventory(36, "Player");
    private final InventoryView crafting = new StandInInventoryView(this, new StandInInventory(5, "Crafting"), inventory, "Crafting");
    private InventoryView open;
    private ItemStack cursor;
    private final List<String> messages = new CopyOnWriteArrayList<>(), actionBars = new CopyOnWriteArrayList<>(),
            sounds = new CopyOnWriteArrayList<>(), blockChanges = new CopyOnWriteArrayList<>();
    private final List<Object> packets = new CopyOnWriteArrayList<>();

    public StandInPlayer(StandInServer server, String name, UUID uuid) {
        super(EntityType.PLAYER, uuid, server.getWorlds().get(0) instanceof StandInWorld w ? w.getSpawnLocation() : null);
        this.server = server;
        this.name = name;
    }

    @Override public String getName() { return name; }
    @Override public boolean isOnline() { return online; }
    void setOnline(boolean online) { this.online = online; }
    public boolean isOp() { return op; }
    public void setOp(boolean op) { this.op = op; }
    @Override public boolean isSneaking() { return sneaking; }
    public void setSneaking(boolean sneak) { sneaking = sneak; }

    /** Ops have every permission; others only the granted nodes (no wildcards). */
    @Override
    public boolean hasPermission(String node) { return op || permissions.contains(node); }

    /**
     * A granted node matches its exact name only, and its child nodes are not granted with it. Ops
     * pass every check here, where the host keeps a node registered with default FALSE false even
     * for ops.
     */
    public void grant(String node) { permissions.add(node); }

    @Override
    public Set<PermissionAttachmentInfo> getEffectivePermissions() {
        Set<PermissionAttachmentInfo> out = new LinkedHashSet<>();
        for (String p : permissions) out.add(new PermissionAttachmentInfo(p, true));
        return out;
    }

    // ---- messages, sounds, block changes, packets
    @Override
    public void sendMessage(String message) {
        messages.add(message);
        StandInServer.out().println("[" + name + "] " + StandInServer.plain(message));
    }

    @Override
    public Spigot spigot() {
        return new Spigot() {
            @Override
            public void sendMessage(ChatMessageType position, BaseComponent... components) {
                String text = BaseComponent.toLegacyText(components);
                if (position != ChatMessageType.ACTION_BAR) StandInPlayer.this.sendMessage(text);
                else StandInServer.keep(actionBars, text);
            }
        };
    }

    public List<String> getMessages() { return messages; }
    public List<String> getActionBars() { return actionBars; }
    /** Lines "play <key> <CATEGORY> <volume> <pitch> <x> <y> <z>" and "stop <key> <CATEGORY>". */
    public List<String> getSounds() { return sounds; }
    /** Lines "<x> <y> <z> <MATERIAL>" in the order sent. */
    public List<String> getBlockChanges() { return blockChanges; }
    /** The live list of packets sent to this player, in order. */
    public List<Object> getSentPackets() { return packets; }

    /** Empties the kept messages, action bars, sounds, block changes and packets. */
    public void clearKept() {
        messages.clear(); actionBars.clear(); sounds.clear(); blockChanges.clear(); packets.clear();
    }

    void hear(Location l, String sound, SoundCategory category, float volume, float pitch) {
        StandInServer.keep(sounds, "play " + sound + " " + category + " " + volume + " " + pitch + " " + StandInServer.xyz(l));
    }

    @Override
    public void playSound(Location l, Sound sound, float volume, float pitch) { playSound(l, sound, SoundCategory.MASTER, volume, pitch); }
    @Override
    public void playSound(Location l, Sound sound, SoundCategory category, float volume, float pitch) { hear(l, sound.standInKey(), category, volume, pitch); }
    @Override
    public void playSound(Location l, String sound, SoundCategory category, float volume, float pitch) { hear(l, sound, category, volume, pitch); }
    @Override
    public void playSound(Entity e, String sound, SoundCategory category, float volume, float pitch) { hear(e.getLocation(), sound, category, volume, pitch); }
    @Override
    public void stopSound(String sound, SoundCategory category) { StandInServer.keep(sounds, "stop " + sound + " " + category); }

    @Override
    public void sendBlockChange(Location l, BlockData data) {
        StandInServer.keep(blockChanges, l.getBlockX() + " " + l.getBlockY() + " " + l.getBlockZ() + " " + data.getMaterial());
    }
    @Override
    public void sendBlockChange(Location l, Material material, byte data) { sendBlockChange(l, material.createBlockData()); }

    /** Returns false here; a revision's CraftPlayer sets the rename text of its open anvil. */
    public boolean typeIntoAnvil(String text) { return false; }

    // ---- place
    @Override
    public Location getEyeLocation() { return getLocation().add(0, 1.62, 0); }

    @Override
    public BlockFace getFacing() {
        int q = Math.floorMod(Math.round(getLocation().getYaw() / 90f), 4);
        return new BlockFace[]{BlockFace.SOUTH, BlockFace.WEST, BlockFace.NORTH, BlockFace.EAST}[q];
    }

    /** Walks the line of sight; a null set means only air is see-through. */
    @Override
    public List<Block> getLastTwoTargetBlocks(Set<Material> transparent, int maxDistance) {
        Location eye = getEyeLocation();
        Vector dir = eye.getDirection().multiply(0.05);
        List<Block> seen = new ArrayList<>();
        for (int i = 0; i <= maxDistance * 20; i++) {
            Block b = eye.getBlock();
            if (seen.isEmpty() || !seen.get(seen.size() - 1).equals(b)) seen.add(b);
            if (transparent == null ? b.getType() != Material.AIR : !transparent.contains(b.getType())) break;
            eye.add(dir);
        }
        return seen.size() < 2 ? seen : new ArrayList<>(seen.subList(seen.size() - 2, seen.size()));
    }

    /** Moves the player; a change of world fires PlayerChangedWorldEvent after the move. */
    @Override
    public boolean teleport(Location to) {
        World from = getWorld();
        super.teleport(to);
        if (from != to.getWorld()) server.getPluginManager().callEvent(new PlayerChangedWorldEvent(this));
        // Always true here, where the host returns false when the move is refused, as by a
        // cancelled PlayerTeleportEvent.
        return true;
    }

    // ---- inventory and screens
    @Override public StandInInventory getInventory() { return inventory; }
    @Override public ItemStack getItemOnCursor() { return cursor == null || cursor.getAmount() <= 0 ? new ItemStack(Material.AIR) : cursor; }
    @Override public void setItemOnCursor(ItemStack item) { cursor = item == null ? null : item.clone(); }
    /**
     * Does nothing here; on the host it resends the player's whole inventory to the client.
     */
    @Override public void updateInventory() {}
    @Override public InventoryView getOpenInventory() { return open == null ? crafting : open; }

    @Override
    public InventoryView openInventory(Inventory inv) {
        // No InventoryOpenEvent fires here, so no listener can stop the screen; the host fires it
        // and leaves the screen closed when it is cancelled.
        InventoryView view = new StandInInventoryView(this, inv, inventory, inv instanceof StandInInventory s ? s.getTitle() : "");
        openView(view);
        return view;
    }

    /** Closes the screen open now (firing InventoryCloseEvent), then shows the view. */
    public void openView(InventoryView view) {
        if (open != null) closeInventory();
        open = view;
    }

    /** Fires InventoryCloseEvent for the open screen; the cursor item goes back to the inventory. */
    @Override
    public void closeInventory() {
        InventoryView was = open;
        if (was == null) return;
        server.getPluginManager().callEvent(new InventoryCloseEvent(was));
        if (open == was) open = null;
        ItemStack c = getItemOnCursor();
        cursor = null;
        if (c.getType() != Material.AIR)
            for (ItemStack left : inventory.addItem(c).values()) getWorld().dropItemNaturally(getLocation(), left);
    }

    @Override
    public String describe() { return super.describe() + " " + name + (op ? " op" : "") + (sneaking ? " sneaking" : ""); }

    @Override
    public String toString() { return "StandInPlayer{" + name + "}"; }
}
