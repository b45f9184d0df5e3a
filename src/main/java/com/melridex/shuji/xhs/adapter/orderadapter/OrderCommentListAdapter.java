/*
 * Shows one evaluation entry in a RecyclerView. The holder finds two text views in
 * order_comment_list_layout, and binding fills them with the user's content and with a creation
 * time formatted by DateUtils.timesTwo.
 */
package com.melridex.shuji.xhs.adapter.orderadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melridex.shuji.R;
import com.melridex.shuji.xhs.bean.order.OfoHuanBookOkBean;
import com.melridex.shuji.xhs.utils.DateUtils;

public class OrderCommentListAdapter extends RecyclerView.Adapter<OrderCommentListAdapter.CateHolder> {

    private Context mContext;
    /**
     * The single record that every row is bound from. It must be non-null before the first bind,
     * because onBindViewHolder reads it without a check.
     */
    private OfoHuanBookOkBean.DataBean.EvaDetailsBean data;

    public OrderCommentListAdapter(Context context, OfoHuanBookOkBean.DataBean.EvaDetailsBean data) {
        mContext = context;
        this.data = data;
    }

    @Override
    public CateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.order_comment_list_layout, parent, false);
        return new CateHolder(view);
    }

    @Override
    public void onBindViewHolder(CateHolder holder, int position) {
        holder.name_tv.setText(data.getUser_content());
        holder.time_tv.setText(DateUtils.timesTwo(data.getCreate_time()));
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at one, so onBindViewHolder ignores position and shows the same
        // bean once.
        return 1;
    }

    class CateHolder extends RecyclerView.ViewHolder{

        private final TextView name_tv;
        private final TextView time_tv;

        public CateHolder(View view) {
            super(view);
            name_tv = view.findViewById(R.id.ocll_name_tv);
            time_tv = view.findViewById(R.id.ocll_time_tv);
        }
    }
}
