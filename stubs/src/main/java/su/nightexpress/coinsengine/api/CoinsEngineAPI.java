// Stand-in for the CoinsEngine API (su.nightexpress.coinsengine), written for this project's tests and start; not the real plugin.
package su.nightexpress.coinsengine.api;

import org.bukkit.entity.Player;
import standin.plugins.MoneyPlugin;
import su.nightexpress.coinsengine.api.currency.Currency;

/**
 * Balances kept by the stand-in CoinsEngine plugin, in its one currency, whose id is the start
 * option -Dstandin.coinsengine.currency (default coins).
 */
public class CoinsEngineAPI {
    private static final Currency CURRENCY = new Currency();

    public static Currency getCurrency(String id){
        return System.getProperty("standin.coinsengine.currency", "coins").equals(id) ? CURRENCY : null;
    }

    public static double getBalance(Player player, Currency currency){
        // The currency is ignored, whereas the real CoinsEngine keeps a balance per currency.
        return MoneyPlugin.of("CoinsEngine").get(player.getUniqueId());
    }

    /**
     * Takes the amount when the balance covers it.
     */
    public static void removeBalance(Player player, Currency currency, double amount){
        MoneyPlugin.of("CoinsEngine").take(player.getUniqueId(), amount);
    }
}
