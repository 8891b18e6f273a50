// Stand-in for CraftBukkit (org.bukkit.craftbukkit.v1_20_R4), written for this project's tests and start; not the real server.
package org.bukkit.craftbukkit.v1_20_R4;

import standin.StandInServer;

/**
 * The server of revision v1_20_R4; its package tells the plugin the revision.
 */
public class CraftServer extends StandInServer {}
