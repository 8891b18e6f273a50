// Stand-in for the Lands plugin, written for this project's tests and start; not the real plugin.
package standin.plugins;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import standin.ExternalPlugin;
import standin.StandInServer;

/**
 * Lands: keeps the players who may not build in the server's one land. Adds the console word
 * "lands deny|allow <player>".
 */
public class Lands extends ExternalPlugin {
    private final Set<UUID> denied = ConcurrentHashMap.newKeySet();

    public Lands(){
        super("Lands");
    }

    public Set<UUID> getDenied(){
        return denied;
    }

    @Override
    public void onEnable(){
        super.onEnable();
        ((StandInServer) Bukkit.getServer()).addConsoleWord("lands", (args, out) -> {
            Player player = args.length == 2 ? Bukkit.getPlayer(args[1]) : null;
            if(player == null || !args[0].equals("deny") && !args[0].equals("allow")){
                out.println("Usage: lands deny|allow <online player>");
                return;
            }
            if(args[0].equals("deny")) denied.add(player.getUniqueId());
            else denied.remove(player.getUniqueId());
            out.println("Lands: " + player.getName() + (args[0].equals("deny") ? " denied" : " allowed"));
        });
    }
}
