// Stand-in for the Minecraft server internals (net.minecraft), written for this project's tests and start; not the real server.
package net.minecraft.world.phys;

public record Vec3(double x, double y, double z) {}
