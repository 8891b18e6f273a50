// Stand-in for the Minecraft server internals (net.minecraft), written for this project's tests and start; not the real server.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * String tags only, as this project uses them.
 */
public class CompoundTag {
    public final Map<String, String> tags = new LinkedHashMap<>();

    public void putString(String key, String value) {
        tags.put(key, value);
    }

    /**
     * The string under the key, or "" when there is none.
     */
    public String l(String key) {
        return tags.getOrDefault(key, "");
    }

    @Override
    public String toString() {
        // Prints as {key=value}, unlike Minecraft's tag, which prints as SNBT such as
        // {key:"value"}.
        return tags.toString();
    }
}
