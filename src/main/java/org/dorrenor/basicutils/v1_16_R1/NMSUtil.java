/*
 * Static helpers bound to this server version. Bukkit objects are cast to their CraftBukkit
 * classes and unwrapped with getHandle, and the handles give the world, the player's connection,
 * entity ids and entity data. sendPacket goes through getEntityPlayer, and the other methods stand
 * alone.
 */
package org.dorrenor.basicutils.v1_16_R1;

import net.minecraft.server.v1_16_R1.DataWatcher;
import net.minecraft.server.v1_16_R1.DataWatcherObject;
import net.minecraft.server.v1_16_R1.Entity;
import net.minecraft.server.v1_16_R1.EntityPlayer;
import net.minecraft.server.v1_16_R1.Packet;
import net.minecraft.server.v1_16_R1.WorldServer;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_16_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_16_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * Reaches the server internals of this version: worlds, players, packets and entity data.
 */
public final class NMSUtil {

    private NMSUtil(){}

    /**
     * The server world behind the location's world.
     */
    public static WorldServer getWorld(Location loc){
        // The cast holds only on this CraftBukkit version, so a world from another implementation
        // throws ClassCastException.
        return ((CraftWorld) loc.getWorld()).getHandle();
    }

    /**
     * Sends the packet to this one player.
     */
    public static void sendPacket(Player player, Packet packet){
        getEntityPlayer(player).playerConnection.sendPacket(packet);
    }

    /**
     * The entity id that packets refer to.
     */
    public static int getEntityID(Entity entity){
        return entity.getId();
    }

    /**
     * The entity's data values.
     */
    public static DataWatcher getDataWatcher(Entity entity){
        return entity.getDataWatcher();
    }

    /**
     * ORs the bit into the current byte value, so bits set before stay; the change goes out with
     * the next metadata packet.
     */
    public static void setWatcher(DataWatcher watcher, DataWatcherObject<Byte> object, byte bit){
        // With a current value of 0x01 and a bit of 0x20, the stored value becomes 0x21. Clearing
        // a bit is not possible through this method.
        watcher.set(object, (byte) (watcher.get(object) | bit));
    }

    /**
     * The server side of the player.
     */
    public static EntityPlayer getEntityPlayer(Player player){
        return ((CraftPlayer) player).getHandle();
    }
}
