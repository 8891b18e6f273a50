// Stand-in for the Bukkit API (org.bukkit), written for this project's tests and start; not the real server.
package org.bukkit.command;

public interface CommandMap {
    /** Registers the name and aliases, plus "fallbackPrefix:name" forms; false if the name was taken. */
    boolean register(String fallbackPrefix, Command command);
    Command getCommand(String name);
    /** Runs "label args..." for the sender; false if no command has that label. */
    boolean dispatch(CommandSender sender, String commandLine);
}
