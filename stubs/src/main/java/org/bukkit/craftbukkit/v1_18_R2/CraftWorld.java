// Stand-in for CraftBukkit (org.bukkit.craftbukkit.v1_18_R2), written for this project's tests and start; not the real server.
package org.bukkit.craftbukkit.v1_18_R2;

import net.minecraft.server.level.ServerLevel;
import standin.StandInServer;
import standin.StandInWorld;

public class CraftWorld extends StandInWorld {
    private final ServerLevel handle = new ServerLevel();

    public CraftWorld(StandInServer server, String name) {
        super(server, name);
    }

    public ServerLevel getHandle() {
        return handle;
    }
}
