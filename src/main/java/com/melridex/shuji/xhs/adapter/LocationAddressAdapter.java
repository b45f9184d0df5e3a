/*
 * Supplies a RecyclerView with a fixed five rows inflated from item_activity_locationaddress, each
 * held in a holder with no view references. onBindViewHolder sets nothing, so every row shows the
 * layout exactly as defined.
 */
package com.melridex.shuji.xhs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melridex.shuji.R;

public class LocationAddressAdapter extends RecyclerView.Adapter {
    private Context mContext;
    public LocationAddressAdapter(Context context) {
        this.mContext = context;

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_activity_locationaddress, parent, false);
        LocationAddressViewHolder holder = new LocationAddressViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // The row count is constant and does not depend on any data.
        return 5;
    }

    class LocationAddressViewHolder extends RecyclerView.ViewHolder {
        public LocationAddressViewHolder(View view) {
            super(view);
        }
    }
}
