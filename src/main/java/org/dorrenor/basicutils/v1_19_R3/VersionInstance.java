/*
 * Carries out the version-specific operations of IVersionControl on server classes: item tags, map
 * pixel reads, particles and client-side entities. Fireworks, armor stands and dropped items are
 * built as entities that this code never adds to a world; only spawn, equipment, metadata, move
 * and remove packets are sent. spawnArmorStandByLocation returns the stand and its metadata
 * packet, which moveStand, rotateStand, removeEntity and spawnArmorStandToPlayer later take as
 * plain Object arguments.
 */
package org.dorrenor.basicutils.v1_19_R3;

import com.mojang.authlib.GameProfile;

import java.awt.Color;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Rotations;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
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
import org.bukkit.World;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_19_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_19_R3.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.map.MapCanvas;
import org.bukkit.map.MapPalette;
import org.joml.Vector3f;
import org.dorrenor.basicutils.instances.Pair;
import org.dorrenor.basicutils.nms.IVersionControl;

public class VersionInstance implements IVersionControl {
    /**
     * White with alpha 0, so a pixel that can't be read comes back fully transparent.
     */
    private final Color transparentColor = new Color(255, 255 , 255, 0);

    @Override
    public ItemStack createItemWithTag(ItemStack item, String key, String value) {
        net.minecraft.world.item.ItemStack nmsStack = CraftItemStack.asNMSCopy(item);
        CompoundTag itemTag = nmsStack.v();
        // An existing value under the same key is replaced, and the tag is set back on the stack
        // before it is wrapped for return.
        itemTag.putString(key, value);
        nmsStack.c(itemTag);
        return CraftItemStack.asCraftMirror(nmsStack);
    }

    @Override
    public ItemStack createItemWithTags(ItemStack item, Map<String, String> data) {
        net.minecraft.world.item.ItemStack nmsStack = CraftItemStack.asNMSCopy(item);
        CompoundTag itemTag = nmsStack.v();

        for (Map.Entry<String, String> entry : data.entrySet()){
            itemTag.putString(entry.getKey(), entry.getValue());
        }

        nmsStack.c(itemTag);
        return CraftItemStack.asCraftMirror(nmsStack);
    }

    @Override
    public String getTag(ItemStack item, String key) {
        // Null and air return the same empty string as a missing tag, so callers can't tell them
        // apart.
        if (item == null || item.getType().equals(Material.AIR)) return "";
        net.minecraft.world.item.ItemStack nmsStack = CraftItemStack.asNMSCopy(item);
        CompoundTag tag = nmsStack.u();
        return tag != null ? tag.l(key) : "";
    }

    @Override
    public void moveHeadToBottom(Player who) {
        // Only the pitch changes, and 90 makes the player look straight down.
        Location location = who.getLocation().clone();
        location.setPitch(90);
        who.teleport(location);
    }

    @Override
    public void setPixelColor(MapCanvas canvas, int x, int y, Color color) {
        canvas.setPixelColor(x, y, color);
    }

    @Override
    public Color getBasePixelColor(MapCanvas canvas, int x, int y) {
        // Any exception while reading or converting the base pixel gives the transparent fallback
        // instead of propagating.
        try {
            return MapPalette.getColor(canvas.getBasePixel(x, y));
        } catch(Exception ex) {
            return transparentColor;
        }
    }

    @Override
    public void createFirework(Player who, Location location, ItemStack itemStack) {
        // Only who receives these packets, in order: spawn, metadata, an entity event with code
        // 17, then removal.
        FireworkRocketEntity rocket = new FireworkRocketEntity(NMSUtil.getWorld(location), location.getX(),
                location.getY(), location.getZ(), CraftItemStack.asNMSCopy(itemStack));
        NMSUtil.sendPacket(who, new ClientboundAddEntityPacket(rocket));
        // This is set after the spawn packet is built and before the metadata packet packs the
        // dirty values.
        rocket.DEFAULT_LIFE_TIME = 0;
        NMSUtil.sendPacket(who, new ClientboundSetEntityDataPacket(NMSUtil.getEntityID(rocket),
                rocket.aj().packDirty()));
        NMSUtil.sendPacket(who, new ClientboundEntityEventPacket(rocket, (byte) 17));
        NMSUtil.sendPacket(who, new ClientboundRemoveEntitiesPacket(NMSUtil.getEntityID(rocket)));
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
        // The color goes in the first offset slot, with the other offsets 0, speed 1 and count 0.
        ClientboundLevelParticlesPacket packet = new ClientboundLevelParticlesPacket(ParticleTypes.NOTE, false,
                x, y, z, color, 0F, 0F, 1F, 0);
        Bukkit.getOnlinePlayers().forEach(player -> {
            // The packet is built once and sent only to players whose world UID matches the given
            // world.
            if (world.getUID().equals(player.getWorld().getUID())) {
                NMSUtil.sendPacket(player, packet);
            }
        });
    }

    @Override
    public void spawnParticleDust(World world, double x, double y, double z, float red, float green, float blue) {
        // The floats form the color vector at size 1, with no spread, speed 1 and count 1.
        ClientboundLevelParticlesPacket packet = new ClientboundLevelParticlesPacket(new DustParticleOptions(new Vector3f(red, green, blue), 1F),
                false, x, y, z, 0F, 0F, 0F, 1F, 1);
        Bukkit.getOnlinePlayers().forEach(player -> {
            if (world.getUID().equals(player.getWorld().getUID())) {
                NMSUtil.sendPacket(player, packet);
            }
        });
    }

    @Override
    public Pair spawnArmorStandByLocation(Location loc, ItemStack head, boolean small, float x, float y, float z) {
        // Players online at call time get spawn, head equipment and metadata in that order; anyone
        // later needs spawnArmorStandToPlayer with the returned pair.
        ArmorStand armorstand = new ArmorStand(NMSUtil.getWorld(loc), loc.getX(), loc.getY(), loc.getZ());

        ClientboundAddEntityPacket addEntityPacket = new ClientboundAddEntityPacket(armorstand);
        Bukkit.getOnlinePlayers().forEach(player -> NMSUtil.sendPacket(player, addEntityPacket));

        ClientboundSetEquipmentPacket equipPacket = new ClientboundSetEquipmentPacket(NMSUtil.getEntityID(armorstand),
                Arrays.asList(new com.mojang.datafixers.util.Pair<>(EquipmentSlot.HEAD, CraftItemStack.asNMSCopy(head))));

        Bukkit.getOnlinePlayers().forEach(player -> NMSUtil.sendPacket(player, equipPacket));

        try {
            SynchedEntityData dataWatcher = NMSUtil.getDataWatcher(armorstand);
            // Data accessors are looked up by their obfuscated field names
            Field standFlagsField = ArmorStand.class.getDeclaredField("bB");

            standFlagsField.setAccessible(true);
            // The accessor in field bB gets 0x08; for a small stand it is written again with 0x01,
            // so the final value is 0x01.
            NMSUtil.setWatcher(dataWatcher, (EntityDataAccessor<Byte>) standFlagsField.get(armorstand), (byte) 0x08);
            if (small) {
                ArmorStand.class.getDeclaredField("bB").setAccessible(true);
                NMSUtil.setWatcher(dataWatcher, (EntityDataAccessor<Byte>) standFlagsField.get(armorstand), (byte) 0x01);
            }

            Field headPoseField = ArmorStand.class.getDeclaredField("bC");
            headPoseField.setAccessible(true);
            dataWatcher.b((EntityDataAccessor<Rotations>) headPoseField.get(armorstand), new Rotations(x, y, z));

            Field sharedFlagsField = Entity.class.getDeclaredField("an");
            sharedFlagsField.setAccessible(true);
            // Field an is declared on Entity, and getDeclaredField only finds fields of the class
            // it is called on, so the lookup uses Entity; it gets 0x20.
            NMSUtil.setWatcher(dataWatcher, (EntityDataAccessor<Byte>) sharedFlagsField.get(armorstand), (byte) 0x20);

            // Built only after every value above is set, so packDirty puts all of them in this one
            // packet.
            ClientboundSetEntityDataPacket meta = new ClientboundSetEntityDataPacket(NMSUtil.getEntityID(armorstand),
                    dataWatcher.packDirty());
            Bukkit.getOnlinePlayers().forEach(player -> NMSUtil.sendPacket(player, meta));

            return new Pair<>(armorstand, meta);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }

        // If a field lookup or access fails, the trace is printed and the pair holds null for the
        // packet; the spawn and equipment packets have already gone out.
        return new Pair(armorstand, null);
    }

    @Override
    public void moveStand(Object stand, Location loc, Location prev) {
        // Each delta is blocks times 32 times 128, so times 4096: 0.5 blocks on X gives 2048. The
        // 1.7 on both Y values cancels. The short cast wraps from +8 blocks up, since 8 * 4096 is
        // 32768.
        ClientboundMoveEntityPacket.Pos nmsPacket = new ClientboundMoveEntityPacket.Pos(NMSUtil.getEntityID((Entity) stand),
                (short) (((loc.getX() * 32 - prev.getX() * 32) * 128)), (short) (((loc.getY() + 1.7) * 32 - (prev.getY() + 1.7) * 32) * 128),
                (short) (((loc.getZ() * 32 - prev.getZ() * 32) * 128)), false);
        Bukkit.getOnlinePlayers().forEach(player -> NMSUtil.sendPacket(player, nmsPacket));
    }

    @Override
    public void removeEntity(Object entity) {
        ClientboundRemoveEntitiesPacket packet = new ClientboundRemoveEntitiesPacket(NMSUtil.getEntityID((Entity) entity));
        Bukkit.getOnlinePlayers().forEach(player -> NMSUtil.sendPacket(player, packet));
    }

    @Override
    public void rotateStand(Object stand, int yaw) {
        Entity entity = (Entity) stand;
        // Position deltas are zero, and yaw in degrees maps onto 256 steps for both angle bytes:
        // yaw 90 gives 64, and yaw 180 gives 128, which the byte cast wraps to -128.
        ClientboundMoveEntityPacket.PosRot nmsPacket = new ClientboundMoveEntityPacket.PosRot(NMSUtil.getEntityID(entity),
                (short) 0, (short) 0, (short) 0,
                (byte) (((yaw * 256) / 360f)), (byte) ((yaw * 256) / 360f), true);
        Bukkit.getOnlinePlayers().forEach(player -> NMSUtil.sendPacket(player, nmsPacket));
    }

    @Override
    public void spawnArmorStandToPlayer(Player who, Object obj, ItemStack head, Object packetRaw) {
        // Replays spawn, head equipment and the stored metadata packet from
        // spawnArmorStandByLocation to one player; the head item is passed again because the pair
        // does not keep it.
        Entity armorstand = (Entity) obj;

        ClientboundAddEntityPacket addEntityPacket = new ClientboundAddEntityPacket(armorstand);
        NMSUtil.sendPacket(who, addEntityPacket);

        ClientboundSetEquipmentPacket equipPacket = new ClientboundSetEquipmentPacket(NMSUtil.getEntityID(armorstand),
                Arrays.asList(new com.mojang.datafixers.util.Pair<>(EquipmentSlot.HEAD, CraftItemStack.asNMSCopy(head))));

        NMSUtil.sendPacket(who, equipPacket);

        NMSUtil.sendPacket(who, (ClientboundSetEntityDataPacket) packetRaw);
    }

    @Override
    public Object createItem(List<Player> players, Location loc, ItemStack itemStack, double vX, double vY, double vZ) {
        // Only the listed players get the spawn and metadata packets; an empty list sends nothing
        // but still returns the entity for removeEntity.
        ItemEntity itemEntity = new ItemEntity(NMSUtil.getWorld(loc), loc.getX(), loc.getY(), loc.getZ(),
                CraftItemStack.asNMSCopy(itemStack), vX, vY, vZ);
        ClientboundAddEntityPacket packetAdd = new ClientboundAddEntityPacket(itemEntity);
        ClientboundSetEntityDataPacket metadataPacket = new ClientboundSetEntityDataPacket(NMSUtil.getEntityID(itemEntity),
                NMSUtil.getDataWatcher(itemEntity).packDirty());

        for (Player p : players) {
            NMSUtil.sendPacket(p, packetAdd);
            NMSUtil.sendPacket(p, metadataPacket);
        }

        return itemEntity;
    }
}
