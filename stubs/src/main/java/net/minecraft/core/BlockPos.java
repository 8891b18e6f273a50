// Stand-in for the Minecraft server internals (net.minecraft), written for this project's tests and start; not the real server.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {}
