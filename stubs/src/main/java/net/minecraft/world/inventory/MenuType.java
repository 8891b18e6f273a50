// Stand-in for the Minecraft server internals (net.minecraft), written for this project's tests and start; not the real server.
package net.minecraft.world.inventory;

public enum MenuType {
    /**
     * Only ANVIL here.
     */
    ANVIL
}
