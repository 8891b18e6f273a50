// Stand-in for the Minecraft server internals (net.minecraft), written for this project's tests and start; not the real server.
package net.minecraft.world.entity.player;

import net.minecraft.server.level.ServerPlayer;

/**
 * A player's inventory; menus reach the player through it.
 */
public class Inventory {
    public final ServerPlayer player;

    public Inventory(ServerPlayer player) {
        this.player = player;
    }
}
