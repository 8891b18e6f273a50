/*
 * Permission checks as an OR over the given nodes, with an optional coloured refusal message.
 */
package org.dorrenor.basicutils.utils;

import java.util.Arrays;

import org.bukkit.command.CommandSender;

/**
 * Permission checks where any one of the nodes is enough.
 */
public class PermissionUtil {

    public static boolean hasAccess(CommandSender sender, String... permissions){
        // With no nodes given nothing matches, so the result is false.
        return Arrays.stream(permissions).anyMatch(sender::hasPermission);
    }

    /**
     * On refusal the coloured message is sent to the sender.
     */
    public static boolean hasAccessAndSendMessage(CommandSender sender, String message, String... permissions){
        if (hasAccess(sender, permissions)) return true;
        sender.sendMessage(ColorUtil.getColor(message));
        return false;
    }
}
