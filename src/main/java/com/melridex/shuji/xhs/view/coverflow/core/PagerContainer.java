package com.melridex.shuji.xhs.view.coverflow.core;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Hosts a ViewPager narrower than itself (its child in the layout, centred) so the neighbouring
 * pages show at the sides. Drags anywhere in the container move the pager, and a tap on a side
 * page turns to it.
 */
public class PagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener {

    private ViewPager pager;
    private final Point center = new Point();
    private final Point initialTouch = new Point();
    private final int touchSlop;
    private boolean needsRedraw;

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Scaled to the screen density, matching the slop the pager uses for its own drags.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The side pages are drawn outside the pager's bounds.
        setClipChildren(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A ViewPager given as the first child in the layout is used. Otherwise one is created to
        // fill the container.
        if (getChildCount() > 0 && getChildAt(0) instanceof ViewPager) {
            pager = (ViewPager) getChildAt(0);
        } else {
            pager = new ViewPager(getContext());
            addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Scroll states are followed so the container can redraw the side pages while the pager
        // moves.
        pager.addOnPageChangeListener(this);
    }

    public ViewPager getViewPager() {
        return pager;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        center.set(w / 2, h / 2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The tap check reads raw coordinates, so it must run before the event is offset below.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialTouch.set((int) ev.getX(), (int) ev.getY());
                break;
            case MotionEvent.ACTION_UP:
                // A tap is a gesture that moved less than the touch slop on both axes.
                if (Math.abs(ev.getX() - initialTouch.x) < touchSlop && Math.abs(ev.getY() - initialTouch.y) < touchSlop) {
                    // The returned delta is added to the current item; 0 turns no page.
                    int delta = Utils.isInNonTappableRegion(getWidth(), pager.getWidth(), initialTouch.x, ev.getX());
                    if (delta != 0) {
                        pager.setCurrentItem(pager.getCurrentItem() + delta);
                    }
                }
                break;
        }
        // The pager sees the gesture as if it started at its centre.
        ev.offsetLocation(center.x - initialTouch.x, center.y - initialTouch.y);
        // Every event of the gesture is shifted by the same amount, so the pager sees the true
        // relative motion.
        return pager.dispatchTouchEvent(ev);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The side pages lie outside the pager, so redraw the container while it moves.
        if (needsRedraw) {
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The container redraws only while the pager is dragged or settling.
        needsRedraw = state != ViewPager.SCROLL_STATE_IDLE;
    }
}
