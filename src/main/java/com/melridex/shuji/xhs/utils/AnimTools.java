/*
 * Drives a view's layout height from one pixel value to another over the given time, writing the
 * new height into its layout params on every frame.
 */
package com.melridex.shuji.xhs.utils;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Expands or collapses a view by animating its layout height.
 */
public class AnimTools {

    public static void anim(final View view, int fromHeight, int toHeight, int durationMs) {
        ValueAnimator animator = ValueAnimator.ofInt(fromHeight, toHeight);
        animator.setDuration(durationMs);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = (Integer) animation.getAnimatedValue();
                // Reassigning the params makes the view lay out again; changing height alone would
                // not, e.g. 0 to 300 over 200 ms visibly grows to 300 px.
                view.setLayoutParams(params);
            }
        });
        animator.start();
    }
}
