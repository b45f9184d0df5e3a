/*
 * Binds a list of location items, each with a status, an availability flag, a name, two counts and
 * a distance, into rows of the search_gz_item layout. The status picks which count labels show and
 * which icon is drawn, and availability picks between the item's name and a paused label. A click
 * on any row is passed to the adapter's OnItemClickListener together with the row's current
 * adapter position.
 */
package com.melridex.shuji.xhs.adapter.gzadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melridex.shuji.R;
import com.melridex.shuji.xhs.bean.GzMapListBean;

import java.util.List;

public class GzMapAdapter extends RecyclerView.Adapter<GzMapAdapter.BorrowViewHolder> {


    private Context mContext;
    private List<GzMapListBean.DataBean> mBorrowbooklist;
    /**
     * Read by each holder at click time rather than when the holder is made, so a listener set
     * after rows exist still gets their clicks.
     */
    private OnItemClickListener clickListener;


    /**
     * Leaves the list null, which makes getItemCount return 0 until an adapter built with a list
     * is used.
     */
    public GzMapAdapter(Context context) {
        mContext = context;
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public GzMapAdapter(Context context, List<GzMapListBean.DataBean> List) {
        this.mBorrowbooklist = List;
        mContext = context;
    }

    //添加点击事件的方法
    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    @Override
    public BorrowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.search_gz_item, parent, false);
        return new BorrowViewHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(BorrowViewHolder holder, int position) {

        // A null status skips the switch, and only "2" and "3" change anything, so any other
        // status leaves these views as they were last bound.
        if (mBorrowbooklist.get(position).getStatus() != null) {

            // "2" shows the four count labels with the shujia icon, and "3" hides them and shows
            // the shangjia icon.
            switch (mBorrowbooklist.get(position).getStatus()) {
                case "2":
                    holder.sgz_item_kj_tv.setVisibility(View.VISIBLE);
                    holder.sgz_item_kh_num_tv.setVisibility(View.VISIBLE);
                    holder.sgz_item_kj_shu_tv.setVisibility(View.VISIBLE);
                    holder.sgz_item_dian_tv.setVisibility(View.VISIBLE);
                    holder.sgi_iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.shujia));
                    break;
                case "3":
                    holder.sgz_item_kj_tv.setVisibility(View.GONE);
                    holder.sgz_item_kh_num_tv.setVisibility(View.GONE);
                    holder.sgz_item_kj_shu_tv.setVisibility(View.GONE);
                    holder.sgz_item_dian_tv.setVisibility(View.GONE);
                    holder.sgi_iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.shangjia));
                    break;
            }
        }


        // getIs_available must not be null here, since equals is called on it. "0" puts the paused
        // text in place of the name and turns the view-details text to the main text color.
        if (mBorrowbooklist.get(position).getIs_available().equals("0")) {

            holder.gz_name_tv.setText("暂停营运");

            holder.sgz_item_chakan_tv.setTextColor(mContext.getResources().getColor(R.color.main_text_color));
        } else {
            holder.gz_name_tv.setText(mBorrowbooklist.get(position).getSpace_name());

            holder.sgz_item_chakan_tv.setTextColor(mContext.getResources().getColor(R.color.main_color));
        }
        // gz_kh_tv is looked up with the same id as sgz_item_kh_num_tv, so this count goes into
        // the view that the status switch shows or hides.
        holder.gz_kh_tv.setText(mBorrowbooklist.get(position).getStill());
        holder.gz_kj_tv.setText(mBorrowbooklist.get(position).getBorrow());
        // Example: a distance of "1.5" is shown as ">1.5Km".
        holder.sgz_item_qm_shu_tv.setText(">" + mBorrowbooklist.get(position).getDistance() + "Km");

    }

    @Override
    public int getItemCount() {
        return mBorrowbooklist == null ? 0 : mBorrowbooklist.size();
    }


    class BorrowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView gz_name_tv;
        private final TextView sgz_item_chakan_tv;
        private final TextView gz_kh_tv;
        private final TextView gz_kj_tv;
        private final TextView sgz_item_dian_tv;
        private final TextView sgz_item_kh_num_tv;
        private final TextView sgz_item_kj_shu_tv;
        private final TextView sgz_item_qm_shu_tv;
        private final ImageView sgi_iv;
        private final TextView sgz_item_kj_tv;
        private final LinearLayout sgz_item_ll;
        /**
         * Stored here, but onClick calls the adapter's clickListener field.
         */
        private OnItemClickListener onItemClickListener;

        public BorrowViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            gz_name_tv = itemView.findViewById(R.id.sgi_name_tv);
            sgz_item_kj_tv = itemView.findViewById(R.id.sgz_item_kj_tv);
            sgz_item_kh_num_tv = itemView.findViewById(R.id.sgz_item_kh_num_tv);
            sgz_item_kj_shu_tv = itemView.findViewById(R.id.sgz_item_kj_shu_tv);
            sgi_iv = itemView.findViewById(R.id.sgi_iv);
            gz_kj_tv = itemView.findViewById(R.id.sgz_item_kj_num_tv);
            sgz_item_dian_tv = itemView.findViewById(R.id.sgz_item_dian_tv);
            gz_kh_tv = itemView.findViewById(R.id.sgz_item_kh_num_tv);
            sgz_item_chakan_tv = itemView.findViewById(R.id.sgz_item_chakan_tv);
            sgz_item_qm_shu_tv = itemView.findViewById(R.id.sgz_item_qm_shu_tv);
            sgz_item_ll = itemView.findViewById(R.id.sgz_item_ll);
            this.onItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {
            // No listener set means clicks are ignored.
            if (clickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) when the item was
                // removed before the click was handled.
                clickListener.onClick(v, getAdapterPosition());
            }

        }
    }

}
