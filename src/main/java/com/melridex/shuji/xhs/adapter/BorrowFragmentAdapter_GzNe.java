/*
 * Lists bookshelf and merchant locations and opens GzIndeListActivity for the tapped one. Each row
 * shows an icon chosen by status, the space name (or a suspended-operation label when is_available
 * is "0"), the still and borrow counts, and the distance. A tap copies that row's values into the
 * adapter's string fields, derives tag and gz_state from status, and sends them as Intent extras.
 * Because those fields belong to the adapter rather than to a row, their values persist from one
 * click to the next.
 */
package com.melridex.shuji.xhs.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.activitynew.GzIndeListActivity;
import com.melridex.shuji.xhs.bean.BookListGzBean;

import java.util.List;

public class BorrowFragmentAdapter_GzNe extends RecyclerView.Adapter<BorrowFragmentAdapter_GzNe.BorrowViewHolder> {


    private List<BookListGzBean.DataBean.CaseBookBean> mBorrowbooklist;
    private Context mContext;

    private String titleText = ""; //标题
    private String space = ""; //还书
    private String borrow = ""; //借书
    private String still = "";
    /**
     * tag and gz_state start empty and are assigned only when status is "2" or "3". A click on a
     * row with any other status reuses what an earlier click left in them, or empty strings if no
     * such click happened.
     */
    private String tag = "";
    private String gz_state = "";


    public BorrowFragmentAdapter_GzNe(Context context, List<BookListGzBean.DataBean.CaseBookBean> borrowbooklist) {
        this.mBorrowbooklist = borrowbooklist;
        this.mContext = context;
    }

    @Override
    public BorrowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View inflate = LayoutInflater.from(mContext).inflate(R.layout.search_gz_item, parent, false);
        BorrowViewHolder holder = new BorrowViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(BorrowViewHolder holder, final int position) {
        // A switch on a null String throws a NullPointerException, hence this check. For null, or
        // for any status other than "2" and "3", the icon is left untouched, so a recycled row
        // keeps the previous item's icon.
        if (mBorrowbooklist.get(position).getStatus() != null) {
            switch (mBorrowbooklist.get(position).getStatus()) {
                case "2":
                    holder.sgi_iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.shujia));
                    break;
                case "3":
                    holder.sgi_iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.shangjia));
                    break;
            }
        }

        // equals is called on the returned value, so getIs_available must not return null. When it
        // is "0", the name is replaced by the suspended-operation text and the view-details text
        // takes main_text_color instead of main_color.
        if (mBorrowbooklist.get(position).getIs_available().equals("0")) {
            holder.gz_name_tv.setText("暂停营运");

            holder.sgz_item_chakan_tv.setTextColor(mContext.getResources().getColor(R.color.main_text_color));
        } else {
            holder.gz_name_tv.setText(mBorrowbooklist.get(position).getUser_space());

            holder.sgz_item_chakan_tv.setTextColor(mContext.getResources().getColor(R.color.main_color));

        }

        holder.gz_kh_tv.setText(mBorrowbooklist.get(position).getStill());
        holder.gz_kj_tv.setText(mBorrowbooklist.get(position).getBorrow());
        // The distance gets a ">" prefix and a Km suffix, so a distance of "2.3" is shown as
        // ">2.3Km".
        holder.sgz_item_qm_shu_tv.setText(">"+mBorrowbooklist.get(position).getDistance() + "Km");

        // A new listener replaces the previous one on every bind. It captures the bound position
        // and reads the list at that index only when the row is tapped.
        holder.sgz_item_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                titleText = mBorrowbooklist.get(position).getUser_space();
                space = mBorrowbooklist.get(position).getSpace_name();
                borrow = mBorrowbooklist.get(position).getBorrow();
                still = mBorrowbooklist.get(position).getStill();

                if (mBorrowbooklist.get(position).getIs_available().equals("0")) { //0 是禁用状态
                    Toast.makeText(mContext, "暂停营运", Toast.LENGTH_SHORT).show();

                } else {
                    //是书架
                    if ("2".equals(mBorrowbooklist.get(position).getStatus())) {
                        tag = "shujia";
                        gz_state = "1";
                    } else if ("3".equals(mBorrowbooklist.get(position).getStatus())) { //是商家
                        tag = "shangjia";
                        gz_state = "2";
                        // For merchants, the still count sent as top_still_book is forced to "0",
                        // overriding the value read above.
                        still ="0" ;
                    }

                    // The tag extra is put twice with the same value. titleText is sent both as
                    // titleText and as borrowBook_Space, the space name is sent as
                    // stillBook_Space, and timestamp is sent empty.
                    mContext.startActivity(new Intent(mContext, GzIndeListActivity.class)
                            .putExtra("tag", tag)
                            .putExtra("a_id", mBorrowbooklist.get(position).getId())
                            .putExtra("titleText", titleText)
                            .putExtra("top_still_book", still)
                            .putExtra("top_borrow_book", borrow)
                            .putExtra("gz_state", gz_state)
                            .putExtra("tag", tag) //标记是书架还是商家
                            .putExtra("borrowBook_Space", titleText)
                            .putExtra("stillBook_Space", space)
                            .putExtra("timestamp", "")
                    );
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // Returning 0 for a null list lets the adapter be created and attached before any data
        // exists.
        return mBorrowbooklist != null ? mBorrowbooklist.size() : 0;

    }

    /**
     * gz_name_tv maps to sgi_name_tv, gz_kj_tv to the kj count view and gz_kh_tv to the kh count
     * view. Binding fills gz_kh_tv with still and gz_kj_tv with borrow.
     */
    class BorrowViewHolder extends RecyclerView.ViewHolder {
        private final ImageView sgi_iv;
        private final TextView gz_kj_tv;
        private final TextView gz_kh_tv;
        private final TextView sgz_item_chakan_tv;
        private final TextView sgz_item_qm_shu_tv;
        private final LinearLayout sgz_item_ll;
        private final TextView gz_name_tv;

        public BorrowViewHolder(View view) {
            super(view);
            gz_name_tv = (TextView) view.findViewById(R.id.sgi_name_tv);
            sgi_iv = (ImageView) view.findViewById(R.id.sgi_iv);
            gz_kj_tv = (TextView) view.findViewById(R.id.sgz_item_kj_num_tv);
            gz_kh_tv = (TextView) view.findViewById(R.id.sgz_item_kh_num_tv);
            sgz_item_chakan_tv = (TextView) view.findViewById(R.id.sgz_item_chakan_tv);
            sgz_item_qm_shu_tv = (TextView) view.findViewById(R.id.sgz_item_qm_shu_tv);
            sgz_item_ll = (LinearLayout) view.findViewById(R.id.sgz_item_ll);
        }
    }

}
