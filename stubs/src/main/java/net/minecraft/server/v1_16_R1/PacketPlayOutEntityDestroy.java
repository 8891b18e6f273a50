// Stand-in for the Minecraft 1.16 server internals (net.minecraft.server.v1_16_R1), written for this project's tests and start; not the real server.
package net.minecraft.server.v1_16_R1;

import java.util.List;
import java.util.stream.IntStream;

public class PacketPlayOutEntityDestroy extends Packet {
    private final List<Integer> entityIds;

    public PacketPlayOutEntityDestroy(int... entityIds) {
        this.entityIds = IntStream.of(entityIds).boxed().toList();
    }
}
