// Stand-in for CraftBukkit (org.bukkit.craftbukkit.v1_16_R1), written for this project's tests and start; not the real server.
package org.bukkit.craftbukkit.v1_16_R1.util;

import net.minecraft.server.v1_16_R1.IChatBaseComponent;

public final class CraftChatMessage {

    private CraftChatMessage() {}

    /**
     * The text as a chat component, or null for a null or empty text.
     */
    public static IChatBaseComponent fromStringOrNull(String text) {
        // Wraps the raw text; CraftBukkit parses its formatting codes into components.
        return text == null || text.isEmpty() ? null : new IChatBaseComponent(text);
    }
}
