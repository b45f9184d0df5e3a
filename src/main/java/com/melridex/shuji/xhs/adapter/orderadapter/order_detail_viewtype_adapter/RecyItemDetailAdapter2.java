/*
 * Binds each reading-plan batch of an online order to a row showing when the batch was added, its
 * plan number and a colored delivery status, and opens the minute-detail screen for that batch on
 * tap. The time, number and status come from the per-row list. The package name sent with the tap
 * comes from the single details object passed at construction. The fields serverBatch, add_time
 * and b_name are overwritten on every bind and hold no per-row state.
 */
package com.melridex.shuji.xhs.adapter.orderadapter.order_detail_viewtype_adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.order.OnLineMinuteDetailActivity;
import com.melridex.shuji.xhs.bean.order.OLoJhDetailBean;
import com.melridex.shuji.xhs.utils.DateUtils;

import java.util.List;

public class RecyItemDetailAdapter2 extends RecyclerView.Adapter<RecyItemDetailAdapter2.CateHolder> {

    /**
     * Rows to show; getItemCount treats a null list as zero rows.
     */
    private List<OLoJhDetailBean.DataBean.ServerNumBean> data;
    private Context mContext;
    /**
     * Shared order details, possibly null; only its package name is read, and it is the same for
     * every row.
     */
    private OLoJhDetailBean.DataBean.DetailsBean detailsBeans;
    /**
     * Rewritten on each bind, but it depends only on detailsBeans, so every row writes the same
     * value and the click handler's later read of the field gets the right name for any row.
     */
    private String b_name = "";
    private String add_time = "";
    private int serverBatch = 0;

    public RecyItemDetailAdapter2(Context mContext, List<OLoJhDetailBean.DataBean.ServerNumBean> data,
                                  OLoJhDetailBean.DataBean.DetailsBean detailsBeans) {
        this.mContext = mContext;
        this.data = data;
        this.detailsBeans = detailsBeans;
    }

    @Override
    public RecyItemDetailAdapter2.CateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.order_line_detail_item2_layout,
                parent, false);
        return new RecyItemDetailAdapter2.CateHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyItemDetailAdapter2.CateHolder holder, final int position) {

        serverBatch = data.get(position).getServer_batch();

        // A null add time shows the placeholder 暂无 and is never handed to DateUtils.time.
        add_time = data.get(position).getAdd_time();
        if (add_time == null){
            holder.recy_olditem2layout_time_tv.setText("暂无");
        }else {
            holder.recy_olditem2layout_time_tv.setText(DateUtils.time(data.get(position).getAdd_time()));
        }

        // Batch 0 means there is no plan yet; otherwise, for example, batch 3 renders as 第3次阅读计划.
        if (serverBatch == 0){
            holder.recy_olditem2layout_name_tv.setText("暂无阅读计划");
        }else {
            holder.recy_olditem2layout_name_tv.setText("第" +data.get(position).getServer_batch() +  "次阅读计划");
        }

        // Codes 0 and 1 use the main color and code 2 uses the f99 color; any other code leaves
        // the label's text and color as they were.
        switch (data.get(position).getStatus()) {
            case "0":
                holder.recy_olditem2layout_state_tv.setText("待发货");
                holder.recy_olditem2layout_state_tv.setTextColor(mContext.getResources().getColor(R.color
                        .main_color));
                break;
            case "1":
                holder.recy_olditem2layout_state_tv.setText("已发货");
                holder.recy_olditem2layout_state_tv.setTextColor(mContext.getResources().getColor(R.color
                        .main_color));
                break;
            case "2":
                holder.recy_olditem2layout_state_tv.setText("已完成");
                holder.recy_olditem2layout_state_tv.setTextColor(mContext.getResources().getColor(R.color
                        .f99));
                break;
        }

        b_name = detailsBeans == null ? "" : detailsBeans.getBook_pachage_name();


        // The listener keeps the bind-time position and sends that row's order id, the shared
        // package name and the row's batch number to the next screen.
        holder.recy_olditem2layout_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, OnLineMinuteDetailActivity.class)
                        .putExtra("server_id", data.get(position).getOrder_id())
                        .putExtra("name", b_name)
                        .putExtra("num", data.get(position).getServer_batch()));
            }
        });
    }


    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    /**
     * Looks up the row's views once, so rebinding a recycled row needs no further findViewById
     * calls.
     */
    class CateHolder extends RecyclerView.ViewHolder {
        TextView recy_olditem2layout_name_tv;
        TextView recy_olditem2layout_time_tv;
        TextView recy_olditem2layout_state_tv;
        LinearLayout recy_olditem2layout_ll;

        public CateHolder(View view) {
            super(view);
            recy_olditem2layout_name_tv = (TextView) view.findViewById(R.id.recy_olditem2layout_name_tv);
            recy_olditem2layout_time_tv = (TextView) view.findViewById(R.id.recy_olditem2layout_time_tv);
            recy_olditem2layout_state_tv = (TextView) view.findViewById(R.id.recy_olditem2layout_state_tv);
            recy_olditem2layout_ll = (LinearLayout) view.findViewById(R.id.recy_olditem2layout_ll);
        }
    }

}
