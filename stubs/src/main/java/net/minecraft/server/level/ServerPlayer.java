// Stand-in for the Minecraft server internals (net.minecraft), written for this project's tests and start; not the real server.
package net.minecraft.server.level;

import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import standin.StandInPlayer;

/**
 * The server side of a player. The connection, inventory and open-menu fields carry each revision's name.
 */
public class ServerPlayer {
    public final ServerGamePacketListenerImpl b, c, f;
    public AbstractContainerMenu bV, bP, cb, bR, containerMenu;
    private final StandInPlayer bukkitEntity;
    private final Inventory inventory = new Inventory(this);
    private int containerCounter;

    public ServerPlayer(StandInPlayer bukkitEntity) {
        this.bukkitEntity = bukkitEntity;
        b = c = f = new ServerGamePacketListenerImpl(bukkitEntity);
    }

    public StandInPlayer getBukkitEntity() {
        return bukkitEntity;
    }

    public Inventory fr() {
        return inventory;
    }

    public Inventory fJ() {
        return inventory;
    }

    public Inventory gc() {
        return inventory;
    }

    public Inventory gj() {
        return inventory;
    }

    public Inventory gK() {
        return inventory;
    }

    /**
     * Makes the menu the player's open one ({@code containerMenu}), the one the typed anvil text goes to.
     */
    public void initMenu(AbstractContainerMenu menu) {
        // Only sets containerMenu here, while Minecraft's initMenu attaches the player's listeners
        // and leaves setting the open menu to the caller.
        containerMenu = menu;
    }

    /** Container ids run 1..100 and wrap. */
    public int nextContainerCounter() {
        return containerCounter = containerCounter % 100 + 1;
    }
}
