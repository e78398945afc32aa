/*
 * Reads an array element and returns the fallback for a null array or an index outside 0 to length
 * minus 1.
 */
package com.lorlaro.retrorunner.misc;

public class FnUtils {
    public static <T> T getOrDefault(T[] array, int index, T defaultValue) {
        if (array == null || index < 0 || index >= array.length)
            return defaultValue;
        else
            return array[index];
    }
}
