// Stand-in for CraftBukkit (org.bukkit.craftbukkit.v1_19_R3), written for this project's tests and start; not the real server.
package org.bukkit.craftbukkit.v1_19_R3.entity;

import java.util.UUID;

import standin.StandInMojangPlayer;
import standin.StandInServer;

public class CraftPlayer extends StandInMojangPlayer {
    public CraftPlayer(StandInServer server, String name, UUID uuid) {
        super(server, name, uuid);
    }
}
