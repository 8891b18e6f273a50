// Stand-in for the VotingPlugin API (com.bencodez.votingplugin), written for this project's tests and start; not the real plugin.
package com.bencodez.votingplugin.user;

import java.util.UUID;

import standin.plugins.MoneyPlugin;

/**
 * A player's vote points, kept by the stand-in VotingPlugin plugin.
 */
public class VotingPluginUser {
    private final UUID uuid;

    VotingPluginUser(UUID uuid){
        this.uuid = uuid;
    }

    public int getPoints(){
        return (int) MoneyPlugin.of("VotingPlugin").get(uuid);
    }

    /**
     * Takes the points when the player has them.
     */
    public boolean removePoints(int points){
        return MoneyPlugin.of("VotingPlugin").take(uuid, points);
    }
}
