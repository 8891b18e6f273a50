// Stand-in for the PlayerPoints API (org.black_ixx.playerpoints), written for this project's tests and start; not the real plugin.
package org.black_ixx.playerpoints;

/**
 * Entry to the points API.
 */
public class PlayerPoints {
    private static final PlayerPoints INSTANCE = new PlayerPoints();
    private final PlayerPointsAPI api = new PlayerPointsAPI();

    public static PlayerPoints getInstance(){
        return INSTANCE;
    }

    public PlayerPointsAPI getAPI(){
        return api;
    }
}
