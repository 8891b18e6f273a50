/*
 * Implements version-specific helpers: string tags stored in an item's persistent data under the
 * plugin's namespace, player view and map pixel access, and fake entities that exist only as
 * packets sent to clients. Fireworks and particles are sent once and never tracked. The armor
 * stand methods form a sequence: spawnArmorStandByLocation builds the stand, sends spawn, head
 * equipment and metadata to every online player, and returns the entity with its metadata packet.
 * moveStand, rotateStand and removeEntity take that entity back as an Object,
 * spawnArmorStandToPlayer replays both halves to a single player, and createItem likewise returns
 * an ItemEntity for removeEntity.
 */
package org.dorrenor.basicutils.v1_21_R7;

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
import org.bukkit.craftbukkit.v1_21_R7.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_21_R7.inventory.CraftItemStack;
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
     * Fallback for unreadable pixels: white with alpha 0, so it is fully transparent.
     */
    private final Color transparentColor = new Color(255,255,255,0);

    @Override
    public ItemStack createItemWithTag(ItemStack item, String tag, String value) {
        ItemMeta meta = item.getItemMeta();

        // Both tag writers change the given item and return that same object, and an item without
        // meta comes back unchanged.
        if (meta == null) return item;

        // The key uses the plugin's namespace and the tag exactly as given, and the value is
        // stored as a string.
        meta.getPersistentDataContainer().set(new NamespacedKey(BasicUtils.getPlugin(), tag), PersistentDataType.STRING, value);
        item.setItemMeta(meta);
        return item;
    }

    @Override
    public ItemStack createItemWithTags(ItemStack item, Map<String, String> tags) {
        ItemMeta meta = item.getItemMeta();

        if (meta == null) return item;

        PersistentDataContainer container = meta.getPersistentDataContainer();

        // Each entry becomes its own key, and a key already present is overwritten with the new
        // value.
        for(Map.Entry<String, String> entry : tags.entrySet()) {
            container.set(new NamespacedKey(BasicUtils.getPlugin(), entry.getKey()), PersistentDataType.STRING, entry.getValue());
        }

        item.setItemMeta(meta);
        return item;
    }

    @Override
    public String getTag(ItemStack item, String tag) {
        // Null or air items read as an empty string, as does a missing key, so callers can't tell
        // an absent tag from an empty value.
        if(item == null || item.getType().equals(Material.AIR)) return "";

        ItemMeta meta = item.getItemMeta();

        if(meta == null) return "";

        // The lookup lowercases the tag and strips spaces, so "Shop Item" reads the key
        // "shopitem", while the writers above use the tag unchanged.
        NamespacedKey namespacedKey = new NamespacedKey(BasicUtils.getPlugin(), tag.toLowerCase().replace(" ", ""));
        PersistentDataContainer container = meta.getPersistentDataContainer();

        return container.getOrDefault(namespacedKey, PersistentDataType.STRING, "");
    }

    @Override
    public void moveHeadToBottom(Player p) {
        Location l = p.getLocation().clone();
        // Position and yaw are kept; pitch 90 points the view straight down.
        l.setPitch(90f);
        p.teleport(l);
    }

    @Override
    public void setPixelColor(MapCanvas canvas, int x, int y, Color color) {
        canvas.setPixelColor(x,y, color);
    }

    @Override
    public Color getBasePixelColor(MapCanvas canvas, int x, int y) {
        try {
            // Any exception from reading the base pixel or mapping its palette byte yields
            // transparentColor instead of failing.
            return MapPalette.getColor(canvas.getBasePixel(x, y));
        } catch (Exception ex) {
            return transparentColor;
        }
    }

    @Override
    public void createFirework(Player p, Location loc, ItemStack item) {
        // The rocket exists only in packets sent to p, so no other player sees it.
        FireworkRocketEntity firework = new FireworkRocketEntity(NMSUtil.getWorld(loc), loc.getX(), loc.getY(), loc.getZ(), CraftItemStack.asNMSCopy(item));
        NMSUtil.sendPacket(p, NMSUtil.getPacketPlayOutSpawnEntity(firework, loc));
        // lifetime is zeroed before the metadata packet is built; the entity event is sent next,
        // and the remove packet then clears the rocket from p's client straight away.
        firework.lifetime = 0;
        NMSUtil.sendPacket(p, new ClientboundSetEntityDataPacket(NMSUtil.getEntityID(firework), NMSUtil.getDataWatcher(firework).packDirty()));
        NMSUtil.sendPacket(p, new ClientboundEntityEventPacket(firework, (byte) 17));
        NMSUtil.sendPacket(p, new ClientboundRemoveEntitiesPacket(NMSUtil.getEntityID(firework)));
    }

    @Override
    public GameProfile getGameProfile(Player player) {
        return (((CraftPlayer)player).getProfile());
    }

    @Override
    public BlockFace getFacing(Player player) {
        return player.getFacing();
    }

    @Override
    public void spawnParticleNote(World world, double x, double y, double z, float color) {
        // One packet is built and reused for every viewer; color is passed in the first offset
        // argument, and the trailing 0 is the particle count.
        ClientboundLevelParticlesPacket packet = new ClientboundLevelParticlesPacket(ParticleTypes.NOTE, false, true, x, y, z, color, 0, 0, 1, 0);
        Bukkit.getOnlinePlayers().forEach(player -> {
            // Players are matched by world UID, so only those in the given world receive the
            // particle.
            if(world.getUID().equals(player.getWorld().getUID())) {
                NMSUtil.sendPacket(player, packet);
            }
        });
    }

    @Override
    public void spawnParticleDust(World world, double x, double y, double z,float red, float green, float blue) {
        // Each channel from 0 to 1 is scaled to 0..255 and packed as RGB; red 1.0, green 0.5 and
        // blue 0 give 255<<16 | 127<<8 | 0 = 0xFF7F00, with 127.5 truncating to 127.
        DustParticleOptions dust = new DustParticleOptions((((int) (red * 255.0F)) << 16) | (((int) (green * 255.0F)) << 8) | (((int) (blue * 255.0F))), 1.0F);
        ClientboundLevelParticlesPacket packet = new ClientboundLevelParticlesPacket(dust, false, true, x, y, z, 0, 0, 0, 1, 1);
        Bukkit.getOnlinePlayers().forEach(player -> {
            if(world.getUID().equals(player.getWorld().getUID())) {
                NMSUtil.sendPacket(player, packet);
            }
        });
    }

    @Override
    public Pair spawnArmorStandByLocation(Location location, ItemStack item, boolean small, float x, float y, float z) {
        // The stand is shown only through packets, and spawn and equipment go to every online
        // player whatever world they are in.
        ArmorStand as = new ArmorStand(NMSUtil.getWorld(location),location.getX(), location.getY(), location.getZ());
        ClientboundAddEntityPacket packetPlayOutSpawnEntity = NMSUtil.getPacketPlayOutSpawnEntity(as);
        Bukkit.getOnlinePlayers().forEach(player -> NMSUtil.sendPacket(player, packetPlayOutSpawnEntity));
        // The given item is shown in the stand's head slot.
        ClientboundSetEquipmentPacket packetPlayOutEntityEquipment = new ClientboundSetEquipmentPacket(NMSUtil.getEntityID(as), Arrays.asList(new com.mojang.datafixers.util.Pair<>(EquipmentSlot.HEAD, CraftItemStack.asNMSCopy(item))));
        Bukkit.getOnlinePlayers().forEach(player -> NMSUtil.sendPacket(player, packetPlayOutEntityEquipment));
        try {
            // The values set below mark the watcher dirty, and packDirty further down gathers them
            // into a single metadata packet.
            SynchedEntityData watcher = NMSUtil.getDataWatcher(as);

            // Data accessors are looked up by their obfuscated server field names
            Field standFlagsField = ArmorStand.class.getDeclaredField("n");
            standFlagsField.setAccessible(true);
            EntityDataAccessor<Byte> standFlags = (EntityDataAccessor<Byte>) standFlagsField.get(as);
            NMSUtil.setWatcher(watcher, standFlags, (byte)0x08);
            if(small) {
                ArmorStand.class.getDeclaredField("n").setAccessible(true);
                NMSUtil.setWatcher(watcher, standFlags, (byte)0x01);
            }
            Field headPoseField = ArmorStand.class.getDeclaredField("o");
            headPoseField.setAccessible(true);
            EntityDataAccessor<Rotations> headPose = (EntityDataAccessor<Rotations>) headPoseField.get(as);
            // The head pose takes x, y and z as the head's rotation.
            watcher.set(headPose,new Rotations(x,y,z));

            Field sharedFlagsField = Entity.class.getDeclaredField("aA");
            sharedFlagsField.setAccessible(true);
            EntityDataAccessor<Byte> sharedFlags = (EntityDataAccessor<Byte>) sharedFlagsField.get(as);
            NMSUtil.setWatcher(watcher, sharedFlags, (byte)(0x20));
            ClientboundSetEntityDataPacket metaPacket = new ClientboundSetEntityDataPacket(NMSUtil.getEntityID(as),
                    watcher.packDirty());
            Bukkit.getOnlinePlayers().forEach(player -> NMSUtil.sendPacket(player, metaPacket));
           // The Pair keeps the entity and its metadata packet so spawnArmorStandToPlayer can give
           // a player who comes later the same look.
           return new Pair(as, metaPacket);
        }catch (NoSuchFieldException|IllegalAccessException e) {
            e.printStackTrace();
        }
        // When a field lookup fails, the stand has already been spawned and equipped for everyone,
        // but the Pair carries null in place of the metadata packet.
        return new Pair(as, null);
    }

    @Override
    public void moveStand(Object stand, Location to, Location from) {
        // Each axis sends (to - from) * 4096, so a move of 1 block along x sends 4096, and the +1.7 on
        // y cancels out. Past about 8 blocks the short cast wraps, so each move must stay within
        // that range.
        ClientboundMoveEntityPacket.Pos packet =
                new ClientboundMoveEntityPacket.Pos(NMSUtil.getEntityID((Entity) stand),
                        (short) (((to.getX() * 32d) - (from.getX() * 32d)) * 128d),
                        (short) ((((to.getY() + 1.7d) * 32d) - ((from.getY() + 1.7d) * 32d)) * 128d),
                        (short) (((to.getZ() * 32d) - (from.getZ() * 32d)) * 128d),
                        false);
        // The packet carries only a relative offset, so from must be where clients last saw the
        // stand, or their view drifts from the caller's.
        Bukkit.getOnlinePlayers().forEach(player -> NMSUtil.sendPacket(player,packet));

    }

    @Override
    public void removeEntity(Object entity) {
        // Clears the entity from every online player's client; the argument must be an NMS Entity
        // such as one returned by the spawn methods here, or the cast fails.
        ClientboundRemoveEntitiesPacket packet = new ClientboundRemoveEntitiesPacket(NMSUtil.getEntityID((Entity) entity));
        Bukkit.getOnlinePlayers().forEach(player -> NMSUtil.sendPacket(player, packet));
    }

    @Override
    public void rotateStand(Object entity, int rotation) {
        Entity as = (Entity) entity;
        // Degrees map to the byte angle scale of 256 per turn, so 90 gives 64; yaw and pitch both
        // get this value, and the zero position deltas leave the stand in place.
        ClientboundMoveEntityPacket.PosRot rotate = new ClientboundMoveEntityPacket.PosRot(NMSUtil.getEntityID(as), (short)0, (short)0,
                (short)0, (byte)(rotation * 256 / 360f), (byte)(rotation * 256 / 360f),true);
        Bukkit.getOnlinePlayers().forEach(player -> NMSUtil.sendPacket(player,rotate));
    }

    @Override
    public void spawnArmorStandToPlayer(Player p, Object o, ItemStack item, Object meta) {
        // o and meta are the two halves of the Pair from spawnArmorStandByLocation, but the
        // equipment packet is rebuilt from item, so the same item must be passed for the stand to
        // look alike.
        Entity as = (Entity) o;
        NMSUtil.sendPacket(p, NMSUtil.getPacketPlayOutSpawnEntity(as));
        NMSUtil.sendPacket(p,
                new ClientboundSetEquipmentPacket(NMSUtil.getEntityID(as), Arrays.asList(new com.mojang.datafixers.util.Pair<>(EquipmentSlot.HEAD, CraftItemStack.asNMSCopy(item)))));
        NMSUtil.sendPacket(p, (ClientboundSetEntityDataPacket) meta);
    }

    @Override
    public Object createItem(List<Player> players, Location l, ItemStack item, double x, double y, double z) {
        // x, y and z here are the item's velocity, not a position; the position comes from l.
        ItemEntity entityItem = new ItemEntity(NMSUtil.getWorld(l), l.getX(), l.getY(), l.getZ(), CraftItemStack.asNMSCopy(item),x,y,z);
        ClientboundAddEntityPacket spawn = NMSUtil.getPacketPlayOutSpawnEntity(entityItem, l);
        ClientboundSetEntityDataPacket meta = new ClientboundSetEntityDataPacket(NMSUtil.getEntityID(entityItem), NMSUtil.getDataWatcher(entityItem).packDirty());
        // Unlike the armor stand spawns, only the listed players see the item, and the returned
        // ItemEntity is what removeEntity later takes.
        for(Player player : players) {
            NMSUtil.sendPacket(player,spawn);
            NMSUtil.sendPacket(player,meta);
        }
        return entityItem;
    }
}
