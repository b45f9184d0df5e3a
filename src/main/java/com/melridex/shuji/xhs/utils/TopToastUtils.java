/*
 * Slides the bar in, posts its slide-out on the view itself after a fixed pause, and uses slide to
 * build both translations.
 */
package com.melridex.shuji.xhs.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

/**
 * Shows a tips bar at the top of the screen: it slides down, stays two seconds and slides back.
 */
public class TopToastUtils {

    private static final int SHOW_MS = 2000;
    private static final int SLIDE_MS = 300;

    public static void VView(final TextView tips) {
        tips.setVisibility(View.VISIBLE);
        // Y values are fractions of the view's own height: -1 puts it one full height above its
        // place, and 0 is its laid-out spot.
        tips.startAnimation(slide(-1, 0));
        // The delay counts from the start of the slide-in, so the bar rests fully shown for about
        // 1700 ms of the 2000.
        tips.postDelayed(new Runnable() {
            @Override
            public void run() {
                tips.startAnimation(slide(0, -1));
                tips.setVisibility(View.GONE);
            }
        }, SHOW_MS);
    }

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(SLIDE_MS);
        return animation;
    }
}
