// Stand-in for PlaceholderAPI: a plugin registers an identifier, and each %identifier_param% in a text
// is filled by it; placeholders that nothing registered, or that it answers null to, stay as they are.
package me.clip.placeholderapi;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.entity.Player;

public class PlaceholderAPI {
    private static final Pattern PLACEHOLDER = Pattern.compile("%([^_%]+)_([^%]+)%");
    private static final Map<String, BiFunction<Player, String, String>> EXPANSIONS = new HashMap<>();

    public static void register(String identifier, BiFunction<Player, String, String> expansion) {
        EXPANSIONS.put(identifier.toLowerCase(), expansion);
    }

    public static String setPlaceholders(Player player, String text) {
        Matcher matcher = PLACEHOLDER.matcher(text);
        StringBuffer filled = new StringBuffer();
        while (matcher.find()) {
            BiFunction<Player, String, String> expansion = EXPANSIONS.get(matcher.group(1).toLowerCase());
            String value = expansion == null ? null : expansion.apply(player, matcher.group(2));
            matcher.appendReplacement(filled, Matcher.quoteReplacement(value == null ? matcher.group() : value));
        }
        return matcher.appendTail(filled).toString();
    }
}
