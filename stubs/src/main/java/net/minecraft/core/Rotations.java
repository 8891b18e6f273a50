// Stand-in for the Minecraft server internals (net.minecraft), written for this project's tests and start; not the real server.
package net.minecraft.core;

public record Rotations(float x, float y, float z) {}
