// Stand-in replacement of utdid's string helper (com.ta.utdid2.android.utils.StringUtils) for this
// project.
package com.ta.utdid2.android.utils;

public class StringUtils {

    /** True for null or "". */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
