/*
 * Stateless helpers over the standard parsers and ThreadLocalRandom, where each calling thread
 * uses its own generator.
 */
package org.dorrenor.basicutils.utils;

import java.util.Locale;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Random numbers, number checks and number text.
 */
public class NumberUtil {

    /**
     * From min up to, but not including, max.
     */
    public static int randomInt(int min, int max){
        // ThreadLocalRandom rejects min >= max with an IllegalArgumentException, so randomInt(3,
        // 3) throws.
        return ThreadLocalRandom.current().nextInt(min, max);
    }

    /**
     * From min up to, but not including, max.
     */
    public static double randomDouble(double min, double max){
        // There is no such check here, so randomDouble(2, 2) always gives 2.
        return min + ThreadLocalRandom.current().nextDouble() * (max - min);
    }

    /**
     * True with the given chance in percent.
     */
    public static boolean getChance(int percent){
        // nextInt(100) gives 0 to 99. A percent of 30 is true for 30 of the 100 values, 0 or less
        // is never true and 100 or more is always true.
        return ThreadLocalRandom.current().nextInt(100) < percent;
    }

    public static boolean isInt(String text){
        try {
            // A null argument throws NumberFormatException too, so isInt(null) is false. "1.0" and
            // values past the int range are false as well.
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isDouble(String text){
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * The whole part of the number; with format on, grouped by commas: 12345.6 gives "12,345".
     */
    public static String getIntNumber(double number, boolean format){
        // The cast cuts toward zero, so 12.9 gives 12 and -2.7 gives -2.
        long whole = (long) number;
        // Locale.ROOT keeps the comma grouping whatever the server's default locale is.
        return format ? String.format(Locale.ROOT, "%,d", whole) : String.valueOf(whole);
    }
}
