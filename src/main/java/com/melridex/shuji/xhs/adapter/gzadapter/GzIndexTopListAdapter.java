/*
 * Shows a list of category names and turns a tap on a name into a sticky EventBus filter event.
 * Each bind writes the name and paints it in the main color when its id equals address_new. A tap
 * fills the one shared GzIndexFilter with that row's id and name, sets all-state to "1" and posts
 * it sticky, so a subscriber that registers later still gets the last choice. When address_new is
 * null, binding routes through setItemChecked, which records one checked position in a
 * SparseBooleanArray and refreshes the list.
 */
package com.melridex.shuji.xhs.adapter.gzadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melridex.shuji.R;
import com.melridex.shuji.xhs.bean.GzIndexFilter;
import com.melridex.shuji.xhs.bean.GzIndexListBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GzIndexTopListAdapter extends RecyclerView.Adapter<GzIndexTopListAdapter.CateHolder> {
    private Context mContext;
    private List<GzIndexListBean.DataBean.CatListBean> data;
    /**
     * One filter object serves every tap, so each post sends the same instance with its fields
     * overwritten by the latest tap.
     */
    private GzIndexFilter filter;
    private SparseBooleanArray mBooleanArray;
    /**
     * Compared as a string with each row's numeric id; null makes binding call setItemChecked(0)
     * instead of highlighting.
     */
    private String address_new;
    /**
     * -1 means no position has been checked yet.
     */
    private int mLastCheckedPosition = -1;

    public GzIndexTopListAdapter(Context mContext, List<GzIndexListBean.DataBean.CatListBean> data, String address_new) {
        this.mContext = mContext;
        this.data = data;
        this.address_new = address_new;
        mBooleanArray = new SparseBooleanArray(this.data.size());
        filter = new GzIndexFilter();
    }

    @Override
    public CateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.gz_index_top_item, parent, false);
        return new CateHolder(view);
    }

    @Override
    public void onBindViewHolder(final CateHolder holder, final int position) {

        holder.textView.setText(data.get(position).getName());
        // The first bind checks position 0; later binds return early in setItemChecked because
        // mLastCheckedPosition is already 0.
        if (address_new == null) {
            setItemChecked(0);
        } else {
            // Example: a row with id 12 becomes "12", which matches an address_new of "12".
            if (address_new != null && address_new.equals(data.get(position).getId() + "")) {
                holder.textView.setTextColor(mContext.getResources().getColor(R.color.main_color));
            }
        }

        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filter.setCat_id(data.get(position).getId() + "");
                filter.setCatName(data.get(position).getName() + "");
                filter.setAll_state("1");
                EventBus.getDefault().postSticky(filter);
            }
        });


    }


    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }


    class CateHolder extends RecyclerView.ViewHolder {
        private final TextView textView;

        public CateHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.giti_tv);
        }
    }


    /**
     * Returns early when the position is already checked. Otherwise it marks the new position
     * true, clears and redraws the previous one if there was one, refreshes every row and only
     * then records the new position.
     */
    public void setItemChecked(int position) {
        if (mLastCheckedPosition == position) {
            return;
        }
        mBooleanArray.put(position, true);
        if (mLastCheckedPosition > -1) {
            mBooleanArray.put(mLastCheckedPosition, false);
            notifyItemChanged(mLastCheckedPosition);
        }
        notifyDataSetChanged();
        mLastCheckedPosition = position;

    }
}
