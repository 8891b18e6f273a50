// Stand-in for CraftBukkit's player of the Mojang-named revisions (v1_18_R2 to v1_21_R7), written for this project's tests and start; not the real server.
package standin;

import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AnvilMenu;

/**
 * What the CraftPlayer of each Mojang-named revision shares: the server player and the profile.
 */
public class StandInMojangPlayer extends StandInPlayer {
    private final ServerPlayer handle = new ServerPlayer(this);

    public StandInMojangPlayer(StandInServer server, String name, UUID uuid) {
        super(server, name, uuid);
    }

    public ServerPlayer getHandle() {
        return handle;
    }

    public GameProfile getProfile() {
        // This is a new profile with no properties on each call, where CraftPlayer returns the
        // player's own profile object with its properties.
        return new GameProfile(getUniqueId(), getName());
    }

    /**
     * Types the text into the anvil screen the player has open; false when none is open.
     */
    @Override
    public boolean typeIntoAnvil(String text) {
        if (!(handle.containerMenu instanceof AnvilMenu anvil)) return false;
        anvil.itemName = text;
        anvil.v = text;
        return true;
    }
}
