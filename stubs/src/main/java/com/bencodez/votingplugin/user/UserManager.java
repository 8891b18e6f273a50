// Stand-in for the VotingPlugin API (com.bencodez.votingplugin), written for this project's tests and start; not the real plugin.
package com.bencodez.votingplugin.user;

import java.util.UUID;

/**
 * Hands out VotingPlugin users.
 */
public class UserManager {
    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance(){
        return INSTANCE;
    }

    public VotingPluginUser getVotingPluginUser(UUID uuid){
        return new VotingPluginUser(uuid);
    }
}
