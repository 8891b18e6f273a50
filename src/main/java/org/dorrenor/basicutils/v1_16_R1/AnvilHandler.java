/*
 * Opens an anvil menu for a player by building it directly from server internals, and remembers
 * each player's anvil container so the rename text typed into it can be read later. getAnvilText
 * returns nothing for a player until openAnvil has run for them, since both methods share the map
 * of opened anvils.
 */
package org.dorrenor.basicutils.v1_16_R1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.v1_16_R1.ContainerAnvil;
import net.minecraft.server.v1_16_R1.Containers;
import net.minecraft.server.v1_16_R1.EntityPlayer;
import net.minecraft.server.v1_16_R1.PacketPlayOutOpenWindow;

import org.bukkit.craftbukkit.v1_16_R1.util.CraftChatMessage;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.dorrenor.basicutils.nms.IAnvilHandler;
import org.dorrenor.basicutils.utils.ColorUtil;

public class AnvilHandler implements IAnvilHandler {

    /**
     * Keyed by player. An entry stays after its menu closes and is only removed once its player is
     * offline and another anvil is opened, so getAnvilText keeps returning the last anvil's text.
     */
    private Map<Player,ContainerAnvil> OPENED_ANVILS = new HashMap<>();

    public AnvilHandler(){}

    @Override
    public Inventory openAnvil(Player player, String title) {
        EntityPlayer entityPlayer = NMSUtil.getEntityPlayer(player);
        // The same id goes into the open-window packet and into the container, which ties the
        // client's window to this container.
        int id = entityPlayer.nextContainerCounter();

        PacketPlayOutOpenWindow packet = new PacketPlayOutOpenWindow(id, Containers.ANVIL, CraftChatMessage.fromStringOrNull(ColorUtil.getColor(title)));
        entityPlayer.playerConnection.sendPacket(packet);
        ContainerAnvil container = new ContainerAnvil(id, entityPlayer.inventory);
        container.setTitle(CraftChatMessage.fromStringOrNull(ColorUtil.getColor(title)));
        container.maximumRepairCost = 0;
        entityPlayer.activeContainer = container;
        entityPlayer.syncInventory();
        // Entries of players who have left are dropped, so their menus are not kept.
        OPENED_ANVILS.keySet().removeIf(opener -> !opener.isOnline());
        OPENED_ANVILS.put(player,container);
        return container.getBukkitView().getTopInventory();
    }

    @Override
    public String getAnvilText(Player player) {
        if(OPENED_ANVILS.containsKey(player)){
            return OPENED_ANVILS.get(player).renameText;
        }
        return null;
    }

}
