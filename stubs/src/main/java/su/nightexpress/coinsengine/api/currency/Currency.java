// Stand-in for the CoinsEngine API (su.nightexpress.coinsengine), written for this project's tests and start; not the real plugin.
package su.nightexpress.coinsengine.api.currency;

/**
 * A CoinsEngine currency. The stand-in keeps one balance per player, whatever the currency.
 */
public class Currency {
}
