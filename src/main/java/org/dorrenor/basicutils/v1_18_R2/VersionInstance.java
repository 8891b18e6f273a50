/*
 * Version-bound helpers that work on server internals directly: they read and write item tags
 * through NMS stack conversions, convert map pixel colours, and build client-side visuals.
 * Fireworks, armor stands, dropped items and particles here exist only as objects whose packets
 * are sent to chosen or online players, and no shown code adds them to the server world.
 * spawnArmorStandByLocation returns the entity with its data packet, so later calls can move,
 * rotate, remove or re-show that same entity id.
 */
package org.dorrenor.basicutils.v1_18_R2;

import com.mojang.authlib.GameProfile;
import com.mojang.math.Vector3fa;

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
import org.bukkit.craftbukkit.v1_18_R2.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_18_R2.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.map.MapCanvas;
import org.bukkit.map.MapPalette;
import org.dorrenor.basicutils.instances.Pair;
import org.dorrenor.basicutils.nms.IVersionControl;

@SuppressWarnings({"unchecked", "rawtypes"})
public class VersionInstance implements IVersionControl {

    // 透明の定数
    private final Color transparentColor = new Color(255, 255, 255, 0);

    /**
     * アイテムに文字をセットする
     *
     * @param target
     * @param keyName
     * @param value
     * @return
     */
    @Override
    public ItemStack createItemWithTag(ItemStack target, String keyName, String value) {
        // The tag is set on the converted NMS stack and the result is wrapped with asCraftMirror,
        // so callers must use the returned stack. An existing keyName entry takes the new value.
        net.minecraft.world.item.ItemStack nmsStack = CraftItemStack.asNMSCopy(target);
        CompoundTag tag = nmsStack.u();
        tag.putString(keyName, value);
        nmsStack.c(tag);
        return CraftItemStack.asCraftMirror(nmsStack);
    }

    /**
     * アイテムに文字列をセットする
     *
     * @param target
     * @param taglist
     * @return
     */
    @Override
    public ItemStack createItemWithTags(ItemStack target, Map<String, String> taglist) {
        net.minecraft.world.item.ItemStack nmsStack = CraftItemStack.asNMSCopy(target);
        CompoundTag tag = nmsStack.u();
        // Each entry is written as a string tag in map order, so an empty map writes nothing and
        // an existing key is overwritten.
        for (Map.Entry<String, String> ent : taglist.entrySet()) {
            tag.putString(ent.getKey(), ent.getValue());
        }
        nmsStack.c(tag);
        return CraftItemStack.asCraftMirror(nmsStack);
    }

    /**
     * アイテムの文字列を取得する
     *
     * @param target
     * @param keyName
     * @return
     */
    @Override
    public String getTag(ItemStack target, String keyName) {
        // Null and air items give an empty string without conversion, and so does an item whose
        // t() result is null.
        if (target == null || target.getType().equals(Material.AIR)) {
            return "";
        }
        net.minecraft.world.item.ItemStack nmsStack = CraftItemStack.asNMSCopy(target);
        CompoundTag tag = nmsStack.t();
        return tag != null ? tag.l(keyName) : "";
    }

    @Override
    public void moveHeadToBottom(Player p) {
        Location loc = p.getLocation().clone();
        // A pitch of 90 faces straight down. The cloned location keeps the player's position and
        // yaw.
        loc.setPitch(90);
        p.teleport(loc);
    }

    @Override
    public void setPixelColor(MapCanvas canvas, int x, int y, Color color) {
        // matchColor reduces the colour to the nearest map palette entry, so the exact RGB value
        // may not survive.
        canvas.setPixel(x, y, MapPalette.matchColor(color));
    }

    @Override
    public Color getBasePixelColor(MapCanvas canvas, int x, int y) {
        // Any exception from reading or converting the base pixel returns transparentColor, which
        // is white with alpha 0, instead of propagating.
        try {
            return MapPalette.getColor(canvas.getBasePixel(x, y));
        } catch(Exception e) {
            return transparentColor;
        }
    }

    @Override
    public void createFirework(Player player, Location loc, ItemStack fireworkItem) {
        // The rocket is only built so its packets can be made. The add, data, event 17 and remove
        // packets go to this one player only, so no other player sees it.
        FireworkRocketEntity firework = new FireworkRocketEntity(NMSUtil.getWorld(loc), loc.getX(), loc.getY(), loc.getZ(), CraftItemStack.asNMSCopy(fireworkItem));
        // 有効化と終了
        NMSUtil.sendPacket(player, new ClientboundAddEntityPacket(firework));
        firework.DEFAULT_LIFE_TIME = 0;
        NMSUtil.sendPacket(player, new ClientboundSetEntityDataPacket(NMSUtil.getEntityID(firework), firework.ai(), false));
        NMSUtil.sendPacket(player, new ClientboundEntityEventPacket(firework, (byte) 17));
        // The remove packet follows directly, so the rocket does not stay in the client's world
        // after the event.
        NMSUtil.sendPacket(player, new ClientboundRemoveEntitiesPacket(NMSUtil.getEntityID(firework)));
    }

    @Override
    public GameProfile getGameProfile(Player player) {
        // The cast requires a CraftBukkit player, and any other Player implementation throws
        // ClassCastException.
        return ((CraftPlayer) player).getProfile();
    }

    @Override
    public BlockFace getFacing(Player p) {
        return p.getFacing();
    }

    /**
     * パーティクルを出す
     *
     * @param world
     * @param x
     * @param y
     * @param z
     * @param r
     */
    @Override
    public void spawnParticleNote(World world, double x, double y, double z, float r) {
        // The particle goes to every online player whose world UID matches, with r in the first
        // offset slot, zero for the other offsets, speed 1 and count 0.
        ClientboundLevelParticlesPacket particle = new ClientboundLevelParticlesPacket(ParticleTypes.NOTE, false, x, y, z, r, 0, 0, 1, 0);
        Bukkit.getOnlinePlayers().forEach((Player p) -> {
            if (world.getUID().equals(p.getWorld().getUID())) {
                NMSUtil.sendPacket(p, particle);
            }
        });
    }

    @Override
    public void spawnParticleDust(World world, double x, double y, double z, float r, float g, float b) {
        // r, g and b form the dust colour vector with size 1f. Zero offsets with count 1 place one
        // particle at x, y, z for players in the same world.
        ClientboundLevelParticlesPacket particle = new ClientboundLevelParticlesPacket(new DustParticleOptions(new Vector3fa(r, g, b), 1f), false, x, y, z, 0, 0, 0, 1, 1);
        Bukkit.getOnlinePlayers().forEach((Player p) -> {
            if (world.getUID().equals(p.getWorld().getUID())) {
                NMSUtil.sendPacket(p, particle);
            }
        });
    }

    /**
     * アーマースタンドをスポーンさせる
     *
     * @param loc
     * @param item
     * @param small
     * @param x
     * @param y
     * @param z
     * @return
     */
    @Override
    public Pair spawnArmorStandByLocation(Location loc, ItemStack item, boolean small, float x, float y, float z) {
        // ArmorStandを生成
        ArmorStand armorStand = new ArmorStand(NMSUtil.getWorld(loc), loc.getX(), loc.getY(), loc.getZ());
        // ArmorStandのスポーンパケットを送信
        ClientboundAddEntityPacket packet = new ClientboundAddEntityPacket(armorStand);
        // The spawn and head-equipment packets go to all online players before the metadata is
        // prepared. If reflection fails, they still see the stand with its default data, and the
        // Pair holds null as the packet.
        Bukkit.getOnlinePlayers().forEach(p -> NMSUtil.sendPacket(p, packet));
        // 頭にブロックを設定
        final ClientboundSetEquipmentPacket equipPacket = new ClientboundSetEquipmentPacket(NMSUtil.getEntityID(armorStand), Arrays.asList(new com.mojang.datafixers.util.Pair<>(EquipmentSlot.HEAD, CraftItemStack.asNMSCopy(item))));
        Bukkit.getOnlinePlayers().forEach(p -> NMSUtil.sendPacket(p, equipPacket));
        // その他データ入力
        try {
            SynchedEntityData dataWatcher = NMSUtil.getDataWatcher(armorStand);
            // アーマースタンドのプロパティアクセサを取得
            Field f = ArmorStand.class.getDeclaredField("bG");
            f.setAccessible(true);
            // NoBasePlateをtrueに変更
            NMSUtil.setWatcher(dataWatcher, (EntityDataAccessor) f.get(armorStand), (byte) 8);
            // 小さい場合
            if (small) {
                // フィールドを取得
                f = ArmorStand.class.getDeclaredField("bG");
                f.setAccessible(true);
                // NBT ON
                NMSUtil.setWatcher(dataWatcher, (EntityDataAccessor) f.get(armorStand), (byte) 1);
            }
            // 頭の角度のアクセサを取得
            f = ArmorStand.class.getDeclaredField("bH");
            // The x, y and z values passed in are given straight to Rotations for the head with no
            // conversion.
            f.setAccessible(true);
            // アーマースタンドの頭の角度を変更する
            dataWatcher.b((EntityDataAccessor) f.get(armorStand), new Rotations(x, y, z));
            // 透明化
            f = Entity.class.getDeclaredField("Z");
            f.setAccessible(true);
            // 透明化フラグをセットする
            NMSUtil.setWatcher(dataWatcher, (EntityDataAccessor) f.get(armorStand), (byte) 32);
            // データを送信
            ClientboundSetEntityDataPacket metaPacket = new ClientboundSetEntityDataPacket(NMSUtil.getEntityID(armorStand), dataWatcher, true);
            // The data packet is built after all values are set and is returned in the Pair, so
            // spawnArmorStandToPlayer can send the same data to a later viewer.
            Bukkit.getOnlinePlayers().forEach(p -> NMSUtil.sendPacket(p, metaPacket));
            // アーマースタンドを返す
            return new Pair(armorStand, metaPacket);
        } catch (NoSuchFieldException | IllegalAccessException ex) {
            ex.printStackTrace();
            return new Pair(armorStand, null);
        }
    }

    /**
     * アーマースタンドを移動させる
     *
     * @param target
     * @param to
     * @param orig
     */
    @Override
    public void moveStand(Object target, Location to, Location orig) {
        final double yOffset = 1.7;
        // Relative move units are 1/4096 of a block, computed as (to - orig) * 32 * 128, and
        // yOffset is added to both ends so it cancels. For example, 0.5 blocks in x gives 2048. A
        // short holds about ±8 blocks per call.
        final ClientboundMoveEntityPacket.Pos pos = new ClientboundMoveEntityPacket.Pos(NMSUtil.getEntityID((Entity) target), (short) ((to.getX() * 32 - orig.getX() * 32) * 128), (short) (((to.getY() + yOffset) * 32 - (orig.getY() + yOffset) * 32) * 128), (short) ((to.getZ() * 32 - orig.getZ() * 32) * 128), false);
        Bukkit.getOnlinePlayers().forEach(p -> NMSUtil.sendPacket(p, pos));
    }

    /**
     * アーマースタンドを削除する
     *
     * @param target
     */
    @Override
    public void removeEntity(Object target) {
        // The removal goes to all online players, and the entity object itself is not changed
        // here.
        final ClientboundRemoveEntitiesPacket packet = new ClientboundRemoveEntitiesPacket(NMSUtil.getEntityID((Entity) target));
        Bukkit.getOnlinePlayers().forEach(p -> NMSUtil.sendPacket(p, packet));
    }

    /**
     * アーマースタンを回転させる
     *
     * @param target
     * @param rotate
     */
    @Override
    public void rotateStand(Object target, int rotate) {
        Entity e = (Entity) target;
        // Degrees are scaled to a 256-step byte for both yaw and pitch, so 90 gives 64. The
        // position deltas are zero, so only the facing changes.
        final ClientboundMoveEntityPacket.PosRot rotatePacket = new ClientboundMoveEntityPacket.PosRot(NMSUtil.getEntityID(e), (short) 0, (short) 0, (short) 0, (byte) (rotate * 256 / 360f), (byte) (rotate * 256 / 360f), true);
        Bukkit.getOnlinePlayers().forEach(p -> NMSUtil.sendPacket(p, rotatePacket));
    }

    /**
     * アーマースタンドをスポーンさせる
     *
     * @param player
     * @param target
     * @param item
     * @param metaPacket
     */
    @Override
    public void spawnArmorStandToPlayer(Player player, Object target, ItemStack item, Object metaPacket) {
        // metaPacket must be the ClientboundSetEntityDataPacket returned in the Pair from
        // spawnArmorStandByLocation. Packets follow the same add, equipment, then data order.
        Entity e = (Entity) target;
        // スポーンパケットを送信
        NMSUtil.sendPacket(player, new ClientboundAddEntityPacket(e));
        // 頭にブロックを設定
        NMSUtil.sendPacket(player, new ClientboundSetEquipmentPacket(NMSUtil.getEntityID(e), Arrays.asList(new com.mojang.datafixers.util.Pair<>(EquipmentSlot.HEAD, CraftItemStack.asNMSCopy(item)))));
        // データを送信
        NMSUtil.sendPacket(player, (ClientboundSetEntityDataPacket) metaPacket);
    }

    /**
     * アイテムをspawnさせる
     *
     * @param players
     * @param loc
     * @param item
     * @param xV
     * @param yV
     * @param zV
     * @return
     */
    @Override
    public Object createItem(List<Player> players, Location loc, ItemStack item, double xV, double yV, double zV) {
        // アイテムを生成する
        ItemEntity entityItem = new ItemEntity(NMSUtil.getWorld(loc), loc.getX(), loc.getY(), loc.getZ(), CraftItemStack.asNMSCopy(item), xV, yV, zV);
        // パケットを作成（アイテムを付与したもの、座標のみに）
        final ClientboundAddEntityPacket packet = new ClientboundAddEntityPacket(entityItem);
        // The item entity already has its position, converted stack and xV, yV, zV velocity from
        // construction. This packet carries its synched data to follow the add packet.
        final ClientboundSetEntityDataPacket metadataPacket = new ClientboundSetEntityDataPacket(NMSUtil.getEntityID(entityItem), NMSUtil.getDataWatcher(entityItem), true);
        // 送信
        for (Player p : players) {
            // Only the listed players receive the add packet and then the data packet, in that
            // order. The NMS ItemEntity is returned as Object for later packet calls such as
            // removeEntity.
            NMSUtil.sendPacket(p, packet);
            NMSUtil.sendPacket(p, metadataPacket);
        }
        // 返す
        return entityItem;
    }

}
