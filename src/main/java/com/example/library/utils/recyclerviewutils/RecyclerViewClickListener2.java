/*
 * A GestureDetector watches the touch events the RecyclerView lets it see before its children. It
 * reports taps and long presses on the row under the finger, with that row's adapter position.
 */
package com.example.library.utils.recyclerviewutils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Item taps and long presses of a RecyclerView, found from its touch events: add it with
 * addOnItemTouchListener.
 */
public class RecyclerViewClickListener2 implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private final GestureDetector mGestureDetector;

    public RecyclerViewClickListener2(Context context, final RecyclerView recyclerView, final OnItemClickListener listener) {
        // Both callbacks look up the row at the event's coordinates; a touch between rows or past
        // the last one finds no child and reports nothing.
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && listener != null) {
                    // getChildAdapterPosition gives RecyclerView.NO_POSITION (-1) for a row being
                    // removed or while the adapter is updating, and the listener receives that
                    // value as it is.
                    listener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
                    // Returning true makes onInterceptTouchEvent claim the tap's up event, so the
                    // row's children get a cancel instead.
                    return true;
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && listener != null) {
                    listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Only a tap's final up event returns true here; other events pass on, so scrolling and
        // the children keep working.
        return mGestureDetector.onTouchEvent(e);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
