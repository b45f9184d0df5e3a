/*
 * Shows five placeholder rows, each with a text view that toggles a nested vertical list of
 * RentTimeAddressAdapter rows. The toggle state lives in the holder, and onBindViewHolder sets
 * nothing, so a recycled holder keeps whatever visibility its nested list had.
 */
package com.melridex.shuji.xhs.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melridex.shuji.R;

public class RentFragmentAdapter extends RecyclerView.Adapter<RentFragmentAdapter.RentViewHolder> {

    private Context mContext;

    public RentFragmentAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_fragment_rent, parent, false);
        return new RentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RentViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // Fixed count: the list always has five rows whatever the data.
        return 5;
    }

    class RentViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTv;
        private final RecyclerView mTime_address_rv;

        public RentViewHolder(View itemView) {
            super(itemView);
            mTv = itemView.findViewById(R.id.display_tv);
            mTime_address_rv = itemView.findViewById(R.id.time_address);
            mTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hiding only changes visibility; the nested adapter stays attached until the
                    // next show.
                    if (mTime_address_rv.getVisibility() == View.VISIBLE) {
                        mTime_address_rv.setVisibility(View.GONE);
                    } else {
                        mTime_address_rv.setVisibility(View.VISIBLE);

                        // Each show builds a new adapter and layout manager, replacing any set by
                        // a previous show.
                        RentTimeAddressAdapter rentTimeAddressAdapter = new RentTimeAddressAdapter(mContext);
                        mTime_address_rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                        mTime_address_rv.setAdapter(rentTimeAddressAdapter);
                    }
                }
            });

        }
    }
}
