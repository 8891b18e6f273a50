// Stand-in for the Minecraft server internals (net.minecraft), written for this project's tests and start; not the real server.
package net.minecraft.network.protocol;

import java.lang.reflect.Field;
import java.util.StringJoiner;

/**
 * A packet sent to a client; prints as its class name and fields, e.g. {@code ClientboundRemoveEntitiesPacket{entityIds=[3]}}.
 */
public abstract class Packet {

    @Override
    public String toString() {
        StringJoiner out = new StringJoiner(", ", getClass().getName().substring(getClass().getPackageName().length() + 1) + "{", "}");
        try {
            for (Field field : getClass().getDeclaredFields()) {
                field.setAccessible(true);
                out.add(field.getName() + "=" + field.get(this));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return out.toString();
    }
}
