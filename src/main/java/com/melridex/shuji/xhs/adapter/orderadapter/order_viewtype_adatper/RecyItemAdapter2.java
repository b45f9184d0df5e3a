/*
 * Renders each offline book-borrowing order from the order index as a card with cover, status,
 * title, author and borrow time, and sends a tap to a screen chosen by status. The status string
 * drives both steps. Binding always shows it in the main color. The click handler opens the pay,
 * borrow or return screen only for the three known statuses and does nothing for any other. Every
 * screen it opens receives the row's order id under the key order_id.
 */
package com.melridex.shuji.xhs.adapter.orderadapter.order_viewtype_adatper;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.library.utils.glideutils.imageutils.ImageUtilsManager;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.order.offline_detail.OffLineOrder_WaitBorrowBook_Activity;
import com.melridex.shuji.xhs.activity.order.offline_detail.OffLineOrder_WaitHuanBook_Activity;
import com.melridex.shuji.xhs.activity.order.offline_detail.OffLineOrder_WaitPay_Activity;
import com.melridex.shuji.xhs.bean.order.OrderIndexBean;
import com.melridex.shuji.xhs.utils.DateUtils;

import java.util.List;

public class RecyItemAdapter2 extends RecyclerView.Adapter<RecyItemAdapter2.CateHolder> {


    /**
     * Orders to show; a null list yields zero rows.
     */
    private List<OrderIndexBean.BookBean> data;
    private Context mContext;


    public RecyItemAdapter2(Context mContext, List<OrderIndexBean.BookBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public RecyItemAdapter2.CateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recy_item2_layout,
                parent, false);
        return new RecyItemAdapter2.CateHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyItemAdapter2.CateHolder holder, final int position) {

        // The cover is loaded through the Glide helper from a fixed image host plus the book's
        // image path.
        ImageUtilsManager.getGlideUtils(ImageUtilsManager.Type.GLIDE).display(holder.recy_jyitem_iv,
                "https://images.bookshop.example/" + data.get(position).getBook_img());

        // States are matched by their Chinese text, so these literals must equal the server values
        // exactly. Any other status shows its own text in the main color.
        switch (data.get(position).getOrder_status()) {
            // The known cases write a literal equal to their own label, so they show the same text
            // and the same main color as the default branch would.
            case "待付款":
                holder.recy_jyitem_state_tv.setText("待付款");
                holder.recy_jyitem_state_tv.setTextColor(mContext.getResources().getColor(R.color
                        .main_color));
                break;
            case "待还书":
                holder.recy_jyitem_state_tv.setText("待还书");
                holder.recy_jyitem_state_tv.setTextColor(mContext.getResources().getColor(R.color
                        .main_color));
                break;
            case "待借阅":
                holder.recy_jyitem_state_tv.setText("待借阅");
                holder.recy_jyitem_state_tv.setTextColor(mContext.getResources().getColor(R.color
                        .main_color));
                break;
            default:
                holder.recy_jyitem_state_tv.setText(data.get(position).getOrder_status());
                holder.recy_jyitem_state_tv.setTextColor(mContext.getResources().getColor(R.color
                        .main_color));
                break;

        }

        holder.recy_jyitem_name_tv.setText(data.get(position).getBook_name());
        holder.recy_jyitem_ms_tv.setText("作者: " + data.get(position).getAuthor());
        // The order's create time, formatted by DateUtils.time after the 借阅 label, serves as the
        // borrow time.
        holder.recy_jyitem_book_tv.setText("借阅: " + DateUtils.time(data.get(position).getCreate_time()));

        holder.recy_jyitem_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Status is read again at tap time, not bind time, so if the list changes without a
            // rebind, the tap routes by whatever value is now at the captured index.
            switch (data.get(position).getOrder_status()){
                case"待付款":
                    Intent stillBookIntent = new Intent(mContext, OffLineOrder_WaitPay_Activity.class);
                    stillBookIntent.putExtra("order_id", data.get(position).getId());
                    mContext.startActivity(stillBookIntent);
                    break;
                case"待借阅":
                    Intent borrowBookIntent = new Intent(mContext, OffLineOrder_WaitBorrowBook_Activity.class);
                    borrowBookIntent.putExtra("order_id", data.get(position).getId());
                    mContext.startActivity(borrowBookIntent);
                    break;
                case"待还书":
                    Intent stillIntent = new Intent(mContext, OffLineOrder_WaitHuanBook_Activity.class);
                    stillIntent.putExtra("order_id", data.get(position).getId());
                    mContext.startActivity(stillIntent);
                    break;
            }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }


    /**
     * Holds the tappable card and the views filled in by onBindViewHolder.
     */
    class CateHolder extends RecyclerView.ViewHolder {
        RelativeLayout recy_jyitem_rl;
        ImageView recy_jyitem_iv;
        TextView recy_jyitem_name_tv;             // 标签
        TextView recy_jyitem_state_tv;            // 状态
        TextView recy_jyitem_ms_tv;               // 描述
        TextView recy_jyitem_book_tv;             // 时间


        public CateHolder(View view) {
            super(view);
            recy_jyitem_rl = (RelativeLayout) view.findViewById(R.id.recy_jyitem_rl);
            recy_jyitem_iv = (ImageView) view.findViewById(R.id.recy_jyitem_iv);
            recy_jyitem_name_tv = (TextView) view.findViewById(R.id.recy_jyitem_name_tv);
            recy_jyitem_state_tv = (TextView) view.findViewById(R.id.recy_jyitem_state_tv);
            recy_jyitem_ms_tv = (TextView) view.findViewById(R.id.recy_jyitem_ms_tv);
            // This field is bound to the recy_jyitem_time_tv id, so it is the view that shows the
            // borrow time.
            recy_jyitem_book_tv = (TextView) view.findViewById(R.id.recy_jyitem_time_tv);
        }
    }
}
