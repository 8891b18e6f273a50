// Stand-in for the Minecraft server internals (com.mojang.math), written for this project's tests and start; not the real server.
package com.mojang.math;

public record Vector3fa(float x, float y, float z) {}
