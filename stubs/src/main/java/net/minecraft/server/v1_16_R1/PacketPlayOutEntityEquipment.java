// Stand-in for the Minecraft 1.16 server internals (net.minecraft.server.v1_16_R1), written for this project's tests and start; not the real server.
package net.minecraft.server.v1_16_R1;

import java.util.List;

import com.mojang.datafixers.util.Pair;

public class PacketPlayOutEntityEquipment extends Packet {
    private final int entityId;
    private final List<Pair<EnumItemSlot, ItemStack>> slots;

    public PacketPlayOutEntityEquipment(int entityId, List<Pair<EnumItemSlot, ItemStack>> slots) {
        this.entityId = entityId;
        this.slots = List.copyOf(slots);
    }
}
