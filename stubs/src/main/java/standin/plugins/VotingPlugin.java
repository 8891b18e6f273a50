// Stand-in for the VotingPlugin plugin, written for this project's tests and start; not the real plugin.
package standin.plugins;

/**
 * VotingPlugin: its balances, read and taken through its API stand-in.
 */
public class VotingPlugin extends MoneyPlugin {

    public VotingPlugin(){
        super("VotingPlugin");
    }
}
