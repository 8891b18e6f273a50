/*
 * Version-bound helpers for item tags, map pixels, particles and client-side entities. Item tags
 * live in the item's persistent data container under keys in the plugin's namespace. Fireworks,
 * armor stands and dropped items are built as server entity objects but are not added to the world
 * here; clients learn of them only through packets. spawnArmorStandByLocation returns the stand
 * with its metadata packet, and those two values are what moveStand, rotateStand, removeEntity and
 * spawnArmorStandToPlayer later take as Object arguments.
 */
package org.dorrenor.basicutils.v1_21_R4;

import com.mojang.authlib.GameProfile;

import java.awt.Color;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Rotations;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.protocol.game.ClientboundEntityEventPacket;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.network.protocol.game.ClientboundMoveEntityPacket;
import net.minecraft.network.protocol.game.ClientboundRemoveEntitiesPacket;
import net.minecraft.network.protocol.game.ClientboundSetEntityDataPacket;
import net.minecraft.network.protocol.game.ClientboundSetEquipmentPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_21_R4.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_21_R4.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.map.MapCanvas;
import org.bukkit.map.MapPalette;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.dorrenor.basicutils.BasicUtils;
import org.dorrenor.basicutils.instances.Pair;
import org.dorrenor.basicutils.nms.IVersionControl;

public class VersionInstance implements IVersionControl {
    /**
     * Fallback for map pixels whose base value cannot be read or mapped: white with zero alpha.
     */
    private final Color transparentColor = new Color(255, 255, 255, 0);

    @Override
    public ItemStack createItemWithTag(ItemStack item, String tagKey, String value) {
        ItemMeta meta = item.getItemMeta();

        // Items without meta, such as air, are returned unchanged and untagged.
        if (meta == null) return item;

        // The value is stored as a string, and an existing value under the same key is
        // overwritten.
        meta.getPersistentDataContainer().set(new NamespacedKey(BasicUtils.getPlugin(), tagKey), PersistentDataType.STRING, value);

        item.setItemMeta(meta);

        return item;
    }

    @Override
    public ItemStack createItemWithTags(ItemStack item, Map<String, String> tags) {
        ItemMeta meta = item.getItemMeta();

        if (meta == null) return item;
        PersistentDataContainer container = meta.getPersistentDataContainer();

        // All tags go into one meta object that is applied with a single setItemMeta, so an empty
        // map leaves the item as it was.
        for (Map.Entry<String, String> entry : tags.entrySet()) {
            container.set(new NamespacedKey(BasicUtils.getPlugin(), entry.getKey()), PersistentDataType.STRING, entry.getValue());
        }

        item.setItemMeta(meta);

        return item;
    }

    @Override
    public String getTag(ItemStack item, String tagKey) {
        // Absent items, air and items without meta all read as an empty string, which is the same
        // result as a missing key.
        if (item == null || item.getType().equals(Material.AIR)) return "";

        ItemMeta meta = item.getItemMeta();
        if (meta == null) return "";

        // The key is lowercased and stripped of spaces before lookup, so "Shop Id" is read as
        // "shopid".
        NamespacedKey namespacedKey = new NamespacedKey(BasicUtils.getPlugin(), tagKey.toLowerCase().replace(" ", ""));

        return meta.getPersistentDataContainer().getOrDefault(namespacedKey, PersistentDataType.STRING, "");
    }

    @Override
    public void moveHeadToBottom(Player player) {
        Location location = player.getLocation().clone();

        // Pitch 90 points the view straight down. The cloned location keeps the player's position
        // and yaw.
        location.setPitch(90);
        player.teleport(location);
    }

    @Override
    public void setPixelColor(MapCanvas canvas, int x, int y, Color color) {
        canvas.setPixelColor(x, y, color);
    }

    @Override
    public Color getBasePixelColor(MapCanvas canvas, int x, int y) {
        Color color = null;

        try {
            // Any exception while reading or mapping the base pixel yields the transparent color
            // instead of propagating.
            color = MapPalette.getColor(canvas.getBasePixel(x, y));
        } catch (Exception e) {
            color = transparentColor;
        }

        return color;
    }

    @Override
    public void createFirework(Player player, Location loc, ItemStack fw) {
        // The rocket is built from a copy of the firework item and exists only as the packets
        // below, all sent to this one player.
        FireworkRocketEntity fwe = new FireworkRocketEntity(NMSUtil.getWorld(loc), loc.getX(), loc.getY(), loc.getZ(), CraftItemStack.asNMSCopy(fw));
        NMSUtil.sendPacket(player, new ClientboundAddEntityPacket(NMSUtil.getEntityID(fwe), fwe.cG(), loc.getX(), loc.getY(), loc.getZ(), fwe.dL(), fwe.dN(), fwe.an(), 1, fwe.dy(), fwe.cA()));
        fwe.life = 0;
        NMSUtil.sendPacket(player, new ClientboundSetEntityDataPacket(NMSUtil.getEntityID(fwe), fwe.ar().packDirty()));
        // Entity event 17 makes the client play the firework explosion
        NMSUtil.sendPacket(player, new ClientboundEntityEventPacket(fwe, (byte) 17));
        // The entity is removed right after the explosion event, so no rocket stays on the client.
        NMSUtil.sendPacket(player, new ClientboundRemoveEntitiesPacket(NMSUtil.getEntityID(fwe)));
    }

    @Override
    public GameProfile getGameProfile(Player player) {
        return ((CraftPlayer)player).getProfile();
    }

    @Override
    public BlockFace getFacing(Player player) {
        return player.getFacing();
    }

    @Override
    public void spawnParticleNote(World tWorld, double particleX, double particleY, double particleZ, float r) {
        // The value r is passed as the x offset of the note particle, with a count of 0.
        final ClientboundLevelParticlesPacket packet = new ClientboundLevelParticlesPacket(ParticleTypes.NOTE, false, true, particleX, particleY, particleZ, r, 0.0f, 0.0f, 1.0f, 0);

        // Worlds are compared by UID, so only players in the target world receive the packet.
        Bukkit.getOnlinePlayers().forEach(player -> {
            if (tWorld.getUID().equals(player.getWorld().getUID())) NMSUtil.sendPacket(player, packet);
        });
    }

    @Override
    public void spawnParticleDust(World tWorld, double particleX, double particleY, double particleZ, float red, float green, float blue) {
        // Each channel from 0.0 to 1.0 is scaled to 0–255 and packed as RGB. For example, red 1.0,
        // green 0.5 and blue 0.0 give 255, 127 and 0, which is 0xFF7F00.
        final DustParticleOptions data = new DustParticleOptions(((int)(255.0f * red) << 16) | ((int)(255.0f * green) << 8) | (int)(255.0f * blue), 1.0f);
        final ClientboundLevelParticlesPacket packet = new ClientboundLevelParticlesPacket(data, false, true, particleX, particleY, particleZ, 0.0f, 0.0f, 0.0f, 1.0f, 1);

        Bukkit.getOnlinePlayers().forEach(player -> {
            if (tWorld.getUID().equals(player.getWorld().getUID())) NMSUtil.sendPacket(player, packet);
        });
    }

    @Override
    public Pair spawnArmorStandByLocation(Location location, ItemStack head, boolean small, float x, float y, float z) {
        final Entity stand = new ArmorStand(NMSUtil.getWorld(location), location.getX(), location.getY(), location.getZ());
        final ClientboundAddEntityPacket entitySpawn = new ClientboundAddEntityPacket(NMSUtil.getEntityID(stand), stand.cG(), stand.getX(), stand.getY(), stand.getZ(), stand.dL(), stand.dN(), stand.an(), 1, stand.dy(), stand.cA());

        // The spawn goes to every online player, whatever world they are in.
        Bukkit.getOnlinePlayers().forEach(player -> NMSUtil.sendPacket(player, entitySpawn));

        // Only the head slot is filled, with an NMS copy of the given item.
        final ClientboundSetEquipmentPacket equipmentLoad = new ClientboundSetEquipmentPacket(NMSUtil.getEntityID(stand),
              Arrays.asList(
                      new com.mojang.datafixers.util.Pair<>(EquipmentSlot.HEAD, CraftItemStack.asNMSCopy(head))
              )
        );

        Bukkit.getOnlinePlayers().forEach(player -> NMSUtil.sendPacket(player, equipmentLoad));

        try {
            // Data accessors are private, so they are read by their obfuscated field names
            final SynchedEntityData watcher = NMSUtil.getDataWatcher(stand);
            // These fields hold data accessors rather than values. Each accessor is read from the
            // stand and given a new value in its watcher.
            Field f = ArmorStand.class.getDeclaredField("bw");
            f.setAccessible(true);
            // Byte 8 is written first. When small is set, the same accessor is written again with
            // 1, and the later value is what the packet carries.
            NMSUtil.setWatcher(watcher, (EntityDataAccessor<Byte>) f.get(stand), (byte)8);
            if (small) {
                ArmorStand.class.getDeclaredField("bw").setAccessible(true);
                NMSUtil.setWatcher(watcher, (EntityDataAccessor<Byte>) f.get(stand), (byte)1);
            }

            f = ArmorStand.class.getDeclaredField("bx");
            f.setAccessible(true);
            // The x, y and z arguments become a Rotations value that is set directly on the
            // watcher.
            watcher.set((EntityDataAccessor<Rotations>) f.get(stand), new Rotations(x, y, z));
            f = Entity.class.getDeclaredField("am");
            f.setAccessible(true);
            NMSUtil.setWatcher(watcher, (EntityDataAccessor<Byte>) f.get(stand), (byte)32);

            // packDirty collects the values set above into one metadata packet, which is broadcast
            // and also kept for later replay.
            final ClientboundSetEntityDataPacket metaPacket = new ClientboundSetEntityDataPacket(NMSUtil.getEntityID(stand), watcher.packDirty());
            Bukkit.getOnlinePlayers().forEach(player -> NMSUtil.sendPacket(player, metaPacket));

            // spawnArmorStandToPlayer resends this packet to a single player.
            return new Pair(stand, metaPacket);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }

        // If reflection fails, the spawn and equipment packets have already gone out, and the
        // stand is returned with a null packet.
        return new Pair(stand, null);
    }

    @Override
    public void moveStand(Object stand, Location to, Location from) {
        // Relative move deltas in the protocol's fixed-point encoding
        final ClientboundMoveEntityPacket.Pos moveEntity = new ClientboundMoveEntityPacket.Pos(NMSUtil.getEntityID(((Entity) stand)),
                (short)(((to.getX() * 32D) - (from.getX() * 32D)) * 128D),
                (short)((((to.getY()+1.7) * 32D) - ((from.getY()+1.7) * 32D)) * 128D),
                (short)(((to.getZ() * 32D) - (from.getZ() * 32D)) * 128D), false);

        // Each delta is (to − from) × 32 × 128, so a 0.5-block move on x becomes 2048. A short
        // holds at most 32767, which covers a move of just under 8 blocks per axis.
        Bukkit.getOnlinePlayers().forEach(player -> NMSUtil.sendPacket(player, moveEntity));
    }

    @Override
    public void removeEntity(Object obj) {
        // The removal goes to every online player, matching the broadcasts that spawned the stand.
        final ClientboundRemoveEntitiesPacket packet = new ClientboundRemoveEntitiesPacket(NMSUtil.getEntityID(((Entity) obj)));

        Bukkit.getOnlinePlayers().forEach(player -> NMSUtil.sendPacket(player, packet));
    }

    @Override
    public void rotateStand(Object obj, int rot) {
        Entity entity = ((Entity) obj);
        // Degrees become a byte at 256 steps per turn, used for both yaw and pitch. For example,
        // rot 90 gives 64, and rot 270 gives 192, which the byte cast stores as −64.
        final ClientboundMoveEntityPacket.PosRot packet = new ClientboundMoveEntityPacket.PosRot(NMSUtil.getEntityID(entity), (short)0, (short)0, (short)0, (byte)((rot * 256) / 360F), (byte)((rot * 256) / 360F), true);

        Bukkit.getOnlinePlayers().forEach(player -> NMSUtil.sendPacket(player, packet));
    }

    @Override
    public void spawnArmorStandToPlayer(Player player, Object obj, ItemStack head, Object metaPacket) {
        // Replays the spawn, head item and metadata packet from spawnArmorStandByLocation for one
        // player.
        final Entity stand = ((Entity) obj);
        final ClientboundAddEntityPacket addArmorStand = new ClientboundAddEntityPacket(
                NMSUtil.getEntityID(stand),
                stand.cG(),
                stand.getX(),
                stand.getY(),
                stand.getZ(),
                stand.dL(),
                stand.dN(),
                stand.an(),
                1,
                stand.dy(),
                stand.cA()
        );

        NMSUtil.sendPacket(player, addArmorStand);

        final ClientboundSetEquipmentPacket equipmentLoad = new ClientboundSetEquipmentPacket(NMSUtil.getEntityID(stand),
              Arrays.asList(
                      new com.mojang.datafixers.util.Pair<>(EquipmentSlot.HEAD, CraftItemStack.asNMSCopy(head))
              )
        );

        NMSUtil.sendPacket(player, equipmentLoad);
        NMSUtil.sendPacket(player, (ClientboundSetEntityDataPacket) metaPacket);
    }

    @Override
    public Object createItem(List<Player> players, Location location, ItemStack itemStack, double x, double y, double z) {
        // The item entity starts at the location with x, y and z as its velocity, built from a
        // copy of the stack.
        final ItemEntity item = new ItemEntity(NMSUtil.getWorld(location), location.getX(), location.getY(), location.getZ(), CraftItemStack.asNMSCopy(itemStack), x, y, z);
        final ClientboundAddEntityPacket packetEntity = new ClientboundAddEntityPacket(NMSUtil.getEntityID(item), item.cG(), location.getX(), location.getY(), location.getZ(), item.dL(), item.dN(), item.an(), 1, item.dy(), item.cA());
        final ClientboundSetEntityDataPacket packetData = new ClientboundSetEntityDataPacket(NMSUtil.getEntityID(item), NMSUtil.getDataWatcher(item).packDirty());
        // Only the listed players receive the spawn and then its metadata, so the data refers to
        // an entity the client already knows.
        players.forEach(player -> {
            NMSUtil.sendPacket(player, packetEntity);
            NMSUtil.sendPacket(player, packetData);
        });
        // The returned entity is what removeEntity takes to remove it from every online player's
        // client.
        return item;
    }
}
