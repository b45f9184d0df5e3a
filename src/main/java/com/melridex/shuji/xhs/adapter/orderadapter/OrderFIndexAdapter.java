/*
 * Builds a sectioned order home list in which each row hosts a nested RecyclerView. The Cheese
 * list decides only how many rows there are and which section each row is, through
 * getItemViewType; the row content comes from the shared OrderIndexBean. onCreateViewHolder
 * inflates one of three layouts per type. onBindViewHolder then dispatches on the holder class to
 * bindType1, 2 or 3, and each of these gives the inner list a layout manager and a fresh child
 * adapter over the package, book or recommend list.
 */
package com.melridex.shuji.xhs.adapter.orderadapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melridex.shuji.R;
import com.melridex.shuji.xhs.adapter.orderadapter.order_viewtype_adatper.RecyItemAdapter1;
import com.melridex.shuji.xhs.adapter.orderadapter.order_viewtype_adatper.RecyItemAdapter2;
import com.melridex.shuji.xhs.adapter.orderadapter.order_viewtype_adatper.RecyItemAdapter3;
import com.melridex.shuji.xhs.bean.order.OrderIndexBean;
import com.melridex.shuji.xhs.bean.view_type.Cheese;
import com.melridex.shuji.xhs.view.recyclerview_item_padding.GridDividerItemDecoration;

import java.util.List;

public class OrderFIndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Row descriptors. Only their size and their titles are read here.
     */
    private List<Cheese> results;
    public static final int TYPE_1 = 0xff01;
    public static final int TYPE_2 = 0xff02;
    public static final int TYPE_3 = 0xff03;
    /**
     * Source of the three nested lists. It is read again on every bind rather than copied.
     */
    private OrderIndexBean data;

    public List<Cheese> getResults() {
        return results;
    }

    //传递参数集合
    public OrderFIndexAdapter(Context context, List<Cheese> results, OrderIndexBean data) {
        this.context = context;
        this.results = results;
        this.data = data;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the package section whatever its title says. Later rows are typed by an
        // exact, case-sensitive title match, so a Cheese at position 1 or later must have a
        // non-null title. For example, titles [any, "book", "tuijian"] give TYPE_1, TYPE_2 and
        // TYPE_3.
        if (position == 0) {
            return TYPE_1;
        }
        if (results.get(position).getTitle().equals("book")) {
            return TYPE_2;
        }
        if (results.get(position).getTitle().equals("tuijian")) {
            return TYPE_3;
        }
        return 0xff;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_1:
                return new MyViewHolder1(LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.recy_item1, parent, false));
            case TYPE_2:
                return new MyViewHolder2(LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.recy_item2, parent, false));
            case TYPE_3:
                return new MyViewHolder3(LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.recy_item3, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class rather than by viewType, so it relies on onCreateViewHolder
        // pairing each TYPE_ constant with its own holder.
        if (holder instanceof MyViewHolder1) {
            bindType1((MyViewHolder1) holder, position);
        } else if (holder instanceof MyViewHolder2) {
            bindType2((MyViewHolder2) holder, position);
        } else if (holder instanceof MyViewHolder3) {
            bindType3((MyViewHolder3) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return results.size();
    }


    private void bindType1(final MyViewHolder1 holder, final int position) {
        // A new layout manager and a new adapter are created on each bind, so rebinding a recycled
        // holder replaces its inner list instead of updating it.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(holder.recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));//设置布局管理器
        List<OrderIndexBean.PachageBean> package_list = data.getPachage();
        // With packages, RecyItemAdapter1 shows them. With an empty list, no adapter is set and
        // the hint text view is hidden instead.
        if (package_list.size() != 0) {
            RecyItemAdapter1 adapter = new RecyItemAdapter1(context, package_list);
            holder.recyclerView.setAdapter(adapter);
        } else {
            holder.ri_hint_tv.setVisibility(View.GONE);
        }
        // Keeps the nested list from taking focus inside the outer list.
        holder.recyclerView.setFocusable(false);
    }

    private void bindType2(final MyViewHolder2 holder, final int position) {
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(holder.recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));//设置布局管理器
        List<OrderIndexBean.BookBean> book_list = data.getBook();
        RecyItemAdapter2 adapter = new RecyItemAdapter2(context, book_list);
        holder.recyclerView.setAdapter(adapter);
        holder.recyclerView.setFocusable(false);
    }

    private void bindType3(final MyViewHolder3 holder, final int position) {
        // Recommendations are laid out two per row.
        GridLayoutManager manager = new GridLayoutManager(holder.recyclerView.getContext(), 2);
        holder.recyclerView.setLayoutManager(manager);//设置布局管理器
        List<OrderIndexBean.RecommendBean> tuijian_list = data.getRecommend();
        RecyItemAdapter3 adapter = new RecyItemAdapter3(context, tuijian_list);
        holder.recyclerView.setAdapter(adapter);
        holder.recyclerView.setFocusable(false);
    }

    public class MyViewHolder1 extends RecyclerView.ViewHolder {

        public RecyclerView recyclerView;
        public TextView ri_hint_tv;

        public MyViewHolder1(View itemView) {
            super(itemView);
            ri_hint_tv = itemView.findViewById(R.id.ri_hint_tv);
            recyclerView = itemView.findViewById(R.id.ri_rv1);
        }
    }

    public class MyViewHolder2 extends RecyclerView.ViewHolder {

        public RecyclerView recyclerView;

        public MyViewHolder2(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.ri_rv2);
        }
    }

    public class MyViewHolder3 extends RecyclerView.ViewHolder {

        public RecyclerView recyclerView;

        public MyViewHolder3(View itemView) {
            super(itemView);
            // The item decoration below is added once per holder in the constructor rather than in
            // bindType3, because each addItemDecoration call stacks another decoration on the same
            // RecyclerView. It reads the adapter's context, so the holder must stay an inner
            // class.
            recyclerView = itemView.findViewById(R.id.ri_rv3);
            // x、y轴间距
            recyclerView.addItemDecoration(new GridDividerItemDecoration(28, context.getResources().getColor(R.color.white)));
        }
    }


}
