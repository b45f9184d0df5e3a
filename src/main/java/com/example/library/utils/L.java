/*
 * Passes messages to Android's Log; error lines go under one fixed tag.
 */
package com.example.library.utils;

import android.util.Log;

/**
 * Log wrappers.
 */
public class L {

    private static final String TAG = "library";

    public static void e(String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.e(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
