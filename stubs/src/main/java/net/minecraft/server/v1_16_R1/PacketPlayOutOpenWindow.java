// Stand-in for the Minecraft 1.16 server internals (net.minecraft.server.v1_16_R1), written for this project's tests and start; not the real server.
package net.minecraft.server.v1_16_R1;

public class PacketPlayOutOpenWindow extends Packet {
    private final int windowId;
    private final Containers type;
    private final IChatBaseComponent title;

    public PacketPlayOutOpenWindow(int windowId, Containers type, IChatBaseComponent title) {
        this.windowId = windowId;
        this.type = type;
        this.title = title;
    }
}
