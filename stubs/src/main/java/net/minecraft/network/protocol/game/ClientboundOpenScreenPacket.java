// Stand-in for the Minecraft server internals (net.minecraft), written for this project's tests and start; not the real server.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.inventory.MenuType;

public class ClientboundOpenScreenPacket extends Packet {
    private final int containerId;
    private final MenuType type;
    private final Component title;

    public ClientboundOpenScreenPacket(int containerId, MenuType type, Component title) {
        this.containerId = containerId;
        this.type = type;
        this.title = title;
    }
}
