/*
 * Each draw rebuilds a clip path from the current size and type, clips the canvas to it, and lets
 * ImageView draw inside. It then restores the canvas. setType and setRoundRadius only store values
 * and invalidate, so the next draw uses them.
 */
package com.melridex.shuji.xhs.view.circle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture is cut to a circle (type 0, the default), a rectangle with round
 * corners (type 1) or an oval (type 2).
 */
public class ZQImageViewRoundOval extends ImageView {

    private static final int TYPE_CIRCLE = 0;
    /**
     * Type 1 has no constant; any value other than 0 and 2 takes the round-rectangle branch.
     */
    private static final int TYPE_OVAL = 2;

    private int type = TYPE_CIRCLE;
    private float radius;
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public ZQImageViewRoundOval(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    /** Corner radius for type 1, in dp. */
    public void setRoundRadius(int radiusDp) {
        // Stored in pixels; e.g. 5 dp at density 2.0 becomes a 10 px radius.
        radius = radiusDp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        if (type == TYPE_CIRCLE) {
            // The diameter is the shorter side, so a 200x100 view shows a 100 px circle in its
            // middle.
            path.addCircle(rect.centerX(), rect.centerY(), Math.min(rect.width(), rect.height()) / 2, Path.Direction.CW);
        } else if (type == TYPE_OVAL) {
            path.addOval(rect, Path.Direction.CW);
        } else {
            path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        }
        // Restoring to the saved count keeps the clip from reaching anything drawn after this
        // view.
        int save = canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
