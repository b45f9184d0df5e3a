package com.melridex.shuji.xhs.view.circle;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An ImageView with 8dp round corners (the package cards on the home page).
 */
public class RoundAngleImageView extends ZQImageViewRoundOval {

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setType(1);
        // 8dp corners; type 1 is the rounded rectangle of ZQImageViewRoundOval.
        setRoundRadius(8);
    }
}
