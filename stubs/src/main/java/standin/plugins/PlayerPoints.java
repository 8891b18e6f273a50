// Stand-in for the PlayerPoints plugin, written for this project's tests and start; not the real plugin.
package standin.plugins;

/**
 * PlayerPoints: its balances, read and taken through its API stand-in.
 */
public class PlayerPoints extends MoneyPlugin {

    public PlayerPoints(){
        super("PlayerPoints");
    }
}
