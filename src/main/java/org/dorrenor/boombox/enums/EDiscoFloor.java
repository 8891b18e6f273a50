/*
 * Five mode constants; findByName matches a constant's name ignoring case, so "rainbow" yields
 * RAINBOW, and null or unknown text yields null.
 */
package org.dorrenor.boombox.enums;

import java.util.Arrays;

public enum EDiscoFloor {

    RANDOM,
    RAINBOW,
    IN_TURN,
    RADIAL,
    SHUFFLE;

    public static EDiscoFloor findByName(String name) {
        if (name == null) return null;
        return Arrays.stream(values()).filter(ef -> ef.toString().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

}
