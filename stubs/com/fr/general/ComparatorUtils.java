package com.fr.general;

/**
 * Stand-in for the framework's comparison helpers.
 */
public class ComparatorUtils {

    /**
     * Null-safe equality: two nulls are equal.
     */
    public static boolean equals(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
