/*
 * Colour translation runs in two passes. A regex first rewrites the hex colours, then a character
 * scan swaps an '&' in front of a known code letter for the section sign. getColorList applies the
 * same translation to each line of a list.
 */
package org.dorrenor.basicutils.utils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Turns '&' colour codes and hex colours (#RRGGBB, also &#RRGGBB) into the section-sign form the
 * client shows. The same text always gives the same result, so coloured titles can be compared.
 */
public class ColorUtil {

    private static final char SECTION = '\u00a7';
    private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRrXx";
    /**
     * The optional '&' is part of the match, so "&#RRGGBB" is replaced whole and no stray '&' is
     * left behind.
     */
    private static final Pattern HEX = Pattern.compile("&?#([0-9a-fA-F]{6})");

    /**
     * Null gives "". "&a" becomes the section sign and "a"; "#FF0000" becomes the section sign
     * and "x", then the section sign before each digit in lower case.
     */
    public static String getColor(String text){
        if (text == null) return "";
        Matcher matcher = HEX.matcher(text);
        StringBuilder builder = new StringBuilder();
        while (matcher.find()) {
            StringBuilder hex = new StringBuilder().append(SECTION).append('x');
            for (char c : matcher.group(1).toLowerCase().toCharArray()) hex.append(SECTION).append(c);
            // The replacement holds only the section sign, 'x' and hex digits, none of which
            // appendReplacement reads as a group reference.
            matcher.appendReplacement(builder, hex.toString());
        }
        matcher.appendTail(builder);
        char[] chars = builder.toString().toCharArray();
        // The scan stops one short of the end because a code needs a following character, so a
        // trailing '&' is kept as it is.
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == '&' && CODES.indexOf(chars[i + 1]) >= 0) {
                chars[i] = SECTION;
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }
        return new String(chars);
    }

    public static List<String> getColorList(List<String> texts){
        return texts.stream().map(ColorUtil::getColor).collect(Collectors.toList());
    }
}
