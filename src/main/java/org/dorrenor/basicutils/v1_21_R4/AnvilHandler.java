/*
 * Opens an anvil screen for a player with no real anvil block and keeps the menu per player, so
 * that the rename text can be read back later. getAnvilText finds its text only after openAnvil
 * has run for that player.
 */
package org.dorrenor.basicutils.v1_21_R4;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundOpenScreenPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.MenuType;

import org.bukkit.craftbukkit.v1_21_R4.CraftWorld;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.dorrenor.basicutils.nms.IAnvilHandler;
import org.dorrenor.basicutils.utils.ColorUtil;

public class AnvilHandler implements IAnvilHandler {
    /**
     * Holds the last anvil menu opened for each player. A second openAnvil call for the same
     * player replaces the earlier entry.
     */
    private Map<Player, AbstractContainerMenu> OPENED_ANVILS = new HashMap<>();

    @Override
    public Inventory openAnvil(Player player, String title) {
        ServerPlayer entityPlayer = NMSUtil.getEntityPlayer(player);
        // The same id goes into the open-screen packet and into the AnvilMenu, so the client
        // screen and the server menu refer to one container.
        int containerId = entityPlayer.nextContainerCounter();
        ClientboundOpenScreenPacket packet = new ClientboundOpenScreenPacket(containerId, MenuType.ANVIL, Component.nullToEmpty(ColorUtil.getColor(title)));
        entityPlayer.f.send(packet);

        AnvilMenu container = new AnvilMenu(containerId, entityPlayer.gj(), ContainerLevelAccess.create(((CraftWorld) player.getWorld()).getHandle(), new BlockPos(0, 0, 0)));
        // The menu is bound to block position 0,0,0 in the player's world, so the reach check is
        // turned off to keep it open wherever the player stands.
        container.checkReachable = false;

        container.setTitle(Component.literal(ColorUtil.getColor(title)));
        container.maximumRepairCost = 0;

        entityPlayer.bR = container;
        entityPlayer.initMenu(container);

        // Entries of players who have left are dropped, so their menus are not kept.
        OPENED_ANVILS.keySet().removeIf(opener -> !opener.isOnline());
        OPENED_ANVILS.put(player, container);
        return container.getBukkitView().getTopInventory();
    }

    @Override
    public String getAnvilText(Player player) {
        String text = null;
        // Returns null for a player who never had an anvil opened by openAnvil.
        if (OPENED_ANVILS.containsKey(player)) {
            AnvilMenu menu = (AnvilMenu) OPENED_ANVILS.get(player);
            text = menu.itemName;
        }
        return text;
    }
}
