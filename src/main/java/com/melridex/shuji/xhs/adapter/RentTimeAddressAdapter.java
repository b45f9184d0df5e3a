/*
 * Supplies five rows inflated from item_fragment_rent_timeaddress for the nested list in
 * RentFragmentAdapter; binding sets nothing, so every row shows the layout as inflated.
 */
package com.melridex.shuji.xhs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melridex.shuji.R;

public class RentTimeAddressAdapter extends RecyclerView.Adapter<RentTimeAddressAdapter.RentTimeAddressViewHolder> {

    private Context mContext;

    public RentTimeAddressAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RentTimeAddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_fragment_rent_timeaddress, parent, false);
        return new RentTimeAddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RentTimeAddressViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // Fixed at five, so each expanded rent row always shows five entries.
        return 5;
    }

    class RentTimeAddressViewHolder extends RecyclerView.ViewHolder {

        private final TextView mAddress_tv;
        private final TextView mTime_tv;

        public RentTimeAddressViewHolder(View itemView) {
            super(itemView);
            // Holds references to the address and time text views of each row layout.
            mAddress_tv = itemView.findViewById(R.id.item_address);
            mTime_tv = itemView.findViewById(R.id.item_time);


        }
    }
}
