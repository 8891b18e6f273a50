// Stand-in for the Bukkit server (CraftBukkit side), written for this project's tests and start; not the real server.
package standin;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;

/** Labels (name, aliases and "prefix:name") to commands. */
public class StandInCommandMap implements CommandMap {
    private final Map<String, Command> commands = new ConcurrentHashMap<>();

    @Override
    public boolean register(String fallbackPrefix, Command command) {
        String prefix = fallbackPrefix.toLowerCase(Locale.ROOT).trim();
        boolean free = commands.putIfAbsent(command.getName().toLowerCase(Locale.ROOT), command) == null;
        commands.put(prefix + ":" + command.getName().toLowerCase(Locale.ROOT), command);
        for (String alias : command.getAliases()) {
            commands.putIfAbsent(alias.toLowerCase(Locale.ROOT), command);
            commands.put(prefix + ":" + alias.toLowerCase(Locale.ROOT), command);
        }
        return free;
    }

    @Override
    public Command getCommand(String name) { return commands.get(name.toLowerCase(Locale.ROOT)); }

    @Override
    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ");
        Command c = getCommand(parts[0]);
        if (c == null) return false;
        // Exceptions thrown by the command reach the caller unchanged, while Bukkit's map wraps
        // them in a CommandException.
        c.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        return true;
    }

    /** Completions for a partly typed line, as the client would ask; null if no command has the label. */
    public List<String> tabComplete(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ", -1);
        Command c = getCommand(parts[0]);
        return c == null ? null : c.tabComplete(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
    }
}
