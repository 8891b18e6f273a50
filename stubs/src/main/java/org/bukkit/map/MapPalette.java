// Stand-in for the Bukkit API (org.bukkit), written for this project's tests and start; not the real server.
package org.bukkit.map;

import java.awt.Color;

/** A small palette: index 0-3 transparent, then each base colour in four shades. */
public final class MapPalette {
    /**
     * Bukkit's palette has other base colours in another order, so indices differ.
     */
    private static final int[] BASE = {0xFFFFFF, 0xD87F33, 0xB24CD8, 0x6699D8, 0xE5E533, 0x7FCC19, 0xF27FA5, 0x4C4C4C,
            0x999999, 0x4C7F99, 0x7F3FB2, 0x334CB2, 0x664C33, 0x667F33, 0x993333, 0x191919};
    private static final int[] SHADE = {180, 220, 255, 135};
    private static final Color[] COLORS = new Color[4 + BASE.length * 4];

    static {
        for (int i = 0; i < 4; i++) COLORS[i] = new Color(0, 0, 0, 0);
        for (int b = 0; b < BASE.length; b++)
            for (int s = 0; s < 4; s++) {
                int c = BASE[b], m = SHADE[s];
                COLORS[4 + b * 4 + s] = new Color((c >> 16 & 255) * m / 255, (c >> 8 & 255) * m / 255, (c & 255) * m / 255);
            }
    }

    private MapPalette() {}

    public static byte matchColor(Color color) {
        if (color.getAlpha() < 128) return 0;
        int best = 4;
        double bestD = Double.MAX_VALUE;
        for (int i = 4; i < COLORS.length; i++) {
            Color c = COLORS[i];
            // Plain squared RGB distance; Bukkit weights each channel, so matches can differ.
            double d = Math.pow(c.getRed() - color.getRed(), 2) + Math.pow(c.getGreen() - color.getGreen(), 2) + Math.pow(c.getBlue() - color.getBlue(), 2);
            if (d < bestD) { bestD = d; best = i; }
        }
        return (byte) best;
    }

    public static Color getColor(byte index) {
        int i = index & 255;
        if (i >= COLORS.length) throw new IndexOutOfBoundsException("No palette colour " + i);
        return COLORS[i];
    }
}
