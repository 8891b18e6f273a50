/*
 * Carries out version-specific work on the 1.16 server internals: string tags on items, map pixel
 * colours, particles, and client-only entities. Armour stands, fireworks and dropped items are
 * built as server entities but never added to a world; only their spawn, equipment, metadata, move
 * and destroy packets are sent, to one player, to listed players or to all online players.
 * spawnArmorStandByLocation returns the stand together with its metadata packet, so
 * spawnArmorStandToPlayer can show the same stand to a player later. moveStand, rotateStand and
 * removeEntity take that stand back as an Object.
 */
package org.dorrenor.basicutils.v1_16_R1;

import com.mojang.authlib.GameProfile;

import java.awt.Color;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.minecraft.server.v1_16_R1.DataWatcher;
import net.minecraft.server.v1_16_R1.DataWatcherObject;
import net.minecraft.server.v1_16_R1.Entity;
import net.minecraft.server.v1_16_R1.EntityArmorStand;
import net.minecraft.server.v1_16_R1.EntityFireworks;
import net.minecraft.server.v1_16_R1.EntityItem;
import net.minecraft.server.v1_16_R1.EnumItemSlot;
import net.minecraft.server.v1_16_R1.NBTTagCompound;
import net.minecraft.server.v1_16_R1.PacketPlayOutEntity;
import net.minecraft.server.v1_16_R1.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_16_R1.PacketPlayOutEntityEquipment;
import net.minecraft.server.v1_16_R1.PacketPlayOutEntityMetadata;
import net.minecraft.server.v1_16_R1.PacketPlayOutEntityStatus;
import net.minecraft.server.v1_16_R1.PacketPlayOutSpawnEntity;
import net.minecraft.server.v1_16_R1.PacketPlayOutWorldParticles;
import net.minecraft.server.v1_16_R1.ParticleParamRedstone;
import net.minecraft.server.v1_16_R1.Particles;
import net.minecraft.server.v1_16_R1.Vector3f;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_16_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_16_R1.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.map.MapCanvas;
import org.bukkit.map.MapPalette;
import org.dorrenor.basicutils.instances.Pair;
import org.dorrenor.basicutils.nms.IVersionControl;

public class VersionInstance implements IVersionControl {

    /**
     * White with alpha 0, returned by getBasePixelColor when the base pixel can't be read.
     */
    private final Color transparentColor = new Color(255,255,255,0);

    public VersionInstance(){}

    @Override
    public ItemStack createItemWithTag(ItemStack item, String key, String value) {
        // The tag is written to an NMS copy of item, and the returned stack mirrors that copy;
        // tags already present are kept and key is overwritten.
        net.minecraft.server.v1_16_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
        NBTTagCompound nbt = nmsItem.getOrCreateTag();
        nbt.setString(key,value);
        nmsItem.setTag(nbt);
        return CraftItemStack.asCraftMirror(nmsItem);
    }

    @Override
    public ItemStack createItemWithTags(ItemStack item, Map<String,String> tags) {
        net.minecraft.server.v1_16_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
        NBTTagCompound nbt = nmsItem.getOrCreateTag();
        // Entries are written in the map's iteration order; an empty map still returns a copied
        // stack carrying the compound from getOrCreateTag.
        for(Map.Entry<String,String> tag : tags.entrySet()){
            nbt.setString(tag.getKey(),tag.getValue());
        }
        nmsItem.setTag(nbt);
        return CraftItemStack.asCraftMirror(nmsItem);
    }

    @Override
    public String getTag(ItemStack item, String key) {
        // Null items, air and items without any tag all yield an empty string.
        if(item == null || item.getType().equals(Material.AIR)) return "";
        NBTTagCompound nbt = CraftItemStack.asNMSCopy(item).getTag();
        if(nbt == null) return "";
        return nbt.getString(key);
    }

    @Override
    public void moveHeadToBottom(Player p) {
        Location loc = p.getLocation().clone();
        // Pitch 90 turns the view straight down; yaw and position are kept because the location is
        // a clone of the current one.
        loc.setPitch(90f);
        p.teleport(loc);
    }

    @Override
    public void setPixelColor(MapCanvas canvas, int x, int y, Color color){
        canvas.setPixel(x,y,MapPalette.matchColor(color));
    }

    @Override
    public Color getBasePixelColor(MapCanvas canvas, int x, int y){
        try{
            // Any exception from reading or converting the base pixel falls back to
            // transparentColor.
            return MapPalette.getColor(canvas.getBasePixel(x,y));
        }
        catch(Exception  ignored){
            return transparentColor;
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void createFirework(Player p, Location loc, ItemStack item) {
        // The firework exists only for p: it is spawned, given metadata and a status, then
        // destroyed right away, all through packets sent to p alone.
        EntityFireworks entity = new EntityFireworks(NMSUtil.getWorld(loc), loc.getX(), loc.getY(), loc.getZ(), CraftItemStack.asNMSCopy(item));
        NMSUtil.sendPacket(p, new PacketPlayOutSpawnEntity(entity));
        entity.expectedLifespan = 0;
        NMSUtil.sendPacket(p, new PacketPlayOutEntityMetadata(NMSUtil.getEntityID(entity), entity.getDataWatcher(), false));
        NMSUtil.sendPacket(p, new PacketPlayOutEntityStatus(entity, (byte) 17));
        NMSUtil.sendPacket(p, new PacketPlayOutEntityDestroy(NMSUtil.getEntityID(entity)));
    }

    @Override
    public GameProfile getGameProfile(Player p){
        return ((CraftPlayer) p).getProfile();
    }

    @Override
    public BlockFace getFacing(Player p) {
        return p.getFacing();
    }

    @Override
    public void spawnParticleNote(World world, double x, double y, double z, float noteNum) {
        // One packet is built and sent to every online player whose world has the same UID as
        // world; noteNum fills the first offset slot, with speed 1 and count 0.
        PacketPlayOutWorldParticles packet = new PacketPlayOutWorldParticles(Particles.NOTE,false,x,y,z,noteNum,0,0,1,0);
        Bukkit.getOnlinePlayers().forEach(p -> {
            if(world.getUID().equals(p.getWorld().getUID())){
                NMSUtil.sendPacket(p,packet);
            }
        });
    }

    @Override
    public void spawnParticleDust(World world, double x, double y, double z, float r, float g, float b) {
        // Uses the same world filter as spawnParticleNote; r, g and b with size 1 set the dust
        // colour, and the count is 1.
        PacketPlayOutWorldParticles packet = new PacketPlayOutWorldParticles(new ParticleParamRedstone(r,g,b,1f),false,x,y,z,0.0f,0f,0f,1f,1);
        Bukkit.getOnlinePlayers().forEach(p -> {
            if(world.getUID().equals(p.getWorld().getUID())){
                NMSUtil.sendPacket(p,packet);
            }
        });
    }

    @Override
    public Pair spawnArmorStandByLocation(Location loc, ItemStack itemStack, boolean small, float rotX, float rotY, float rotZ) {
        // The stand is never added to the world; every online player gets spawn, head equipment
        // and metadata packets for it.
        EntityArmorStand stand = new EntityArmorStand(NMSUtil.getWorld(loc),loc.getX(),loc.getY(),loc.getZ());
        PacketPlayOutSpawnEntity spawnPacket = new PacketPlayOutSpawnEntity(stand);
        Bukkit.getOnlinePlayers().forEach(player -> NMSUtil.sendPacket(player,spawnPacket));
        PacketPlayOutEntityEquipment equipPacket = new PacketPlayOutEntityEquipment(NMSUtil.getEntityID(stand), Arrays.asList(new com.mojang.datafixers.util.Pair<>(EnumItemSlot.HEAD, CraftItemStack.asNMSCopy(itemStack))));
        Bukkit.getOnlinePlayers().forEach(player -> NMSUtil.sendPacket(player,equipPacket));
        try {
            DataWatcher watcher = NMSUtil.getDataWatcher(stand);
            // Fields b, c and T are read by reflection to get the watcher keys; if any is missing
            // or inaccessible, the stack trace is printed and the pair carries a null packet.
            Field f = EntityArmorStand.class.getDeclaredField("b");
            f.setAccessible(true);
            NMSUtil.setWatcher(watcher,(DataWatcherObject<Byte>) f.get(stand), (byte)(0x08));
            if(small){
                f = EntityArmorStand.class.getDeclaredField("b");
                f.setAccessible(true);
                NMSUtil.setWatcher(watcher,(DataWatcherObject<Byte>) f.get(stand),(byte)(0x01));
            }
            f = EntityArmorStand.class.getDeclaredField("c");
            f.setAccessible(true);
            // The rotation is stored as a Vector3f of rotX, rotY and rotZ under the key read from
            // field c.
            watcher.set((DataWatcherObject<Vector3f>) f.get(stand),new Vector3f(rotX, rotY, rotZ));
            f = Entity.class.getDeclaredField("T");
            f.setAccessible(true);
            NMSUtil.setWatcher(watcher,(DataWatcherObject<Byte>) f.get(stand), (byte)(0x20));
            // The packet is returned so spawnArmorStandToPlayer can resend the same metadata
            // without reading the fields again.
            PacketPlayOutEntityMetadata metadataPacket = new PacketPlayOutEntityMetadata(NMSUtil.getEntityID(stand), watcher, true);
            Bukkit.getOnlinePlayers().forEach(player -> NMSUtil.sendPacket(player,metadataPacket));
            return new Pair<>(stand,metadataPacket);
        }
        catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
            return new Pair<>(stand,null);
        }
    }

    @Override
    public void moveStand(Object stand, Location nextLocation, Location currentLocation) {
        // The relative move is the block delta times 32 times 128, that is 4096 per block, so a
        // step of 0.5 blocks on X gives 2048. The 1.7 added to both Y values cancels out, and a
        // delta of 8 blocks or more no longer fits the short.
        PacketPlayOutEntity.PacketPlayOutRelEntityMove movePacket = new PacketPlayOutEntity.PacketPlayOutRelEntityMove(
                NMSUtil.getEntityID((Entity) stand),
                (short) ((nextLocation.getX() * 32 - currentLocation.getX() * 32) * 128),
                (short) (((nextLocation.getY() + 1.7) * 32 - (currentLocation.getY() + 1.7) * 32) * 128),
                (short) ((nextLocation.getZ() * 32 - currentLocation.getZ() * 32) * 128),
                false);
        Bukkit.getOnlinePlayers().forEach(player -> NMSUtil.sendPacket(player,movePacket));
    }

    @Override
    public void removeEntity(Object entity) {
        // entity must be the NMS entity returned by spawnArmorStandByLocation or createItem;
        // anything else throws ClassCastException.
        PacketPlayOutEntityDestroy packetDestroy = new PacketPlayOutEntityDestroy(NMSUtil.getEntityID((Entity) entity));
        Bukkit.getOnlinePlayers().forEach(player -> NMSUtil.sendPacket(player,packetDestroy));
    }

    @Override
    public void rotateStand(Object stand, int degrees) {
        // Only the look changes: all move deltas are zero, and yaw and pitch both get degrees
        // scaled to 256 steps per turn, so 90 degrees gives 64.
        PacketPlayOutEntity.PacketPlayOutRelEntityMoveLook rotPack = new PacketPlayOutEntity.PacketPlayOutRelEntityMoveLook(
                NMSUtil.getEntityID((Entity) stand),
                (short) 0,
                (short) 0,
                (short) 0,
                (byte) (degrees * 256 / 360F),
                (byte) (degrees * 256 / 360F),
                true);
        Bukkit.getOnlinePlayers().forEach(player -> NMSUtil.sendPacket(player,rotPack));
    }

    @Override
    public void spawnArmorStandToPlayer(Player p, Object entity, ItemStack head, Object packet) {
        // Replays the stand to one player: a fresh spawn packet, head equipment built from head,
        // and the metadata packet returned by spawnArmorStandByLocation.
        NMSUtil.sendPacket(p, new PacketPlayOutSpawnEntity((Entity) entity));
        NMSUtil.sendPacket(p, new PacketPlayOutEntityEquipment(NMSUtil.getEntityID((Entity) entity), Arrays.asList(new com.mojang.datafixers.util.Pair<>(EnumItemSlot.HEAD, CraftItemStack.asNMSCopy(head)))));
        NMSUtil.sendPacket(p, (PacketPlayOutEntityMetadata) packet);
    }

    @Override
    public Object createItem(List<Player> players, Location location, ItemStack itemStack, double motionX, double motionY, double motionZ) {
        // Unlike the stand methods, the item is shown only to the listed players, and the motion
        // goes to entity.h before the spawn and metadata packets are built.
        EntityItem entity = new EntityItem(NMSUtil.getWorld(location),location.getX(),location.getY(),location.getZ(),CraftItemStack.asNMSCopy(itemStack));
        entity.h(motionX,motionY,motionZ);
        PacketPlayOutSpawnEntity packetPlayOutSpawnEntity = new PacketPlayOutSpawnEntity(entity);
        PacketPlayOutEntityMetadata packetPlayOutEntityMetadata = new PacketPlayOutEntityMetadata(NMSUtil.getEntityID(entity),NMSUtil.getDataWatcher(entity),true);
        for(Player player : players){
            NMSUtil.sendPacket(player,packetPlayOutSpawnEntity);
            NMSUtil.sendPacket(player,packetPlayOutEntityMetadata);
        }
        // The NMS entity is returned so it can later be passed to removeEntity.
        return entity;
    }

}
