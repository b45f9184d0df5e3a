package com.melridex.shuji.xhs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melridex.shuji.R;

/**
 * Shows search strings as rows. The row count is the separate number passed in, not the array
 * length.
 */
public class SearchActivityAdapter extends RecyclerView.Adapter<SearchActivityAdapter.SearchActivityViewHolder> {

    private Context mContext;
    private String[] dataString;
    private int itemCount;

    public SearchActivityAdapter(Context context, String[] keywords, int count) {
        mContext = context;
        // A null array leaves dataString null. In that case itemCount must be 0, otherwise binding
        // will fail.
        if (keywords != null) {
            dataString = keywords;
        }
        // itemCount must not exceed dataString.length. For example, an array of 3 with itemCount 5
        // will go out of bounds at position 3.
        itemCount = count;
    }

    @Override
    public SearchActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_activity_search, parent, false);
        return new SearchActivityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchActivityViewHolder holder, int position) {
        // Rows map one-to-one onto the array with no offset.
        holder.mSearch_tv.setText(dataString[position]);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    class SearchActivityViewHolder extends RecyclerView.ViewHolder {

        private final TextView mSearch_tv;
        private final ImageView mSearch_iv;

        public SearchActivityViewHolder(View itemView) {
            super(itemView);
            mSearch_tv = itemView.findViewById(R.id.search_tv);
            mSearch_iv = itemView.findViewById(R.id.search_iv);
        }
    }
}
