/*
 * Wraps the executor in an anonymous Command named boombox, so both running the command and tab
 * completion go back to the executor, with the wrapper passed as the Command argument. The wrapper
 * is then added to the server's CommandMap under the plugin's lower-cased name as fallback prefix,
 * so the prefixed form pluginname:boombox reaches it too. Any reflection failure becomes an
 * IllegalStateException that keeps the cause.
 */
package org.dorrenor.basicutils.commands;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Registers /boombox with the given aliases in the server's command map at run time, so no
 * plugin.yml entry is needed. The executor also completes the tabs.
 */
public class RegisterCommands<T extends CommandExecutor & TabCompleter> {

    public RegisterCommands(JavaPlugin plugin, T executor, List<String> aliases){
        Command command = new Command("boombox", "", "/boombox", aliases) {
            @Override
            public boolean execute(CommandSender sender, String label, String[] args){
                return executor.onCommand(sender, this, label, args);
            }

            @Override
            public List<String> tabComplete(CommandSender sender, String alias, String[] args){
                return executor.onTabComplete(sender, this, alias, args);
            }
        };
        try {
            // getCommandMap is on the server implementation only, not on the Server interface.
            CommandMap map = (CommandMap) Bukkit.getServer().getClass().getMethod("getCommandMap").invoke(Bukkit.getServer());
            map.register(plugin.getName().toLowerCase(), command);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot register /boombox", e);
        }
    }
}
