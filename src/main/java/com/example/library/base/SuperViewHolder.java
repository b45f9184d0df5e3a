package com.example.library.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * ViewHolder that looks its item's child views up by id once and keeps them.
 */
public class SuperViewHolder extends RecyclerView.ViewHolder {

    /**
     * Keyed by view id, one cache per item view.
     */
    private final SparseArray<View> mViews = new SparseArray<>();

    public SuperViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = mViews.get(id);
        // An id missing from the item caches null, so it is looked up again on every call.
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        // Unchecked: asking for the wrong view type fails with ClassCastException at the caller's
        // assignment.
        return (V) view;
    }
}
