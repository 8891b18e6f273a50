/*
 * Version-specific helpers: string tags in an item's persistent data under the plugin's namespace,
 * map pixel access, particles, and client-side entities (fireworks, armor stands, dropped items)
 * that are built as server entity objects but only sent to clients as packets.
 * spawnArmorStandByLocation returns the stand together with its metadata packet. Callers pass that
 * stand back to moveStand, rotateStand, removeEntity and spawnArmorStandToPlayer, and pass the
 * metadata packet to spawnArmorStandToPlayer to show the stand to one more player.
 */
package org.dorrenor.basicutils.v1_20_R4;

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
import org.bukkit.craftbukkit.v1_20_R4.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_20_R4.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.map.MapCanvas;
import org.bukkit.map.MapPalette;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.joml.Vector3f;
import org.dorrenor.basicutils.BasicUtils;
import org.dorrenor.basicutils.instances.Pair;
import org.dorrenor.basicutils.nms.IVersionControl;

public class VersionInstance implements IVersionControl {
    /**
     * Fully transparent white, returned when a base pixel cannot be read.
     */
    private final Color transparentColor = new Color(255,255,255,0);

    @Override
    public ItemStack createItemWithTag(ItemStack item, String key, String data) {
        ItemMeta itemMeta = item.getItemMeta();
        // Items without meta, such as air, come back unchanged and the tag is not stored.
        if (itemMeta == null) return item;
        // The key is used as given, so it must already be lowercase with no spaces, because
        // NamespacedKey rejects such characters. getTag normalises its key instead.
        NamespacedKey namespacedKey = new NamespacedKey(BasicUtils.getPlugin(), key);
        PersistentDataContainer pdc = itemMeta.getPersistentDataContainer();
        pdc.set(namespacedKey, PersistentDataType.STRING, data);
        // The meta is written back because getItemMeta hands out a copy. The item is changed in
        // place and the same instance is returned.
        item.setItemMeta(itemMeta);
        return item;
    }

    @Override
    public ItemStack createItemWithTags(ItemStack item, Map<String, String> data) {
        ItemMeta itemMeta = item.getItemMeta();
        if (itemMeta == null) return item;
        PersistentDataContainer pdc = itemMeta.getPersistentDataContainer();
        // Each entry overwrites any existing value under the same key. An empty map still writes
        // the meta back.
        for (Map.Entry<String, String> entry : data.entrySet())
            pdc.set(new NamespacedKey(BasicUtils.getPlugin(), entry.getKey()), PersistentDataType.STRING, entry.getValue());
        item.setItemMeta(itemMeta);
        return item;
    }

    @Override
    public String getTag(ItemStack item, String key) {
        if(item == null) return "";
        if(item.getType().equals(Material.AIR)) return "";
        ItemMeta itemMeta = item.getItemMeta();
        if(itemMeta == null) return "";
        // Lookup keys are lowercased with spaces removed, so "Display Name" is read as
        // "displayname".
        NamespacedKey namespacedKey = new NamespacedKey(BasicUtils.getPlugin(), key.toLowerCase().replace(" ", ""));
        PersistentDataContainer pdc = itemMeta.getPersistentDataContainer();
        // A missing tag gives an empty string, never null.
        return pdc.getOrDefault(namespacedKey, PersistentDataType.STRING, "");
    }

    @Override
    public void moveHeadToBottom(Player player) {
        Location l = player.getLocation().clone();
        // A pitch of 90 makes the player look straight down.
        l.setPitch(90);
        player.teleport(l);
    }
    @Override
    public void setPixelColor(MapCanvas canvas, int x, int y, Color color) {
        canvas.setPixelColor(x,y,color);
    }
    @Override
    public Color getBasePixelColor(MapCanvas canvas, int x, int y) {
        try {
            // Any exception from reading or translating the palette byte yields transparentColor
            // instead.
            return MapPalette.getColor(canvas.getBasePixel(x, y));
        } catch (Exception e) {
            return transparentColor;
        }
    }
    @Override
    public void createFirework(Player player, Location location, ItemStack itemStack) {
        FireworkRocketEntity firework = new FireworkRocketEntity(NMSUtil.getWorld(location),location.getX(),location.getY(),location.getZ(), CraftItemStack.asNMSCopy(itemStack));
        // The spawn packet goes first, because the data, event and remove packets all refer to the
        // firework's entity id on the client. The entity is removed right after its event, so the
        // firework exists only on this player's client and only briefly.
        NMSUtil.sendPacket(player, new ClientboundAddEntityPacket(firework));
        firework.DEFAULT_LIFE_TIME = 0;
        NMSUtil.sendPacket(player, new ClientboundSetEntityDataPacket(NMSUtil.getEntityID(firework),firework.ap().packDirty()));
        NMSUtil.sendPacket(player, new ClientboundEntityEventPacket(firework, (byte) 17));
        NMSUtil.sendPacket(player, new ClientboundRemoveEntitiesPacket(NMSUtil.getEntityID(firework)));
    }
    @Override
    public GameProfile getGameProfile(Player player) {
        return ((CraftPlayer) player).getProfile();
    }
    @Override
    public BlockFace getFacing(Player player) {
        return player.getFacing();
    }
    @Override
    public void spawnParticleNote(World world, double x, double y, double z, float color) {
        // With a count of 0, the offset values are read as data rather than spread, so the colour
        // travels in the first offset.
        ClientboundLevelParticlesPacket particles = new ClientboundLevelParticlesPacket(ParticleTypes.NOTE,false, x,y,z,color,0,0,1,0);
        // Only players whose world has the same UID as the target world receive the particle.
        Bukkit.getOnlinePlayers().forEach(p -> {if(world.getUID().equals(p.getWorld().getUID())) NMSUtil.sendPacket(p, particles);});
    }
    @Override
    public void spawnParticleDust(World world, double x, double y, double z, float r, float g, float b) {
        // One dust particle with no spread, coloured by r, g and b at scale 1.
        ClientboundLevelParticlesPacket particles = new ClientboundLevelParticlesPacket(new DustParticleOptions(new Vector3f(r,g,b),1),false, x,y,z,0,0,0,1,1);
        Bukkit.getOnlinePlayers().forEach(p -> {if(world.getUID().equals(p.getWorld().getUID())) NMSUtil.sendPacket(p, particles);});
    }
    @Override
    public Pair spawnArmorStandByLocation(Location loc, ItemStack item, boolean small, float x, float y, float z) {
        // The stand is never added to the world; it only supplies an id and data for the packets
        // sent to every online player.
        ArmorStand as = new ArmorStand(NMSUtil.getWorld(loc), loc.getX(),loc.getY(),loc.getZ());
        ClientboundAddEntityPacket packetSpawn = new ClientboundAddEntityPacket(as);
        Bukkit.getOnlinePlayers().forEach(p -> NMSUtil.sendPacket(p, packetSpawn));
        ClientboundSetEquipmentPacket packetEquip = new ClientboundSetEquipmentPacket(NMSUtil.getEntityID(as), Arrays.asList(new com.mojang.datafixers.util.Pair<>(EquipmentSlot.HEAD, CraftItemStack.asNMSCopy(item))));
        Bukkit.getOnlinePlayers().forEach(p -> NMSUtil.sendPacket(p, packetEquip));
        try {
            SynchedEntityData watcher = NMSUtil.getDataWatcher(as);
            // The flag accessor is read reflectively from field bG on the stand.
            Field standFlagsField = ArmorStand.class.getDeclaredField("bG");
            standFlagsField.setAccessible(true);
            NMSUtil.setWatcher(watcher,((EntityDataAccessor<Byte>) standFlagsField.get(as)), (byte) 8);
            if (small) {
                ArmorStand.class.getDeclaredField("bG").setAccessible(true);
                NMSUtil.setWatcher(watcher,((EntityDataAccessor<Byte>) standFlagsField.get(as)), (byte) 1);
            }
            Field headPoseField = ArmorStand.class.getDeclaredField("bH");
            headPoseField.setAccessible(true);
            // Head pose comes from the x, y and z rotations given in degrees.
            watcher.set((EntityDataAccessor<Rotations>) headPoseField.get(as),new Rotations(x,y,z));
            Field sharedFlagsField = Entity.class.getDeclaredField("ap");
            sharedFlagsField.setAccessible(true);
            NMSUtil.setWatcher(watcher,((EntityDataAccessor<Byte>) sharedFlagsField.get(as)), (byte) 32);
            // packDirty collects the values set above into one metadata packet.
            ClientboundSetEntityDataPacket packetMeta = new ClientboundSetEntityDataPacket(NMSUtil.getEntityID(as), watcher.packDirty());
            Bukkit.getOnlinePlayers().forEach(p -> NMSUtil.sendPacket(p, packetMeta));
            // The packet is returned so spawnArmorStandToPlayer can replay the same metadata to
            // later viewers.
            return new Pair<>(as, packetMeta);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // Spawn and equipment packets have already gone out at this point, so the stand is
            // visible but the returned packet is null.
            e.printStackTrace();
        }
        return new Pair<>(as,null);
    }
    /**
     * Deltas are in 1/4096 block: (new - old) * 32 * 128. For example, dx = 0.5 gives 2048, and
     * the +1.7 on y cancels out. Moves beyond about 8 blocks exceed the short range and wrap when
     * cast. The packet goes to all online players, whatever their world.
     */
    @Override
    public void moveStand(Object armorStand, Location location, Location before) {
        // relative move deltas, encoded in 1/4096 of a block
        ClientboundMoveEntityPacket.Pos move = new ClientboundMoveEntityPacket.Pos(NMSUtil.getEntityID(((Entity) armorStand)),
                (short) ((location.getX() * 32 - before.getX() * 32) * 128),
                (short) (((location.getY() + 1.7) * 32 - (before.getY() + 1.7) * 32) * 128),
                (short) ((location.getZ() * 32 - before.getZ() * 32) * 128),
                false);
        Bukkit.getOnlinePlayers().forEach(p -> NMSUtil.sendPacket(p, move));
    }
    @Override
    public void removeEntity(Object stand) {
        // The stand is removed from every online client, whether or not that client was sent its
        // spawn.
        ClientboundRemoveEntitiesPacket packet = new ClientboundRemoveEntitiesPacket(NMSUtil.getEntityID((Entity) stand));
        Bukkit.getOnlinePlayers().forEach(p -> NMSUtil.sendPacket(p, packet));
    }
    /**
     * Degrees map to 256ths of a turn, so 90 becomes 64 and 180 becomes 128, which as a byte is
     * -128 (the same angle). Yaw and pitch both get this value, with a zero position delta.
     */
    @Override
    public void rotateStand(Object stand, int degrees) {
        Entity as = (Entity) stand;
        ClientboundMoveEntityPacket.PosRot entityLook = new ClientboundMoveEntityPacket.PosRot(
                NMSUtil.getEntityID(as),
                (short) 0, (short) 0, (short) 0,
                (byte) (degrees * 256/360F), (byte) (degrees * 256/360F),
                true
        );
        Bukkit.getOnlinePlayers().forEach(p -> NMSUtil.sendPacket(p, entityLook));
    }
    /**
     * Replays spawn, head item and stored metadata for one player. meta must be the packet
     * returned by spawnArmorStandByLocation, or the cast throws.
     */
    @Override
    public void spawnArmorStandToPlayer(Player player, Object armorStand, ItemStack item, Object meta) {
        Entity as = (Entity) armorStand;
        NMSUtil.sendPacket(player, new ClientboundAddEntityPacket(as));
        NMSUtil.sendPacket(player, new ClientboundSetEquipmentPacket(NMSUtil.getEntityID(as), Arrays.asList(new com.mojang.datafixers.util.Pair<>(EquipmentSlot.HEAD, CraftItemStack.asNMSCopy(item)))));
        NMSUtil.sendPacket(player, (ClientboundSetEntityDataPacket) meta);
    }
    @Override
    public Object createItem(List<Player> players, Location loc, ItemStack item, double x, double y, double z) {
        // x, y and z are the item's starting velocity, not its position.
        ItemEntity itemEntity = new ItemEntity(NMSUtil.getWorld(loc), loc.getX(),loc.getY(),loc.getZ(), CraftItemStack.asNMSCopy(item),x,y,z);
        ClientboundAddEntityPacket packetSpawn = new ClientboundAddEntityPacket(itemEntity);
        ClientboundSetEntityDataPacket metadata = new ClientboundSetEntityDataPacket(NMSUtil.getEntityID(itemEntity), NMSUtil.getDataWatcher(itemEntity).packDirty());
        // Only the listed players get the item. The entity is returned so the caller can later
        // pass it to removeEntity.
        for(Player p : players) {
            NMSUtil.sendPacket(p, packetSpawn);
            NMSUtil.sendPacket(p, metadata);
        }
        return itemEntity;
    }
}
