// Stand-in for CraftBukkit (org.bukkit.craftbukkit.v1_16_R1), written for this project's tests and start; not the real server.
package org.bukkit.craftbukkit.v1_16_R1.entity;

import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.v1_16_R1.ContainerAnvil;
import net.minecraft.server.v1_16_R1.EntityPlayer;
import standin.StandInPlayer;
import standin.StandInServer;

public class CraftPlayer extends StandInPlayer {
    private final EntityPlayer handle = new EntityPlayer(this);

    public CraftPlayer(StandInServer server, String name, UUID uuid) {
        super(server, name, uuid);
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    public GameProfile getProfile() {
        // Builds a new profile on each call; CraftBukkit returns the player's own profile.
        return new GameProfile(getUniqueId(), getName());
    }

    /**
     * Types the text into the anvil screen the player has open; false when none is open.
     */
    @Override
    public boolean typeIntoAnvil(String text) {
        if (!(handle.activeContainer instanceof ContainerAnvil anvil)) return false;
        anvil.renameText = text;
        return true;
    }
}
