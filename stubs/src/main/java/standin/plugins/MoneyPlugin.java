// Stand-in for the money plugins Vault, PlayerPoints, VotingPlugin and CoinsEngine, written for this project's tests and start; not the real plugins.
package standin.plugins;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import standin.ExternalPlugin;
import standin.StandInServer;

/**
 * An outside plugin that keeps money: a balance per player, in memory, starting at 0. Adds the
 * console word "balance <player> <source> <amount>", which sets the player's balance in the
 * money plugin named by source.
 */
public class MoneyPlugin extends ExternalPlugin {
    private final Map<UUID, Double> balances = new ConcurrentHashMap<>();

    public MoneyPlugin(String name){
        super(name);
    }

    /**
     * The money plugin of that name; null when it is absent.
     */
    public static MoneyPlugin of(String name){
        return Bukkit.getPluginManager().getPlugin(name) instanceof MoneyPlugin money ? money : null;
    }

    public double get(UUID uuid){
        return balances.getOrDefault(uuid, 0.0);
    }

    public void set(UUID uuid, double amount){
        balances.put(uuid, amount);
    }

    /**
     * Takes the amount when the balance covers it.
     */
    public synchronized boolean take(UUID uuid, double amount){
        if(amount < 0 || get(uuid) < amount) return false;
        set(uuid, get(uuid) - amount);
        return true;
    }

    @Override
    public void onEnable(){
        super.onEnable();
        ((StandInServer) Bukkit.getServer()).addConsoleWord("balance", (args, out) -> {
            Player player = args.length == 3 ? Bukkit.getPlayer(args[0]) : null;
            MoneyPlugin money = args.length == 3 ? of(args[1]) : null;
            if(player == null || money == null || !args[2].matches("\\d+(\\.\\d+)?")){
                out.println("Usage: balance <online player> <Vault|PlayerPoints|VotingPlugin|CoinsEngine, present> <amount>");
                return;
            }
            money.set(player.getUniqueId(), Double.parseDouble(args[2]));
            out.println("Balance of " + player.getName() + " in " + args[1] + ": " + money.get(player.getUniqueId()));
        });
    }
}
