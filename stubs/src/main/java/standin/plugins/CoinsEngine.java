// Stand-in for the CoinsEngine plugin, written for this project's tests and start; not the real plugin.
package standin.plugins;

/**
 * CoinsEngine: its balances, read and taken through its API stand-in.
 */
public class CoinsEngine extends MoneyPlugin {

    public CoinsEngine(){
        super("CoinsEngine");
    }
}
