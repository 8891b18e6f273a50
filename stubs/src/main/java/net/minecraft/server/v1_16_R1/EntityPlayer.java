// Stand-in for the Minecraft 1.16 server internals (net.minecraft.server.v1_16_R1), written for this project's tests and start; not the real server.
package net.minecraft.server.v1_16_R1;

import standin.StandInPlayer;

/**
 * The server side of a player.
 */
public class EntityPlayer {
    public final PlayerConnection playerConnection;
    public final PlayerInventory inventory = new PlayerInventory(this);
    /** The open container, the one the typed anvil text goes to. */
    public Container activeContainer;
    final StandInPlayer bukkitEntity;
    private int containerCounter;

    public EntityPlayer(StandInPlayer bukkitEntity) {
        this.bukkitEntity = bukkitEntity;
        // The server attaches a connection at login; here each player gets one at once.
        playerConnection = new PlayerConnection(bukkitEntity);
    }

    /** Sends the open container's contents; the stand-in client needs nothing. */
    public void syncInventory() {}

    /** Container ids run 1..100 and wrap. */
    public int nextContainerCounter() {
        return containerCounter = containerCounter % 100 + 1;
    }
}
