/*
 * Lists online reading orders, one row per OLoBean.DataBean. Each row shows the package image,
 * name, status, book count and paid amount, plus two lines whose numbers are coloured with
 * R.color.e33033. Tapping a row opens OnLineDetailActivity with that order's package id and order
 * id as extras.
 */
package com.melridex.shuji.xhs.adapter.orderadapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.library.utils.glideutils.imageutils.ImageUtilsManager;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.order.OnLineDetailActivity;
import com.melridex.shuji.xhs.bean.order.OLoBean;

import java.util.List;

public class OrderOlOAdapter extends RecyclerView.Adapter<OrderOlOAdapter.CateHolder> {

    private Context mContext;
    /**
     * May be null, in which case getItemCount reports zero rows and no bind happens.
     */
    private List<OLoBean.DataBean> data;

    public OrderOlOAdapter(Context context, List<OLoBean.DataBean> data) {
        mContext = context;
        this.data = data;
    }

    @Override
    public CateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recy_item1_layout, parent, false);
        return new CateHolder(view);
    }

    @Override
    public void onBindViewHolder(final CateHolder holder, final int position) {
        // The image field is a file name appended to a fixed upload base URL, then loaded through
        // the library's Glide-backed image utility.
        ImageUtilsManager.getGlideUtils(ImageUtilsManager.Type.GLIDE).display(holder.recy_item_iv, "https://m.bookshop.example/upload/" +
                data.get(position).getPachage_image());
        holder.recy_item_name_tv.setText(data.get(position).getBook_pachage_name());
        holder.recy_item_read_state_tv.setText(data.get(position).getOrder_status());
        // Counts and amounts are concatenated exactly as returned, with no formatting or rounding.
        holder.recy_item_book_tv.setText("共" + data.get(position).getBook_register() + "本");
        holder.recy_item_price_tv.setText("￥" + data.get(position).getDeal_money());

        String s1 = "计划阅读" + data.get(position).getService_num() + "次，";
        String s2 = "当前第" + data.get(position).getNow_num() + "次阅读";
        SpannableStringBuilder style1 = new SpannableStringBuilder(s1);
        // The span skips the 4-character prefix and the 2-character suffix, so only the count is
        // coloured. For a service number of 12, s1 has length 8 and the span covers indices 4 to
        // 6, the characters "12".
        style1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.e33033)), 4, s1.length() - 2
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder style2 = new SpannableStringBuilder(s2);
        // Here the prefix and the suffix are both 3 characters. With a current number of 3, s2 has
        // length 7 and the span covers index 3 up to 4, just "3".
        style2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.e33033)), 3, s2.length() - 3
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.recy_item_read_alltime_tv.setText(style1);
        holder.recy_item_read_thistime_tv.setText(style2);

        holder.recy_item_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the position from this bind, and the two ids are looked up
                // in data only when the row is tapped.
                mContext.startActivity(new Intent(mContext, OnLineDetailActivity.class).putExtra("p_id", data.get(position).getP_id())
                        .putExtra("p_order_id", data.get(position).getId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    class CateHolder extends RecyclerView.ViewHolder {

        ImageView recy_item_iv;
        TextView recy_item_name_tv, recy_item_read_state_tv, recy_item_read_alltime_tv, recy_item_read_thistime_tv, recy_item_book_tv, recy_item_price_tv;
        LinearLayout recy_item_ll;

        public CateHolder(View itemview) {
            super(itemview);
            recy_item_iv = itemview.findViewById(R.id.recy_item_iv);
            recy_item_ll = itemview.findViewById(R.id.recy_item_ll);
            recy_item_name_tv = itemview.findViewById(R.id.recy_item_name_tv);
            recy_item_read_state_tv = itemview.findViewById(R.id.recy_item_read_state_tv);
            recy_item_read_alltime_tv = itemview.findViewById(R.id.recy_item_read_alltime_tv);
            recy_item_read_thistime_tv = itemview.findViewById(R.id.recy_item_read_thistime_tv);
            recy_item_book_tv = itemview.findViewById(R.id.recy_item_book_tv);
            recy_item_price_tv = itemview.findViewById(R.id.recy_item_price_tv);
        }
    }
}
