/*
 * Binds a user's order list into rows whose text, colors and tap target follow each order's
 * deal_status. "1" awaits return, "2" is finished and splits on eva_status into awaiting review or
 * done, "3" awaits payment, "4" awaits borrowing and "5" is closed. Every row also shows the book
 * name, author and cover image. A tap on the row's layout uses the same status split to open the
 * matching order detail screen, passing the order id as "order_id".
 */
package com.melridex.shuji.xhs.adapter.orderadapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.library.utils.glideutils.imageutils.ImageUtilsManager;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.order.offline_detail.OffLineOrder_HuanBookOk_Activity;
import com.melridex.shuji.xhs.activity.order.offline_detail.OffLineOrder_WaitBorrowBook_Activity;
import com.melridex.shuji.xhs.activity.order.offline_detail.OffLineOrder_WaitComment_Activity;
import com.melridex.shuji.xhs.activity.order.offline_detail.OffLineOrder_WaitHuanBook_Activity;
import com.melridex.shuji.xhs.activity.order.offline_detail.OffLineOrder_WaitPay_Activity;
import com.melridex.shuji.xhs.bean.order.OfoBean;
import com.melridex.shuji.xhs.utils.DateUtils;

import java.util.List;

public class OfoFragmentAdapter_Ne extends RecyclerView.Adapter<OfoFragmentAdapter_Ne.OrderViewHolder> {

    private Context mContext;
    private List<OfoBean.DataBean> data;
    private String statue;
    private String address_id;
    private String timestamp;

    /**
     * This constructor leaves address_id and timestamp null.
     */
    public OfoFragmentAdapter_Ne(Context mContext, String statue, List<OfoBean.DataBean> data, int pos) {
        this.mContext = mContext;
        this.statue = statue;
        this.data = data;
    }

    public OfoFragmentAdapter_Ne(Context mContext, String statue, List<OfoBean.DataBean> data, int pos, String address_id, String timestamp) {
        this.mContext = mContext;
        this.statue = statue;
        this.data = data;
        this.address_id = address_id;
        this.timestamp = timestamp;
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.itmet_allorder_ne, null);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, final int position) {

        // getDeal_status must not be null, since switching on a null String throws
        // NullPointerException. Statuses outside "1" to "5" change none of these views, so a
        // recycled row keeps the look of its previous order.
        switch (data.get(position).getDeal_status()) {
            case "1":
                //待还书
                holder.ian_item_state_tv.setVisibility(View.VISIBLE);
                holder.ian_item_time_tv.setVisibility(View.VISIBLE);
                holder.ian_item_all_price_tv.setVisibility(View.GONE);
                holder.ian_item_bday_tv.setVisibility(View.GONE);
                //设置状态信息
                holder.ian_item_state_tv.setText("待还书");
                //设置状态颜色
                holder.ian_item_state_tv.setTextColor(mContext.getResources().getColor(R.color.main_color));
                // The create time is formatted by DateUtils.time and put after the borrow label.
                holder.ian_item_time_tv.setText("借阅：" + DateUtils.time(data.get(position).getCreate_time()));
                break;
            case "2":
                // eva_status 0 means the order has no review yet, so the status reads awaiting
                // review. Any other value reads completed. Both show days, total and date in grey.
                if (data.get(position).getEva_status() == 0) {
                    holder.ian_item_all_price_tv.setVisibility(View.VISIBLE);
                    holder.ian_item_state_tv.setVisibility(View.VISIBLE);
                    holder.ian_item_bday_tv.setVisibility(View.VISIBLE);
                    holder.ian_item_time_tv.setVisibility(View.VISIBLE);
                    //交易完成--->待评价

                    holder.ian_item_state_tv.setText("待评价");
                    holder.ian_item_state_tv.setTextColor(mContext.getResources().getColor(R.color.f99));
                    // Example: read_day 3 and deal_money 4.5 give "借阅3天" and "共计￥4.5元".
                    holder.ian_item_bday_tv.setText("借阅" + data.get(position).getRead_day() + "天");
                    holder.ian_item_all_price_tv.setText("共计￥" + data.get(position).getDeal_money() + "元");
                    holder.ian_item_time_tv.setText("借阅：" + DateUtils.time(data.get(position).getCreate_time()));

                    holder.ian_item_all_price_tv.setTextColor(mContext.getResources().getColor(R.color.f99));
                    // Bottom-right here and bottom-left in case "4" are both set explicitly,
                    // because a recycled holder keeps whichever gravity it was last given.
                    holder.ian_item_all_price_tv.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                } else {
                    holder.ian_item_all_price_tv.setVisibility(View.VISIBLE);
                    holder.ian_item_state_tv.setVisibility(View.VISIBLE);
                    holder.ian_item_bday_tv.setVisibility(View.VISIBLE);
                    holder.ian_item_time_tv.setVisibility(View.VISIBLE);
                    holder.ian_item_state_tv.setText("已完成");
                    holder.ian_item_state_tv.setTextColor(mContext.getResources().getColor(R.color.f99));
                    holder.ian_item_bday_tv.setText("借阅" + data.get(position).getRead_day() + "天");
                    holder.ian_item_all_price_tv.setText("共计￥" + data.get(position).getDeal_money() + "元");
                    holder.ian_item_time_tv.setText("借阅：" + DateUtils.time(data.get(position).getCreate_time()));
                    holder.ian_item_all_price_tv.setTextColor(mContext.getResources().getColor(R.color.f99));
                    holder.ian_item_all_price_tv.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                }
                break;
            case "3":
                // Awaiting payment shows only the status and borrow date.
                holder.ian_item_all_price_tv.setVisibility(View.GONE);
                holder.ian_item_bday_tv.setVisibility(View.GONE);
                holder.ian_item_time_tv.setVisibility(View.VISIBLE);

                //待付款
                holder.ian_item_state_tv.setText("待付款");
                holder.ian_item_state_tv.setTextColor(mContext.getResources().getColor(R.color.main_color));
                holder.ian_item_time_tv.setText("借阅：" + DateUtils.time(data.get(position).getCreate_time()));
                break;

            case "4":
                //待借书
                //设置状态信息
                holder.ian_item_state_tv.setText("待借阅");
                //设置状态颜色
                holder.ian_item_state_tv.setTextColor(mContext.getResources().getColor(R.color.main_color));
                //日租价和周租价
                holder.ian_item_all_price_tv.setText("￥" + data.get(position).getDaily_price() + "/天 ￥" + data.get(position).getWeekly_price() + "/周");
                holder.ian_item_all_price_tv.setTextColor(mContext.getResources().getColor(R.color.e33033));
                holder.ian_item_all_price_tv.setVisibility(View.VISIBLE);
                holder.ian_item_bday_tv.setVisibility(View.GONE);
                holder.ian_item_all_price_tv.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                // The borrow date is hidden because no borrowing has started in this state.
                holder.ian_item_time_tv.setVisibility(View.GONE);

                break;
            case "5":
                //未支付关闭
                holder.ian_item_state_tv.setText("订单关闭");
                holder.ian_item_state_tv.setTextColor(mContext.getResources().getColor(R.color.f99));
                holder.ian_item_all_price_tv.setVisibility(View.GONE);
                holder.ian_item_bday_tv.setVisibility(View.GONE);
                holder.ian_item_time_tv.setVisibility(View.GONE);
                break;

        }
        // Set for every status, after the switch, so recycled rows always show the current book.
        holder.ian_item_name_tv.setVisibility(View.VISIBLE);
        holder.ian_item_author_tv.setVisibility(View.VISIBLE);
        holder.ian_item_name_tv.setText(data.get(position).getBook_name());
        holder.ian_item_author_tv.setText("作者：" + data.get(position).getAuthor());
        // The cover URL is a fixed image host prefix followed by book_img, with stationbitmap as
        // both the placeholder and the error image.
        ImageUtilsManager.getGlideUtils(ImageUtilsManager.Type.GLIDE).display(holder.ian_item_iv, "https://images.bookshop.example/" + data.get(position).getBook_img(), R.drawable.stationbitmap, R.drawable.stationbitmap);
        // The listener keeps the position from this bind and reads the item's status again when
        // tapped, so it follows any status change that was rebound.
        holder.ina_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;

                // Each branch starts a detail activity with the order id as "order_id". Status "5"
                // and unknown statuses match no case, so tapping them opens nothing.
                switch (data.get(position).getDeal_status()) {
                    case "1":
                        //待还书
                        intent = new Intent(mContext, OffLineOrder_WaitHuanBook_Activity.class);
                        intent.putExtra("order_id", data.get(position).getId());
                        mContext.startActivity(intent);
                        break;
                    case "2":
                        // Same split as the display: no review goes to the comment screen,
                        // otherwise to the completed-order screen.
                        if (data.get(position).getEva_status() == 0) {
                            //去评论
                            intent = new Intent(mContext, OffLineOrder_WaitComment_Activity.class);
                            intent.putExtra("order_id", data.get(position).getId());
                            mContext.startActivity(intent);
                        } else {
                            //订单完成
                            intent = new Intent(mContext, OffLineOrder_HuanBookOk_Activity.class);
                            intent.putExtra("order_id", data.get(position).getId());
                            mContext.startActivity(intent);
                        }

                        break;
                    case "3":
                        //待付款
                        intent = new Intent(mContext, OffLineOrder_WaitPay_Activity.class);
                        intent.putExtra("order_id", data.get(position).getId());
                        mContext.startActivity(intent);
                        break;
                    case "4":
                        //待借阅
                        intent = new Intent(mContext, OffLineOrder_WaitBorrowBook_Activity.class);
                        intent.putExtra("order_id", data.get(position).getId());
                        mContext.startActivity(intent);
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }


    /**
     * Caches the row's views once so that binding does no lookups.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder {
        private final TextView ian_item_name_tv, ian_item_author_tv, ian_item_state_tv, ian_item_bday_tv, ian_item_time_tv, ian_item_all_price_tv;
        private final RelativeLayout ina_rl;
        private final ImageView ian_item_iv;

        public OrderViewHolder(View itemView) {
            super(itemView);
            ina_rl = itemView.findViewById(R.id.ina_rl);
            ian_item_name_tv = itemView.findViewById(R.id.ian_item_name_tv);
            ian_item_author_tv = itemView.findViewById(R.id.ian_item_author_tv);
            ian_item_time_tv = itemView.findViewById(R.id.ian_item_time_tv);
            ian_item_all_price_tv = itemView.findViewById(R.id.ian_item_all_price_tv);
            ian_item_bday_tv = itemView.findViewById(R.id.ian_item_bday_tv);
            ian_item_state_tv = itemView.findViewById(R.id.ian_item_state_tv);
            ian_item_iv = itemView.findViewById(R.id.ian_item_iv);
        }
    }
}
