// Stand-in for the Vault plugin, written for this project's tests and start; not the real plugin.
package standin.plugins;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.ServicePriority;

/**
 * Vault with an economy of its own, registered with the ServicesManager.
 */
public class Vault extends MoneyPlugin {

    public Vault(){
        super("Vault");
    }

    @Override
    public void onEnable(){
        super.onEnable();
        Bukkit.getServicesManager().register(Economy.class, new Economy(){
            @Override
            public boolean has(OfflinePlayer player, double amount){
                return get(player.getUniqueId()) >= amount;
            }

            @Override
            public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount){
                // The take's result is dropped, so success or failure is not reported, unlike a
                // real Vault economy's response.
                take(player.getUniqueId(), amount);
                return new EconomyResponse();
            }
        }, this, ServicePriority.Normal);
    }
}
