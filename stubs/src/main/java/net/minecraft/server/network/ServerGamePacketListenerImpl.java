// Stand-in for the Minecraft server internals (net.minecraft), written for this project's tests and start; not the real server.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;
import standin.StandInPlayer;

/**
 * A player's connection: every packet sent is appended to the player's sent-packet list.
 */
public class ServerGamePacketListenerImpl {
    private final StandInPlayer player;

    public ServerGamePacketListenerImpl(StandInPlayer player) {
        this.player = player;
    }

    public void a(Packet packet) {
        send(packet);
    }

    public void send(Packet packet) {
        // Records the packet instead of sending it to a client.
        player.getSentPackets().add(packet);
    }
}
