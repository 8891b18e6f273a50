/*
 * Opens an anvil screen for a player with a colour-translated title and backs it with a
 * server-side AnvilMenu. The menu is kept per player so the text typed into the rename field can
 * be read back later. openAnvil must run for a player before getAnvilText returns anything but
 * null, and OPENED_ANVILS is the state the two share.
 */
package org.dorrenor.basicutils.v1_21_R7;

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

import org.bukkit.craftbukkit.v1_21_R7.CraftWorld;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.dorrenor.basicutils.nms.IAnvilHandler;
import org.dorrenor.basicutils.utils.ColorUtil;

public class AnvilHandler implements IAnvilHandler {

    /**
     * Holds one menu per player, so opening again replaces the entry, and closing the screen does
     * not remove it.
     */
    private Map<Player, AbstractContainerMenu> OPENED_ANVILS = new HashMap<>();

    @Override
    public Inventory openAnvil(Player p, String title) {
        ServerPlayer nmsPlayer = NMSUtil.getEntityPlayer(p);
        // The same id goes into the open-screen packet and the AnvilMenu, so the client's clicks
        // on that screen reach this menu.
        int containerId = nmsPlayer.nextContainerCounter();

        NMSUtil.sendPacket(p, new ClientboundOpenScreenPacket(containerId, MenuType.ANVIL, Component.nullToEmpty(ColorUtil.getColor(title))));

        AnvilMenu container = new AnvilMenu(containerId, nmsPlayer.gK(), ContainerLevelAccess.create(((CraftWorld) p.getWorld()).getHandle(), new BlockPos(0,0,0)));
        // The menu's block position is 0,0,0, so the distance check is turned off to keep it open
        // wherever the player stands.
        container.checkReachable = false;

        container.setTitle(Component.literal(ColorUtil.getColor(title)));
        container.maximumRepairCost = 0;
        nmsPlayer.containerMenu = container;
        nmsPlayer.initMenu(container);

        // Entries of players who have left are dropped, so their menus are not kept.
        OPENED_ANVILS.keySet().removeIf(opener -> !opener.isOnline());
        OPENED_ANVILS.put(p, container);
        return container.getBukkitView().getTopInventory();
    }

    @Override
    public String getAnvilText(Player p) {
        if(OPENED_ANVILS.containsKey(p)) {
            // itemName holds the rename field's current text; because closing does not drop the
            // entry, this keeps returning the last text until the player goes offline and another
            // anvil is opened.
            return ((AnvilMenu) OPENED_ANVILS.get(p)).itemName;
        }
        return null;
    }
}
