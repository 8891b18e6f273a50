// Stand-in for the Bukkit API (org.bukkit), written for this project's tests and start; not the real server.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.metadata.Metadatable;

public interface Entity extends Metadatable {
    int getEntityId();
    UUID getUniqueId();
    Location getLocation();
    World getWorld();
    boolean teleport(Location location);
    boolean isInvulnerable();
    void setInvulnerable(boolean invulnerable);
    String getCustomName();
    void setCustomName(String name);
    void setCustomNameVisible(boolean visible);
    void setGravity(boolean gravity);
    void remove();
}
