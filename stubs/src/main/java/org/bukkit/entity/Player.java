// Stand-in for the Bukkit API (org.bukkit), written for this project's tests and start; not the real server.
package org.bukkit.entity;

import java.util.List;
import java.util.Set;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.BlockData;
import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, CommandSender, OfflinePlayer {
    Location getEyeLocation();
    BlockFace getFacing();
    boolean isSneaking();
    boolean isOnline();
    List<Block> getLastTwoTargetBlocks(Set<Material> transparent, int maxDistance);
    void updateInventory();
    void playSound(Location location, Sound sound, float volume, float pitch);
    void playSound(Location location, Sound sound, SoundCategory category, float volume, float pitch);
    void playSound(Location location, String sound, SoundCategory category, float volume, float pitch);
    void playSound(Entity entity, String sound, SoundCategory category, float volume, float pitch);
    void stopSound(String sound, SoundCategory category);
    void sendBlockChange(Location location, BlockData data);
    void sendBlockChange(Location location, Material material, byte data);
    Spigot spigot();

    class Spigot {
        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            throw new UnsupportedOperationException("Not supported yet.");
        }
    }
}
