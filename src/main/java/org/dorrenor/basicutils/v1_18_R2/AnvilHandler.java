/*
 * Opens an anvil screen for a player by sending the open-screen packet and installing a matching
 * server-side AnvilMenu, then keeps that menu per player so the typed text can be read back later.
 * openAnvil must run for a player before getAnvilText returns anything but null; the map is the
 * only state the two methods share.
 */
package org.dorrenor.basicutils.v1_18_R2;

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
     * Holds at most one menu per player, and opening again replaces the entry. Entries for offline
     * players are only pruned when some player opens an anvil.
     */
    private Map<Player, AbstractContainerMenu> OPENED_ANVILS = new HashMap<>();

    @Override
    public Inventory openAnvil(Player player, String title) {
        ServerPlayer entityPlayer = NMSUtil.getEntityPlayer(player);
        // 開く
        int containerId = entityPlayer.nextContainerCounter();
        // The same window id containerId goes into this packet and the menu below, so the client's clicks
        // are matched to this menu.
        ClientboundOpenScreenPacket packet = new ClientboundOpenScreenPacket(containerId, MenuType.ANVIL, Component.nullToEmpty(ColorUtil.getColor(title)));
        entityPlayer.b.a(packet);
        AnvilMenu anvilContainer = new AnvilMenu(containerId, entityPlayer.fr());
        anvilContainer.setTitle(Component.nullToEmpty(ColorUtil.getColor(title)));
        // 入手費用を計算させないようにする
        anvilContainer.maximumRepairCost = 0;
        // 描写させる
        entityPlayer.bV = anvilContainer;
        entityPlayer.initMenu(anvilContainer);
        // Entries of players who have left are dropped, so their menus are not kept.
        OPENED_ANVILS.keySet().removeIf(opener -> !opener.isOnline());
        OPENED_ANVILS.put(player, anvilContainer);
        return anvilContainer.getBukkitView().getTopInventory();
    }

    @Override
    public String getAnvilText(Player player) {
        // Returns null when this player has no recorded anvil, for example one who never opened
        // one or whose entry was pruned after going offline.
        if (OPENED_ANVILS.containsKey(player)) {
            AnvilMenu anvil = (AnvilMenu) OPENED_ANVILS.get(player);
            return anvil.v;
        } else {
            return null;
        }
    }

}
