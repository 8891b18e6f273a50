// Stand-in for the Minecraft 1.16 server internals (net.minecraft.server.v1_16_R1), written for this project's tests and start; not the real server.
package net.minecraft.server.v1_16_R1;

/**
 * A packet sent to a client; prints like the Mojang-named stand-in packets, as its class name and fields.
 */
public abstract class Packet extends net.minecraft.network.protocol.Packet {}
