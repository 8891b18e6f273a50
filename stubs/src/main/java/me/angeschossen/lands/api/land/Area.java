// Stand-in for the Lands API (me.angeschossen.lands), written for this project's tests and start; not the real plugin.
package me.angeschossen.lands.api.land;

import java.util.UUID;

import me.angeschossen.lands.api.flags.type.RoleFlag;

/**
 * A claimed area.
 */
public interface Area {

    boolean hasRoleFlag(UUID uuid, RoleFlag flag);
}
