// Stand-in for CraftBukkit's world of the Mojang-named revisions (v1_18_R2 to v1_21_R7), written for this project's tests and start; not the real server.
package standin;

import net.minecraft.server.level.ServerLevel;

/**
 * What the CraftWorld of each Mojang-named revision shares: the server level.
 */
public class StandInMojangWorld extends StandInWorld {
    private final ServerLevel handle = new ServerLevel();

    public StandInMojangWorld(StandInServer server, String name) {
        super(server, name);
    }

    public ServerLevel getHandle() {
        return handle;
    }
}
