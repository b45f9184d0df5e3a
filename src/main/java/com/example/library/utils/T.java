/*
 * Shows toast messages, either short or with a duration chosen by the caller, on the given
 * context.
 */
package com.example.library.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts.
 */
public class T {

    public static void showShort(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1). */
    public static void show(Context context, CharSequence message, int duration) {
        // The duration is handed to Toast unchanged.
        Toast.makeText(context, message, duration).show();
    }
}
