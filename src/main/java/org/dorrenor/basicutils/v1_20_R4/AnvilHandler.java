/*
 * Opens an anvil screen for a player and lets the typed text be read back later. openAnvil sends
 * the open-screen packet, builds a server-side anvil menu under the same container id, installs it
 * as the player's active menu, and stores it in a per-player map. getAnvilText reads from that
 * map, so it only has a value after openAnvil has run for that player.
 */
package org.dorrenor.basicutils.v1_20_R4;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundOpenScreenPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.MenuType;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.dorrenor.basicutils.nms.IAnvilHandler;
import org.dorrenor.basicutils.utils.ColorUtil;

public class AnvilHandler implements IAnvilHandler {
    /**
     * One menu per player; opening a new anvil replaces the player's earlier entry.
     */
    private Map<Player,AbstractContainerMenu> OPENED_ANVILS = new HashMap<>();

    @Override
    public Inventory openAnvil(Player player, String title) {
        ServerPlayer entityPlayer = NMSUtil.getEntityPlayer(player);
        // The same id goes into the packet and the menu, so the client's clicks are matched to
        // this container.
        int id = entityPlayer.nextContainerCounter();
        ClientboundOpenScreenPacket packet = new ClientboundOpenScreenPacket(
                id, MenuType.ANVIL, Component.nullToEmpty(ColorUtil.getColor(title)));
        entityPlayer.c.send(packet);
        AnvilMenu container = new AnvilMenu(
                id, entityPlayer.gc()
        );
        container.setTitle(Component.literal(ColorUtil.getColor(title)));
        // With a maximum repair cost of zero, renaming in this anvil has no level cost limit.
        container.maximumRepairCost = 0;
        entityPlayer.cb = container;
        // initMenu runs after the menu becomes the player's active container, so the initial slot
        // sync goes to the right screen.
        entityPlayer.initMenu(container);
        // Entries of players who have left are dropped, so their menus are not kept.
        OPENED_ANVILS.keySet().removeIf(opener -> !opener.isOnline());
        OPENED_ANVILS.put(player,  container);
        return container.getBukkitView().getTopInventory();
    }

    @Override
    public String getAnvilText(Player player) {
        // Returns null for a player with no stored menu. The cast holds because openAnvil only
        // ever stores AnvilMenu instances.
        if(OPENED_ANVILS.containsKey(player)) return ((AnvilMenu) OPENED_ANVILS.get(player)).v;
        return null;
    }
}
