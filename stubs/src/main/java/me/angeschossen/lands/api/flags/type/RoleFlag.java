// Stand-in for the Lands API (me.angeschossen.lands), written for this project's tests and start; not the real plugin.
package me.angeschossen.lands.api.flags.type;

/**
 * A flag that a player's role in a land grants or not.
 */
public class RoleFlag {
}
