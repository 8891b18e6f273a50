// Stand-in for the PlaceholderAPI plugin, written for this project's tests and start; not the real plugin.
package standin.plugins;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import standin.ExternalPlugin;
import standin.StandInServer;

/**
 * PlaceholderAPI: keeps the registered expansions by identifier. Adds the console word
 * "papi <player> <text>", which prints the text with its placeholders set.
 */
public class PlaceholderAPI extends ExternalPlugin {
    private final Map<String, PlaceholderExpansion> expansions = new ConcurrentHashMap<>();

    public PlaceholderAPI(){
        super("PlaceholderAPI");
    }

    public Map<String, PlaceholderExpansion> getExpansions(){
        return expansions;
    }

    @Override
    public void onEnable(){
        super.onEnable();
        ((StandInServer) Bukkit.getServer()).addConsoleWord("papi", (args, out) -> {
            // The player comes first here, whereas the real PlaceholderAPI parses through "papi
            // parse <player> <text>".
            Player player = args.length >= 2 ? Bukkit.getPlayer(args[0]) : null;
            if(player == null){
                out.println("Usage: papi <online player> <text>");
                return;
            }
            out.println(me.clip.placeholderapi.PlaceholderAPI.setPlaceholders(player, String.join(" ", Arrays.copyOfRange(args, 1, args.length))));
        });
    }
}
