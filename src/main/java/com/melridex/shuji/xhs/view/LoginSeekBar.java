package com.melridex.shuji.xhs.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * The slide-to-confirm bar of the sign-in sheet: it only moves when the thumb is dragged, so a tap
 * on the track cannot jump it to the end and send the request.
 */
public class LoginSeekBar extends SeekBar {

    public LoginSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && !onThumb(event.getX())) {
            // Refusing the down refuses the whole gesture, so the moves and the up of a touch off
            // the thumb never reach the bar.
            return false;
        }
        return super.onTouchEvent(event);
    }

    private boolean onThumb(float x) {
        Drawable thumb = getThumb();
        if (thumb == null) {
            // Without a thumb there is nothing to aim at, so every touch is taken.
            return true;
        }
        Rect bounds = thumb.getBounds();
        // The thumb is drawn shifted by the left padding less the thumb offset; allow half a thumb
        // of slack on each side for a finger.
        float left = getPaddingLeft() - getThumbOffset() + bounds.left;
        float slack = bounds.width() / 2f;
        // For example, a 40px thumb starting at x 100 accepts touches from 80 to 160.
        return x >= left - slack && x <= left + bounds.width() + slack;
    }
}
