/*
 * Adds nothing to its parent, so it keeps type 0 and cuts its picture to a centred circle.
 */
package com.melridex.shuji.xhs.view;

import android.content.Context;
import android.util.AttributeSet;

import com.melridex.shuji.xhs.view.circle.ZQImageViewRoundOval;

/**
 * A round ImageView (reviewers' avatars).
 */
public class CircleImageView extends ZQImageViewRoundOval {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
