// Stand-in for the Minecraft server internals (net.minecraft), written for this project's tests and start; not the real server.
package net.minecraft.world.inventory;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

/**
 * Where a menu's block stands.
 */
public record ContainerLevelAccess(ServerLevel level, BlockPos pos) {

    public static ContainerLevelAccess create(ServerLevel level, BlockPos pos) {
        return new ContainerLevelAccess(level, pos);
    }
}
