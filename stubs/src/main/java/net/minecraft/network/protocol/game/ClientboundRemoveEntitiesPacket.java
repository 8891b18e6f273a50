// Stand-in for the Minecraft server internals (net.minecraft), written for this project's tests and start; not the real server.
package net.minecraft.network.protocol.game;

import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.network.protocol.Packet;

public class ClientboundRemoveEntitiesPacket extends Packet {
    private final List<Integer> entityIds;

    public ClientboundRemoveEntitiesPacket(int... entityIds) {
        this.entityIds = IntStream.of(entityIds).boxed().toList();
    }
}
