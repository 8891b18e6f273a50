// Stand-in for CraftBukkit (org.bukkit.craftbukkit.v1_16_R1), written for this project's tests and start; not the real server.
package org.bukkit.craftbukkit.v1_16_R1;

import net.minecraft.server.v1_16_R1.WorldServer;
import standin.StandInServer;
import standin.StandInWorld;

public class CraftWorld extends StandInWorld {
    private final WorldServer handle = new WorldServer();

    public CraftWorld(StandInServer server, String name) {
        super(server, name);
    }

    public WorldServer getHandle() {
        return handle;
    }
}
