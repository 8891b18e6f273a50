// Stand-in for the Minecraft 1.16 server internals (net.minecraft.server.v1_16_R1), written for this project's tests and start; not the real server.
package net.minecraft.server.v1_16_R1;

/**
 * A world on the server side; the stand-in entities only need it as a token.
 */
public class WorldServer {}
