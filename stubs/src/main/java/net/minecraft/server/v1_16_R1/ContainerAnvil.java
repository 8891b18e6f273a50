// Stand-in for the Minecraft 1.16 server internals (net.minecraft.server.v1_16_R1), written for this project's tests and start; not the real server.
package net.minecraft.server.v1_16_R1;

import org.bukkit.inventory.InventoryView;
import standin.StandInInventory;
import standin.StandInInventoryView;

/**
 * An anvil screen; the text the player types into it is kept in {@code renameText}.
 */
public class ContainerAnvil extends Container {
    public int maximumRepairCost;
    public String renameText;
    private final PlayerInventory playerInventory;
    private IChatBaseComponent title;
    private InventoryView bukkitView;

    public ContainerAnvil(int windowId, PlayerInventory playerInventory) {
        // The window id is ignored here, where Minecraft's container keeps it.
        this.playerInventory = playerInventory;
    }

    public void setTitle(IChatBaseComponent title) {
        this.title = title;
    }

    /**
     * The screen as Bukkit sees it: three anvil slots on top of the player's inventory.
     */
    public InventoryView getBukkitView() {
        if (bukkitView == null) {
            String text = title == null ? "" : title.text();
            bukkitView = new StandInInventoryView(playerInventory.player.bukkitEntity, new StandInInventory(3, text), playerInventory.player.bukkitEntity.getInventory(), text);
        }
        return bukkitView;
    }
}
