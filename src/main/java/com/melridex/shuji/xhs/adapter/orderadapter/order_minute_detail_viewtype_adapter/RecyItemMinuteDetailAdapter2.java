/*
 * Shows the book names from an order's minute detail as a plain list of single-text rows with no
 * click handling, treating a null list as empty.
 */
package com.melridex.shuji.xhs.adapter.orderadapter.order_minute_detail_viewtype_adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melridex.shuji.R;
import com.melridex.shuji.xhs.bean.order.OLoMinuteDetailBean;

import java.util.List;

public class RecyItemMinuteDetailAdapter2 extends RecyclerView.Adapter<RecyItemMinuteDetailAdapter2.BookNameViewHolder> {

    private Context context;
    private List<OLoMinuteDetailBean.DataBean.BookBean> list;

    /**
     * The list is kept by reference, so changes to it appear only after the caller notifies the
     * adapter.
     */
    public RecyItemMinuteDetailAdapter2(Context context, List<OLoMinuteDetailBean.DataBean.BookBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public BookNameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.order_line_minute_detail_item2_layout,
                parent, false);
        return new BookNameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BookNameViewHolder holder, int position) {
        // Each bind replaces the title text, so a recycled holder never shows the previous row's
        // name.
        holder.recy_olmditem2_tv.setText(list.get(position).getBook_name());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Holds the single text view that each inflated row contains.
     */
    class BookNameViewHolder extends RecyclerView.ViewHolder {
        TextView recy_olmditem2_tv;

        public BookNameViewHolder(View view) {
            super(view);
            recy_olmditem2_tv = (TextView) view.findViewById(R.id.recy_olmditem2_tv);
        }
    }
}
