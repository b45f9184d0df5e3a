// Stand-in replacement of AutoLayout's log helper (com.zhy.autolayout.utils.L) for this project.
package com.zhy.autolayout.utils;

import android.util.Log;

public class L {
    private static final String TAG = "AUTO_LAYOUT";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
