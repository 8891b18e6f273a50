// Stand-in for PlaceholderAPI (me.clip.placeholderapi), written for this project's tests and start; not the real plugin.
package me.clip.placeholderapi;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Replaces each %identifier_params% with the answer of the expansion registered under that
 * identifier; unknown identifiers and null answers leave the placeholder as it is.
 */
public class PlaceholderAPI {
    private static final Pattern PLACEHOLDER = Pattern.compile("%([^%_]+)_([^%]*)%");

    public static String setPlaceholders(Player player, String text){
        Matcher matcher = PLACEHOLDER.matcher(text);
        StringBuilder result = new StringBuilder();
        while(matcher.find()){
            PlaceholderExpansion expansion = Bukkit.getPluginManager().getPlugin("PlaceholderAPI") instanceof standin.plugins.PlaceholderAPI papi
                    ? papi.getExpansions().get(matcher.group(1).toLowerCase()) : null;
            String value = expansion == null ? null : expansion.onPlaceholderRequest(player, matcher.group(2));
            matcher.appendReplacement(result, Matcher.quoteReplacement(value == null ? matcher.group() : value));
        }
        return matcher.appendTail(result).toString();
    }

    public static List<String> setPlaceholders(Player player, List<String> text){
        return text.stream().map(s -> setPlaceholders(player, s)).collect(Collectors.toList());
    }
}
