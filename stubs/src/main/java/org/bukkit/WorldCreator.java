// Stand-in for the Bukkit API (org.bukkit), written for this project's tests and start; not the real server.
package org.bukkit;

/**
 * Keeps only the name; Bukkit's WorldCreator also holds seed, environment and world type.
 */
public class WorldCreator {
    private final String name;

    public WorldCreator(String name) { this.name = name; }

    public String name() { return name; }
}
