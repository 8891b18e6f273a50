// Stand-in for CraftBukkit (org.bukkit.craftbukkit.v1_19_R3), written for this project's tests and start; not the real server.
package org.bukkit.craftbukkit.v1_19_R3;

import standin.StandInServer;

/**
 * The server of revision v1_19_R3; its package tells the plugin the revision.
 */
public class CraftServer extends StandInServer {}
