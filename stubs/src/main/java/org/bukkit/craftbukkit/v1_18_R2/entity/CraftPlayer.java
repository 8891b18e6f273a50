// Stand-in for CraftBukkit (org.bukkit.craftbukkit.v1_18_R2), written for this project's tests and start; not the real server.
package org.bukkit.craftbukkit.v1_18_R2.entity;

import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AnvilMenu;
import standin.StandInPlayer;
import standin.StandInServer;

public class CraftPlayer extends StandInPlayer {
    private final ServerPlayer handle = new ServerPlayer(this);

    public CraftPlayer(StandInServer server, String name, UUID uuid) {
        super(server, name, uuid);
    }

    public ServerPlayer getHandle() {
        return handle;
    }

    public GameProfile getProfile() {
        return new GameProfile(getUniqueId(), getName());
    }

    /**
     * Types the text into the anvil screen the player has open; false when none is open.
     */
    @Override
    public boolean typeIntoAnvil(String text) {
        if (!(handle.containerMenu instanceof AnvilMenu anvil)) return false;
        anvil.v = text;
        return true;
    }
}
