/*
 * Six constants; findByName matches a constant's name ignoring case, so "notes" yields NOTES, and
 * null or unknown text yields null.
 */
package org.dorrenor.boombox.enums;

import java.util.Arrays;

public enum EParticles {

    RANDOM,
    RAINBOW,
    SPIRAL_NOTES,
    NOTES,
    FUNNEL_FIRE,
    FUNNEL_NOTES;

    public static EParticles findByName(String name) {
        if (name == null) return null;
        return Arrays.stream(values()).filter(ep -> ep.toString().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

}
