// Stand-in for the PlayerPoints API (org.black_ixx.playerpoints), written for this project's tests and start; not the real plugin.
package org.black_ixx.playerpoints;

import java.util.UUID;

import standin.plugins.MoneyPlugin;

/**
 * Whole points per player, kept by the stand-in PlayerPoints plugin.
 */
public class PlayerPointsAPI {

    public int look(UUID uuid){
        return (int) MoneyPlugin.of("PlayerPoints").get(uuid);
    }

    /**
     * Takes the points when the player has them.
     */
    public boolean take(UUID uuid, int points){
        return MoneyPlugin.of("PlayerPoints").take(uuid, points);
    }
}
