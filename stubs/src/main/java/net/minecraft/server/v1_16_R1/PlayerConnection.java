// Stand-in for the Minecraft 1.16 server internals (net.minecraft.server.v1_16_R1), written for this project's tests and start; not the real server.
package net.minecraft.server.v1_16_R1;

import standin.StandInPlayer;

/**
 * A player's connection: every packet sent is appended to the player's sent-packet list.
 */
public class PlayerConnection {
    private final StandInPlayer player;

    PlayerConnection(StandInPlayer player) {
        this.player = player;
    }

    public void sendPacket(Packet packet) {
        player.getSentPackets().add(packet);
    }
}
