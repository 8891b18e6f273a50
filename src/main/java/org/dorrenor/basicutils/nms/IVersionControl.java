/*
 * The instance in use is the VersionInstance class that VersionControl loads for the running
 * revision. Item tags go in and come out as string keys and values on an ItemStack. Armour stands
 * and spawned items are handed out as plain Object handles. moveStand, rotateStand, removeEntity
 * and spawnArmorStandToPlayer take those handles back.
 */
package org.dorrenor.basicutils.nms;

import com.mojang.authlib.GameProfile;

import java.awt.Color;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.map.MapCanvas;
import org.dorrenor.basicutils.instances.Pair;

/**
 * Item tags, particles and packet-only entities, done by each server revision in its own way.
 */
public interface IVersionControl {

    ItemStack createItemWithTag(ItemStack item, String key, String value);

    ItemStack createItemWithTags(ItemStack item, Map<String, String> tags);

    /**
     * Never null: "" for a missing item or tag.
     */
    String getTag(ItemStack item, String key);

    void moveHeadToBottom(Player player);

    /**
     * Colours here are java.awt.Color, not Bukkit's Color.
     */
    void setPixelColor(MapCanvas canvas, int x, int y, Color color);

    Color getBasePixelColor(MapCanvas canvas, int x, int y);

    void createFirework(Player player, Location loc, ItemStack item);

    GameProfile getGameProfile(Player player);

    BlockFace getFacing(Player player);

    void spawnParticleNote(World world, double x, double y, double z, float color);

    void spawnParticleDust(World world, double x, double y, double z, float red, float green, float blue);

    /**
     * Left is the server entity, right its metadata packet (null if it could not be built).
     */
    Pair spawnArmorStandByLocation(Location loc, ItemStack head, boolean small, float x, float y, float z);

    void moveStand(Object stand, Location to, Location from);

    void removeEntity(Object entity);

    void rotateStand(Object stand, int degrees);

    void spawnArmorStandToPlayer(Player player, Object stand, ItemStack head, Object metaPacket);

    Object createItem(List<Player> players, Location loc, ItemStack item, double x, double y, double z);
}
