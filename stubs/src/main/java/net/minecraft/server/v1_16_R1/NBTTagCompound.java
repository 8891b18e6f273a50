// Stand-in for the Minecraft 1.16 server internals (net.minecraft.server.v1_16_R1), written for this project's tests and start; not the real server.
package net.minecraft.server.v1_16_R1;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * String tags only, as this project uses them.
 */
public class NBTTagCompound {
    public final Map<String, String> tags = new LinkedHashMap<>();

    public void setString(String key, String value) {
        tags.put(key, value);
    }

    /**
     * The string under the key, or "" when there is none.
     */
    public String getString(String key) {
        return tags.getOrDefault(key, "");
    }

    @Override
    public String toString() {
        return tags.toString();
    }
}
