/*
 * Static float helpers for a cover-flow view: locating a touch span outside a centered item, and
 * clamping a value.
 */
package com.melridex.shuji.xhs.view.coverflow.core;

public class Utils {

    /**
     * Returns minus the item widths the span lies left of the centered item, plus those right of
     * it, or 0 if they overlap; e.g. (1000, 200, 50, 100): (400-100)/200 = 1.5 rounds up to -2.
     */
    public static int isInNonTappableRegion(int containerSize, int realSize, float left, float right) {
        float containerSide1 = (containerSize - realSize) / 2;
        float containerSide2 = (containerSize + realSize) / 2;
        if (left < containerSide1 && right < containerSide1) {
            return -(int) Math.ceil((containerSide1 - right) / realSize);
        } else if (left > containerSide2 && right > containerSide2) {
            return (int) Math.ceil((right - containerSide2) / realSize);
        }
        return 0;
    }

    /**
     * Clamps origin into [min, max]; max wins if min exceeds it.
     */
    public static float getFloat(float origin, float min, float max) {
        return Math.min(max, Math.max(min, origin));
    }
}
