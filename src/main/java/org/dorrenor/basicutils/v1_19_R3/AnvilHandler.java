package org.dorrenor.basicutils.v1_19_R3;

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

/**
 * Holds the last menu opened per player. A reopen replaces the entry, and the entries of players
 * who have left are dropped at the next open.
 */
public class AnvilHandler implements IAnvilHandler {
    private Map<Player, AbstractContainerMenu> OPENED_ANVILS = new HashMap<>();

    @Override
    public Inventory openAnvil(Player player, String title) {
        ServerPlayer entityPlayer = NMSUtil.getEntityPlayer(player);
        // The same ID goes into the open-screen packet and the AnvilMenu, so the client window and
        // the server menu refer to each other.
        int containerId = entityPlayer.nextContainerCounter();
        ClientboundOpenScreenPacket openInventory = new ClientboundOpenScreenPacket(containerId, MenuType.ANVIL, Component.nullToEmpty(ColorUtil.getColor(title)));
        entityPlayer.b.a(openInventory);
        AnvilMenu container = new AnvilMenu(containerId, entityPlayer.fJ());
        container.setTitle(Component.literal(ColorUtil.getColor(title)));
        container.maximumRepairCost = 0;
        entityPlayer.bP = container;
        entityPlayer.initMenu(container);
        // Entries of players who have left are dropped, so their menus are not kept.
        OPENED_ANVILS.keySet().removeIf(opener -> !opener.isOnline());
        OPENED_ANVILS.put(player, container);
        return container.getBukkitView().getTopInventory();
    }

    @Override
    public String getAnvilText(Player player) {
        // Returns null for a player with no anvil opened through openAnvil.
        if (OPENED_ANVILS.containsKey(player)) {
            AnvilMenu container = (AnvilMenu) OPENED_ANVILS.get(player);
            return container.v;
        }
        return null;
    }
}
