/*
 * Subclasses supply one row layout and the binding for a position. The row count is the size of
 * mDataList, so what shows changes only when that list changes and the adapter is notified. Every
 * row has the same view type.
 */
package com.example.library.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of T: every row inflates getLayoutId() and is bound by
 * onBindItemHolder.
 */
public abstract class ListBaseAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> {

    protected Context mContext;
    /**
     * Starts empty, so getItemCount is 0 until a subclass adds data.
     */
    protected List<T> mDataList = new ArrayList<>();
    private final LayoutInflater mInflater;

    public ListBaseAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent lets the layout root's params resolve against the list, and false leaves
        // adding the row to the RecyclerView.
        return new SuperViewHolder(mInflater.inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        onBindItemHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public abstract int getLayoutId();

    /**
     * position indexes mDataList; holders are reused, so set every view of the row here.
     */
    public abstract void onBindItemHolder(SuperViewHolder holder, int position);
}
