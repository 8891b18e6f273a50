// Stand-in for the Minecraft server internals (net.minecraft), written for this project's tests and start; not the real server.
package net.minecraft.world.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import org.bukkit.inventory.InventoryView;
import standin.StandInInventory;
import standin.StandInInventoryView;
import standin.StandInPlayer;

/**
 * An anvil screen. The text the player types into it is kept in {@code v} (older revisions) or {@code itemName}.
 */
public class AnvilMenu extends AbstractContainerMenu {
    public int maximumRepairCost;
    public boolean checkReachable = true;
    public String v, itemName;
    private final Inventory playerInventory;
    private Component title;
    private InventoryView bukkitView;

    public AnvilMenu(int containerId, Inventory playerInventory) {
        this.playerInventory = playerInventory;
    }

    /**
     * The container id and block access are ignored here.
     */
    public AnvilMenu(int containerId, Inventory playerInventory, ContainerLevelAccess access) {
        this(containerId, playerInventory);
    }

    public void setTitle(Component title) {
        this.title = title;
    }

    /**
     * The screen as Bukkit sees it: three anvil slots on top of the player's inventory.
     */
    public InventoryView getBukkitView() {
        if (bukkitView == null) {
            StandInPlayer player = playerInventory.player.getBukkitEntity();
            bukkitView = new StandInInventoryView(player, new StandInInventory(3, title.text()), player.getInventory(), title.text());
        }
        return bukkitView;
    }
}
