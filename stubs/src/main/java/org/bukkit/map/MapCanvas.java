// Stand-in for the Bukkit API (org.bukkit), written for this project's tests and start; not the real server.
package org.bukkit.map;

import java.awt.Color;

public interface MapCanvas {
    void setPixel(int x, int y, byte color);
    void setPixelColor(int x, int y, Color color);
    byte getBasePixel(int x, int y);
}
