/*
 * Renders each reading package from the order index as a card with cover, package name, planned
 * and current read counts, price, book count and status, and opens the online order detail for the
 * tapped card. The cover is loaded through the shared Glide helper from a fixed base path plus the
 * package's image name. Both count lines are spannable text in which only the number is colored
 * e33033. The offsets for that color are fixed to the lengths of the literal text around the
 * number.
 */
package com.melridex.shuji.xhs.adapter.orderadapter.order_viewtype_adatper;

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
import com.melridex.shuji.xhs.bean.order.OrderIndexBean;

import java.util.List;

public class RecyItemAdapter1 extends RecyclerView.Adapter<RecyItemAdapter1.CateHolder> {

    private List<OrderIndexBean.PachageBean> data;
    private Context mContext;

    public RecyItemAdapter1(Context mContext, List<OrderIndexBean.PachageBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public RecyItemAdapter1.CateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recy_item1_layout,
                parent, false);
        return new RecyItemAdapter1.CateHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyItemAdapter1.CateHolder holder, final int position) {
        // The image name is appended to a fixed host prefix, so getPachage_image must return a
        // relative path.
        ImageUtilsManager.getGlideUtils(ImageUtilsManager.Type.GLIDE).display(holder.recy_item_iv,
                "https://m.bookshop.example/upload/" + data.get(position).getPachage_image());
        holder.recy_item_name_tv.setText(data.get(position).getBook_pachage_name());

        String read_all_time = "计划阅读" + data.get(position).getService_num() + "次，";//计划阅读
        String read_this_time = "当前第" + data.get(position).getNow_num() + "次阅读";//当前阅读
        String deal_money = "￥" + data.get(position).getDeal_money();//钱

        SpannableStringBuilder allTime = new SpannableStringBuilder(read_all_time);
        // Offset 4 skips the four-character prefix 计划阅读 and length minus 2 drops the suffix 次，;
        // with 12 the text 计划阅读12次， has length 8, so indices 4 to 6 are colored, which is exactly
        // 12. Changing either literal requires changing these offsets.
        allTime.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.e33033)), 4,
                read_all_time.length() - 2, Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder thisTime = new SpannableStringBuilder(read_this_time);
        // Same scheme with the three-character prefix 当前第 and the three-character suffix 次阅读; with
        // 3 the text 当前第3次阅读 has length 7, so only index 3, the digit, is colored.
        thisTime.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.e33033)), 3, read_this_time
                .length
                () - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.recy_item_read_alltime_tv.setText(allTime);
        holder.recy_item_read_thistime_tv.setText(thisTime);
        holder.recy_item_price_tv.setText(deal_money);

        // The book count is wrapped in 共 and 本.
        holder.recy_item_book_tv.setText("共" + data.get(position).getBook_register() + "本");
        // The server's status text is shown as is, without any color change.
        holder.recy_item_read_state_tv.setText(data.get(position).getOrder_status());


        // Passes the row's package id and order id, read at the position captured when the row was
        // bound.
        holder.recy_item_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, OnLineDetailActivity.class)
                        .putExtra("p_id", data.get(position).getP_id())
                        .putExtra("p_order_id", data.get(position).getId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    /**
     * Caches the card's views so each bind only sets text, image and listener.
     */
    class CateHolder extends RecyclerView.ViewHolder {
        ImageView recy_item_iv;
        TextView recy_item_name_tv;
        TextView recy_item_read_state_tv;
        TextView recy_item_read_alltime_tv;
        TextView recy_item_read_thistime_tv;
        TextView recy_item_book_tv;
        TextView recy_item_price_tv;
        LinearLayout recy_item_ll;

        public CateHolder(View view) {
            super(view);
            recy_item_ll = (LinearLayout) view.findViewById(R.id.recy_item_ll);
            recy_item_iv = (ImageView) view.findViewById(R.id.recy_item_iv);
            recy_item_name_tv = (TextView) view.findViewById(R.id.recy_item_name_tv);
            recy_item_read_state_tv = (TextView) view.findViewById(R.id.recy_item_read_state_tv);
            recy_item_read_alltime_tv = (TextView) view.findViewById(R.id.recy_item_read_alltime_tv);
            recy_item_read_thistime_tv = (TextView) view.findViewById(R.id.recy_item_read_thistime_tv);
            recy_item_book_tv = (TextView) view.findViewById(R.id.recy_item_book_tv);
            recy_item_price_tv = (TextView) view.findViewById(R.id.recy_item_price_tv);

        }
    }

}
