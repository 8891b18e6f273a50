// Stand-in for the Minecraft server internals (net.minecraft), written for this project's tests and start; not the real server.
package net.minecraft.network.protocol.game;

import java.util.List;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.syncher.SynchedEntityData;

public class ClientboundSetEntityDataPacket extends Packet {
    private final int id;
    private final List<?> values;

    /**
     * All values when {@code all}, else only the dirty ones; either way the dirty flags are cleared.
     */
    public ClientboundSetEntityDataPacket(int id, SynchedEntityData data, boolean all) {
        this(id, data.pack(all));
    }

    public ClientboundSetEntityDataPacket(int id, List<?> values) {
        this.id = id;
        this.values = values;
    }
}
