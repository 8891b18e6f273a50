// Stand-in for the Minecraft 1.16 server internals (net.minecraft.server.v1_16_R1), written for this project's tests and start; not the real server.
package net.minecraft.server.v1_16_R1;

import java.util.List;

public class PacketPlayOutEntityMetadata extends Packet {
    private final int id;
    private final List<?> values;

    /**
     * All values when {@code all}, else only the dirty ones; either way the dirty flags are cleared.
     */
    public PacketPlayOutEntityMetadata(int id, DataWatcher watcher, boolean all) {
        this.id = id;
        this.values = watcher.pack(all);
    }
}
