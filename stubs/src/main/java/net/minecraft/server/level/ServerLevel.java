// Stand-in for the Minecraft server internals (net.minecraft), written for this project's tests and start; not the real server.
package net.minecraft.server.level;

/**
 * A world on the server side; the stand-in entities only need it as a token.
 */
public class ServerLevel {}
