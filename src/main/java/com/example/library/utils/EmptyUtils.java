package com.example.library.utils;

/**
 * Emptiness checks.
 */
public class EmptyUtils {

    /** True for null or a zero-length text. */
    public static boolean isEmpty(CharSequence s) {
        // Whitespace-only text such as " " counts as not empty.
        return s == null || s.length() == 0;
    }
}
