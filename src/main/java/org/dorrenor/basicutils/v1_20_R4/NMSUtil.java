/*
 * Static helpers bound to this server version. Bukkit objects are cast to their CraftBukkit
 * classes and unwrapped with getHandle, and the handles give the level, the player's connection,
 * entity ids and synched entity data. sendPacket goes through getEntityPlayer.
 */
package org.dorrenor.basicutils.v1_20_R4;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_20_R4.CraftWorld;
import org.bukkit.craftbukkit.v1_20_R4.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * Reaches the server internals of this version: worlds, players, packets and entity data.
 */
public final class NMSUtil {

    private NMSUtil() {}

    /**
     * The server level behind the location's world.
     */
    public static ServerLevel getWorld(Location loc) {
        // The cast holds only on this CraftBukkit version, so a world from another implementation
        // throws ClassCastException.
        return ((CraftWorld) loc.getWorld()).getHandle();
    }

    /**
     * Sends the packet to this one player.
     */
    public static void sendPacket(Player player, Packet packet) {
        getEntityPlayer(player).c.send(packet);
    }

    /**
     * The entity id that packets refer to.
     */
    public static int getEntityID(Entity entity) {
        return entity.getId();
    }

    /**
     * The entity's data values.
     */
    public static SynchedEntityData getDataWatcher(Entity entity) {
        return entity.ap();
    }

    /**
     * ORs the bit into the current byte value, so bits set before stay; the change goes out with
     * the next data packet.
     */
    public static void setWatcher(SynchedEntityData watcher, EntityDataAccessor<Byte> accessor, byte bit) {
        // With a current value of 0x01 and a bit of 0x20, the stored value becomes 0x21. Clearing
        // a bit is not possible through this method.
        watcher.set(accessor, (byte) (watcher.get(accessor) | bit));
    }

    /**
     * The server side of the player.
     */
    public static ServerPlayer getEntityPlayer(Player player) {
        return ((CraftPlayer) player).getHandle();
    }
}
