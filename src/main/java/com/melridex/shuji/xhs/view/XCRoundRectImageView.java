/*
 * Switches the base view to the round-rectangle type and gives it a corner radius in dp, which the
 * base converts to pixels.
 */
package com.melridex.shuji.xhs.view;

import android.content.Context;
import android.util.AttributeSet;

import com.melridex.shuji.xhs.view.circle.ZQImageViewRoundOval;

/**
 * An ImageView with 5dp round corners (book covers).
 */
public class XCRoundRectImageView extends ZQImageViewRoundOval {

    public XCRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setType(1);
        setRoundRadius(5);
    }
}
