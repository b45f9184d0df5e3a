/*
 * Shows one order's reading-plan details as a RecyclerView with three kinds of row: a header with
 * the plan name and count, a row with a nested list of books, and a shipment panel.
 * getItemViewType picks the kind for each position from the Cheese list, and onCreateViewHolder
 * inflates the matching layout. The rows take their content from the one OLoMinuteDetailBean and
 * from the name and num given to the constructor, not from the Cheese entries. When the book row
 * holds more than four books, it starts collapsed and switches between full and collapsed height
 * through two clickable layouts, animated with AnimTools.
 */
package com.melridex.shuji.xhs.adapter.orderadapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melridex.shuji.R;
import com.melridex.shuji.xhs.adapter.orderadapter.order_minute_detail_viewtype_adapter.RecyItemMinuteDetailAdapter2;
import com.melridex.shuji.xhs.bean.order.OLoMinuteDetailBean;
import com.melridex.shuji.xhs.bean.view_type.Cheese;
import com.melridex.shuji.xhs.utils.AnimTools;
import com.melridex.shuji.xhs.utils.DateUtils;

import java.util.List;

public class OrderOnLineMinuteDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Cheese> results;
    private OLoMinuteDetailBean data;
    /**
     * These type codes are returned by getItemViewType and matched in onCreateViewHolder.
     */
    public static final int TYPE_1 = 0xff01;
    public static final int TYPE_2 = 0xff02;
    public static final int TYPE_3 = 0xff03;
    /**
     * Holds the last height read from a book row's nested list, from the post-layout callback or
     * from the expand click. All bindings share this one field.
     */
    private int l2Height;
    /**
     * These are the header's text sources. An empty name makes the header show a placeholder.
     */
    private String name = "";
    private int num = 0;

    public List<Cheese> getResults() {
        return results;
    }

    public OrderOnLineMinuteDetailAdapter(Context context, List<Cheese> results, OLoMinuteDetailBean data, String name, int num) {
        this.context = context;
        this.results = results;
        this.data = data;
        this.name = name;
        this.num = num;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_1:
                return new MyViewHolder1(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_line_minute_detail_item1, parent, false));
            case TYPE_2:
                return new MyViewHolder2(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_line_minute_detail_item2, parent, false));
            case TYPE_3:
                return new MyViewHolder3(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_line_minute_detail_item3, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder1)
            bindType1((MyViewHolder1) holder, position);
        else if (holder instanceof MyViewHolder2)
            bindType2((MyViewHolder2) holder, position);
        else if (holder instanceof MyViewHolder3)
            bindType3((MyViewHolder3) holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header, whatever its Cheese title. Other positions are matched
        // by exact, case-sensitive comparison with "book" or "shipment".
        if (position == 0)
            return TYPE_1;
        if (results.get(position).getTitle().equals("book"))
            return TYPE_2;
        else if (results.get(position).getTitle().equals("shipment"))
            return TYPE_3;
        return 0xff;
    }

    @Override
    public int getItemCount() {
        return results.size();
    }


    /**
     * The header shows the constructor's name, or the "暂无套餐名称" text when the name is empty. For
     * num = 3 the second line reads "第3次阅读计划".
     */
    private void bindType1(MyViewHolder1 holder, int position) {
        OLoMinuteDetailBean.DataBean data1 = data.getData();
        if(name.equals(""))
            holder.recy_olmditem1_name_tv.setText("暂无套餐名称");
        else
            holder.recy_olmditem1_name_tv.setText(name);
        holder.recy_olmditem1_ms_tv.setText("第" + num + "次阅读计划");
    }

    /**
     * Records whether the book row bound last had more than four books.
     */
    private boolean flag = false;

    private void bindType2(MyViewHolder2 holder, int position) {
        // Each bind gives the nested list a new vertical LinearLayoutManager and a new adapter
        // over the bean's book list, so a recycled holder shows the current books.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        List<OLoMinuteDetailBean.DataBean.BookBean> data1 = data.getData().getBook();
        RecyItemMinuteDetailAdapter2 adapter = new RecyItemMinuteDetailAdapter2(context, data1);
        holder.recyclerView.setAdapter(adapter);

        // The posted Runnable runs after the view has been laid out, so getHeight returns the real
        // height rather than 0.
        holder.recyclerView.post(new Runnable() {
            @Override
            public void run() {
                l2Height = holder.recyclerView.getHeight();
            }
        });

        // With 5 books the list is animated with 200 as the collapsed value and only the expand
        // control shows. With 4 or fewer, both controls are hidden and the list keeps its natural
        // height.
        if (data1.size() > 4) {
            flag = true;
            AnimTools.anim(holder.recyclerView, 0, 200, 500);
            holder.recy_old_item_gone_rl.setVisibility(View.VISIBLE);
            holder.recy_old_item_gone_rl2.setVisibility(View.GONE);
        } else {
            flag = false;
            holder.recy_old_item_gone_rl2.setVisibility(View.GONE);
            holder.recy_old_item_gone_rl.setVisibility(View.GONE);
        }

        holder.recy_old_item_gone_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Measures the list's full content height at its current width as the animation
                // target.
                holder.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(holder.recyclerView.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                // This measured full height is the target for expanding. It also overwrites
                // l2Height.
                l2Height = holder.recyclerView.getMeasuredHeight();
                // After expanding, the expand control is hidden and the collapse control is shown,
                // so only one of the two is visible at a time.
                AnimTools.anim(holder.recyclerView, 0, l2Height, 500);
                holder.recy_old_item_gone_rl.setVisibility(View.GONE);
                holder.recy_old_item_gone_rl2.setVisibility(View.VISIBLE);
            }
        });

        holder.recy_old_item_gone_rl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapses from the list's current height back to 200, then brings the expand
                // control back.
                AnimTools.anim(holder.recyclerView, holder.recyclerView.getHeight(), 200, 500);
                holder.recy_old_item_gone_rl.setVisibility(View.VISIBLE);
                holder.recy_old_item_gone_rl2.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Each of the five shipment fields shows its Chinese prefix plus the value, or a placeholder
     * when the getter returns null. Timestamps go through DateUtils.time. The back time is first
     * passed through String.valueOf because its getter does not return a String.
     */
    private void bindType3(MyViewHolder3 holder, int position) {
        OLoMinuteDetailBean.DataBean data1 = data.getData();
        if (data1.getExpress() == null)
            holder.recy_olmditem3_express_company_tv.setText("快递公司：待发货");
        else
            holder.recy_olmditem3_express_company_tv.setText("快递公司：" + data1.getExpress());

        if (data1.getEms_code() == null)
            holder.recy_olmditem3_shipment_number_tv.setText("物流单号：待发货");
        else
            holder.recy_olmditem3_shipment_number_tv.setText("物流单号：" + data1.getEms_code());

        if (data1.getApply_time() == null)
            holder.recy_olmditem3_request_time_tv.setText("申请时间：暂无");
        else
            holder.recy_olmditem3_request_time_tv.setText("申请时间：" + DateUtils.time(data1.getApply_time()));

        if (data1.getBack_time() == null)
            holder.recy_olmditem3_retu_timer_tv.setText("退还时间：暂无");
        else
            holder.recy_olmditem3_retu_timer_tv.setText("退还时间：" + DateUtils.time(String.valueOf(data1.getBack_time())));

        if (data1.getAdd_time() == null)
            holder.recy_olmditem3_send_time_tv.setText("发货时间：暂无");
        else
            holder.recy_olmditem3_send_time_tv.setText("发货时间：" + DateUtils.time(data1.getAdd_time()));
    }

    /**
     * 在线阅读的明细
     */
    public class MyViewHolder1 extends RecyclerView.ViewHolder {

        /**
         * The first text view shows the plan name and the second shows the plan count line.
         */
        TextView recy_olmditem1_name_tv,recy_olmditem1_ms_tv;

        public MyViewHolder1(View view) {
            super(view);
            recy_olmditem1_name_tv = (TextView) view.findViewById(R.id.recy_olmditem1_name_tv);
            recy_olmditem1_ms_tv = (TextView) view.findViewById(R.id.recy_olmditem1_ms_tv);
        }
    }

    /**
     * 已开通书本
     */

    public class MyViewHolder2 extends RecyclerView.ViewHolder {

        /**
         * The nested list of books and the two layouts that act as the expand and collapse
         * controls.
         */
        public RecyclerView recyclerView;
        public RelativeLayout recy_old_item_gone_rl, recy_old_item_gone_rl2;

        public MyViewHolder2(View view) {
            super(view);

            recyclerView = (RecyclerView) view.findViewById(R.id.recy_olmditem2_rv);
            recy_old_item_gone_rl = (RelativeLayout) view.findViewById(R.id.recy_old_item_gone_rl);
            recy_old_item_gone_rl2 = (RelativeLayout) view.findViewById(R.id.recy_old_item_gone_rl2);
        }
    }

    /**
     * Holds the five text views of the shipment panel that bindType3 fills.
     */
    public class MyViewHolder3 extends RecyclerView.ViewHolder {

        public TextView recy_olmditem3_express_company_tv,
                recy_olmditem3_shipment_number_tv,
                recy_olmditem3_request_time_tv,
                recy_olmditem3_send_time_tv,
                recy_olmditem3_retu_timer_tv;

        public MyViewHolder3(View view) {
            super(view);

            recy_olmditem3_express_company_tv = view.findViewById(R.id.recy_olmditem3_express_company_tv);
            recy_olmditem3_shipment_number_tv = view.findViewById(R.id.recy_olmditem3_shipment_number_tv);
            recy_olmditem3_request_time_tv = view.findViewById(R.id.recy_olmditem3_request_time_tv);
            recy_olmditem3_send_time_tv = view.findViewById(R.id.recy_olmditem3_send_time_tv);
            recy_olmditem3_retu_timer_tv = view.findViewById(R.id.recy_olmditem3_retu_timer_tv);
        }
    }

}
