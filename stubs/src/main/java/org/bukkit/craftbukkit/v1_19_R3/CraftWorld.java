// Stand-in for CraftBukkit (org.bukkit.craftbukkit.v1_19_R3), written for this project's tests and start; not the real server.
package org.bukkit.craftbukkit.v1_19_R3;

import standin.StandInMojangWorld;
import standin.StandInServer;

public class CraftWorld extends StandInMojangWorld {
    public CraftWorld(StandInServer server, String name) {
        super(server, name);
    }
}
