package com.example.library.utils.utilslibrary;

import android.content.Context;

/**
 * Text values kept in the app's SharedPreferences file.
 */
public class AbSharedUtil {

    /**
     * A separate file from SPUtils's "share_data", so keys here and there never collide.
     */
    private static final String SHARED_PATH = "ab_share";

    /** The stored text, or null when the key has none. */
    public static String getString(Context context, String key) {
        return context.getSharedPreferences(SHARED_PATH, Context.MODE_PRIVATE).getString(key, null);
    }

    /** Stores the text; null removes the key. */
    public static void putString(Context context, String key, String value) {
        // apply writes in the background. getString sees the new value immediately.
        context.getSharedPreferences(SHARED_PATH, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
