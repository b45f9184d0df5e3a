package com.melridex.shuji.xhs.view.springview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melridex.shuji.xhs.view.springview.container.DefaultFooter;
import com.melridex.shuji.xhs.view.springview.container.DefaultHeader;

/**
 * Pull to refresh and pull up to load more around one content view (the child in the layout).
 * Pulling the content down past the header's height when it is at its top, and releasing, calls
 * onRefresh; pulling it up past the footer at its bottom calls onLoadmore. The header or footer
 * then stays open until onFinishFreshAndLoad. Without a header (or footer) that side does not pull.
 */
public class SpringView extends FrameLayout {

    /** How header and footer move: FOLLOW, they move with the content. */
    public enum Type { FOLLOW }

    /** Which pulls are answered: BOTH refresh and load more, BOTTOM load more only. */
    public enum Give { BOTH, BOTTOM }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    private static final int ANIM_MS = 250;

    private View content;
    private Indicator header, footer;
    private Give give = Give.BOTH;
    private OnFreshListener listener;
    private final int touchSlop;
    private float downY;
    /**
     * pullingDown keeps its value after the gesture ends, so current() still finds the open
     * indicator when it closes.
     */
    private boolean dragging, pullingDown, loading;
    private ValueAnimator animator;

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first child from the layout is the content. The header and footer are added later in
        // code, so they never take index 0.
        content = getChildAt(0);
    }

    /**
     * Accepted for callers; it changes nothing.
     */
    public void setType(Type type) {
        // FOLLOW is the only type.
    }

    public void setGive(Give give) {
        this.give = give;
    }

    public void setHeader(DefaultHeader header) {
        // The previous header is removed first, so this path never leaves two headers attached.
        this.header = replace(this.header, header);
    }

    public void setFooter(DefaultFooter footer) {
        this.footer = replace(this.footer, footer);
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    /** Closes the open header or footer once the refresh or load has finished. */
    public void onFinishFreshAndLoad() {
        // loading is cleared first, so a new pull can start while the indicator is still closing.
        loading = false;
        scrollSmoothlyTo(0);
    }

    private Indicator replace(Indicator old, Indicator indicator) {
        if (old != null) {
            removeView(old);
        }
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return indicator;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The header and footer are placed after super, which overrides FrameLayout's placing of
        // them at the top.
        super.onLayout(changed, left, top, right, bottom);
        // The header sits just above the top edge and the footer just below the bottom edge;
        // scrolling the view brings them in.
        int width = right - left, height = bottom - top;
        if (header != null) {
            header.layout(0, -header.getMeasuredHeight(), width, 0);
        }
        if (footer != null) {
            footer.layout(0, height, width, height + footer.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once handle reports a pull, the move is taken from the content and the rest of the
        // gesture comes to onTouchEvent.
        return handle(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        handle(ev);
        // Always true, so the gesture keeps coming here even when the content did not take the
        // down.
        return true;
    }

    /** Follows one gesture; true once it has become a pull of the header or footer. */
    private boolean handle(MotionEvent ev) {
        // A second finger's down and up match no case and are ignored. getY follows the first
        // pointer.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // A new pull cannot start while a refresh or load is still open.
                if (!dragging && !loading) {
                    // Opening the header needs a downward move past the slop, a header, Give.BOTH,
                    // and content that cannot scroll further up anywhere inside it.
                    if (dy > touchSlop && header != null && give == Give.BOTH && !canScroll(content, -1)) {
                        dragging = true;
                        pullingDown = true;
                    } else if (dy < -touchSlop && footer != null && !canScroll(content, 1)) {
                        dragging = true;
                        pullingDown = false;
                    }
                }
                if (dragging) {
                    // Half the finger's travel, and only towards the side being pulled.
                    int y = (int) (-dy / 2);
                    // Clamped at 0, so dragging back past the starting point cannot open the other
                    // side.
                    scrollTo(0, pullingDown ? Math.min(0, y) : Math.max(0, y));
                    // The text turns to RELEASE once the whole indicator is in view.
                    current().show(Math.abs(getScrollY()) >= current().getHeight() ? Indicator.RELEASE : Indicator.PULL);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                break;
        }
        return dragging;
    }

    private void release() {
        Indicator indicator = current();
        // If the pull is short of the indicator's full height, or there is no listener, the
        // indicator just closes.
        if (Math.abs(getScrollY()) < indicator.getHeight() || listener == null) {
            scrollSmoothlyTo(0);
            return;
        }
        loading = true;
        indicator.show(Indicator.LOADING);
        // The indicator is held open at exactly its height until onFinishFreshAndLoad.
        scrollSmoothlyTo(pullingDown ? -indicator.getHeight() : indicator.getHeight());
        // The listener is called after the animation starts. A listener that finishes at once
        // still closes the indicator, because onFinishFreshAndLoad cancels this animation.
        if (pullingDown) {
            listener.onRefresh();
        } else {
            listener.onLoadmore();
        }
    }

    private Indicator current() {
        return pullingDown ? header : footer;
    }

    private void scrollSmoothlyTo(final int y) {
        if (animator != null) {
            // The running animation is cancelled first so two animations never fight over the
            // scroll position.
            animator.cancel();
        }
        // The animation starts from the current scroll, so it can take over partway through
        // another one.
        animator = ValueAnimator.ofInt(getScrollY(), y);
        animator.setDuration(ANIM_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
                // The text returns to PULL only once the indicator is fully closed, so the loading
                // text stays while it slides away.
                if (y == 0 && getScrollY() == 0 && current() != null) {
                    current().show(Indicator.PULL);
                }
            }
        });
        animator.start();
    }

    /** Whether the view, or any visible view inside it, can still scroll that way (-1 up, 1 down). */
    private static boolean canScroll(View view, int direction) {
        // INVISIBLE and GONE views are skipped even when they could scroll.
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        // Children are searched so that a scrollable list wrapped in another layout still blocks
        // the pull.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A header or footer: a spinner and a line of text for the pull, release and loading states. */
    public static class Indicator extends LinearLayout {
        /**
         * These values index texts, in the order pull, release, loading.
         */
        static final int PULL = 0, RELEASE = 1, LOADING = 2;

        private final String[] texts;
        private final ProgressBar progress;
        private final TextView text;

        protected Indicator(Context context, String pull, String release, String loading) {
            super(context);
            texts = new String[]{pull, release, loading};
            setGravity(Gravity.CENTER);
            // 16dp above and below; the text gets half of that on its left.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
            setPadding(0, padding, 0, padding);
            progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            progress.setVisibility(GONE);
            addView(progress);
            text = new TextView(context);
            text.setPadding(padding / 2, 0, 0, 0);
            text.setTextColor(0xFF999999);
            addView(text);
            // Starts in the pull state with the spinner hidden.
            show(PULL);
        }

        void show(int state) {
            progress.setVisibility(state == LOADING ? VISIBLE : GONE);
            text.setText(texts[state]);
        }
    }
}
