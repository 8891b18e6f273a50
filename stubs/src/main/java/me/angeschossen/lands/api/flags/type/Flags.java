// Stand-in for the Lands API (me.angeschossen.lands), written for this project's tests and start; not the real plugin.
package me.angeschossen.lands.api.flags.type;

/**
 * The role flags this project asks about.
 */
public class Flags {
    public static final RoleFlag BLOCK_PLACE = new RoleFlag();
    public static final RoleFlag BLOCK_BREAK = new RoleFlag();
}
