// Stand-in replacement of the ImagePicker library (com.lzy.imagepicker) for this project: the crop
// view. It shows a picture under a fixed crop frame; the user drags and pinches the picture, which
// always covers the frame, and the framed part is cut out at the wanted size.
package com.lzy.imagepicker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class CropImageView extends View {
    /** Shape of the crop frame. */
    public enum Style {
        RECTANGLE
    }

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final RectF focus = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    private int focusWidth;
    private int focusHeight;
    /** The picture is drawn at (tx, ty) scaled by scale. */
    private float scale;
    private float tx;
    private float ty;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float f = d.getScaleFactor();
                scale *= f;
                tx = d.getFocusX() - (d.getFocusX() - tx) * f;
                ty = d.getFocusY() - (d.getFocusY() - ty) * f;
                return true;
            }
        });
    }

    public void setImage(Bitmap bitmap, int focusWidth, int focusHeight) {
        this.bitmap = bitmap;
        this.focusWidth = focusWidth;
        this.focusHeight = focusHeight;
        requestLayout();
    }

    /** Centres the frame (at most 90% of the view) and fits the picture to cover it. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        float fit = Math.min(1f, 0.9f * Math.min((float) w / focusWidth, (float) h / focusHeight));
        float fw = focusWidth * fit;
        float fh = focusHeight * fit;
        focus.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
        scale = 0;
        clamp();
        tx = focus.centerX() - bitmap.getWidth() * scale / 2;
        ty = focus.centerY() - bitmap.getHeight() * scale / 2;
    }

    /** Keeps the picture covering the frame. */
    private void clamp() {
        scale = Math.max(scale, Math.max(focus.width() / bitmap.getWidth(), focus.height() / bitmap.getHeight()));
        tx = Math.max(focus.right - bitmap.getWidth() * scale, Math.min(focus.left, tx));
        ty = Math.max(focus.bottom - bitmap.getHeight() * scale, Math.min(focus.top, ty));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(tx, ty);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
        Paint mask = new Paint();
        mask.setColor(0xAA000000);
        canvas.drawRect(0, 0, getWidth(), focus.top, mask);
        canvas.drawRect(0, focus.bottom, getWidth(), getHeight(), mask);
        canvas.drawRect(0, focus.top, focus.left, focus.bottom, mask);
        canvas.drawRect(focus.right, focus.top, getWidth(), focus.bottom, mask);
        mask.setColor(Color.WHITE);
        mask.setStyle(Paint.Style.STROKE);
        mask.setStrokeWidth(2);
        canvas.drawRect(focus, mask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        scaleDetector.onTouchEvent(e);
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE && e.getPointerCount() == 1) {
            tx += e.getX() - lastX;
            ty += e.getY() - lastY;
        }
        lastX = e.getX();
        lastY = e.getY();
        clamp();
        invalidate();
        return true;
    }

    /** The part of the picture inside the frame, scaled to width x height. */
    public Bitmap getCropBitmap(int width, int height) {
        Rect src = new Rect(Math.round((focus.left - tx) / scale), Math.round((focus.top - ty) / scale),
                Math.round((focus.right - tx) / scale), Math.round((focus.bottom - ty) / scale));
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(bitmap, src, new Rect(0, 0, width, height), paint);
        return out;
    }
}
