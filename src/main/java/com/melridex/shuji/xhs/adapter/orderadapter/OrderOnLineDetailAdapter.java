/*
 * Builds the detail screen for one online reading order as a sectioned list. The Cheese list fixes
 * the row count and the section order, and OLoJhDetailBean supplies all content. Row 0 is a header
 * with the package image, name, status, planned and current read counts, book count and price. The
 * "jihua" section shows the reading records in a nested list; with more than four records it
 * starts collapsed and has two toggle views to expand and collapse it. The "includebook" section
 * lists the included books.
 */
package com.melridex.shuji.xhs.adapter.orderadapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.library.utils.glideutils.imageutils.ImageUtilsManager;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.adapter.orderadapter.order_detail_viewtype_adapter.RecyItemDetailAdapter2;
import com.melridex.shuji.xhs.adapter.orderadapter.order_detail_viewtype_adapter.RecyItemDetailAdapter3;
import com.melridex.shuji.xhs.bean.order.OLoJhDetailBean;
import com.melridex.shuji.xhs.bean.view_type.Cheese;
import com.melridex.shuji.xhs.utils.AnimTools;

import java.util.List;

public class OrderOnLineDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Cheese> results;
    public static final int TYPE_1 = 0xff01;
    public static final int TYPE_2 = 0xff02;
    public static final int TYPE_3 = 0xff03;
    private OLoJhDetailBean data;
    /**
     * Height of the record list in pixels, shared by all holders of this adapter rather than kept
     * per holder.
     */
    private int l2Height;
    private boolean flag = false;

    public List<Cheese> getResults() {
        return results;
    }

    //传递参数集合
    public OrderOnLineDetailAdapter(Context context, List<Cheese> results, OLoJhDetailBean data) {
        this.context = context;
        this.results = results;
        this.data = data;
    }


    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header regardless of its title. Later rows need a non-null title, and
        // a title other than "jihua" or "includebook" yields type 0xff.
        if (position == 0) {
            return TYPE_1;
        }
        if (results.get(position).getTitle().equals("jihua")) {
            return TYPE_2;
        }
        if (results.get(position).getTitle().equals("includebook")) {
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
                        R.layout.order_line_detail_item1, parent, false));
            case TYPE_2:
                return new MyViewHolder2(LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.order_line_detail_item2, parent, false));
            case TYPE_3:
                return new MyViewHolder3(LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.order_line_detail_item3, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder1) {
            bindType1((MyViewHolder1) holder, position);
        } else if (holder instanceof OrderOnLineDetailAdapter.MyViewHolder2) {
            bindType2((OrderOnLineDetailAdapter.MyViewHolder2) holder, position);
        } else if (holder instanceof OrderOnLineDetailAdapter.MyViewHolder3) {
            bindType3((OrderOnLineDetailAdapter.MyViewHolder3) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return results.size();
    }


    private void bindType1(final MyViewHolder1 holder, final int position) {
        // Without details the header bind stops early, and the holder keeps whatever text and
        // image it already had.
        OLoJhDetailBean.DataBean.DetailsBean d = data.getData().getDetails();
        if (d == null) {
            return;
        }
        ImageUtilsManager.getGlideUtils(ImageUtilsManager.Type.GLIDE).display(holder.recy_olditem1_iv, "https://m.bookshop.example/upload/" +
                d.getPachage_image(), R.drawable.placeholderfigure, R.drawable.placeholderfigure);
        holder.recy_olditem1_name_tv.setText(d.getBook_pachage_name());
        holder.recy_olditem1_read_state_tv.setText(d.getOrder_status());
        // The current read number is derived rather than read: service count minus remainder. Both
        // values must be integer strings, or parseInt throws NumberFormatException. For a service
        // count of "10" and a remainder of "3", ss is 7 and s2 is the 3-character prefix, then
        // "7", then the 3-character suffix.
        int ss = Integer.parseInt(d.getService_num()) - Integer.parseInt(d.getRemainder());
        String s1 = "计划阅读" + d.getService_num() + "次，";
        String s2 = "当前第" + ss + "次阅读";
        SpannableStringBuilder style1 = new SpannableStringBuilder(s1);
        // The span offsets match the prefix and suffix lengths of the strings built above: 4 and 2
        // for s1, 3 and 3 for s2. This colours only the numbers, so changing either text means
        // changing these offsets too.
        style1.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.e33033)), 4, s1.length() - 2
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder style2 = new SpannableStringBuilder(s2);
        style2.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.e33033)), 3, s2.length() - 3
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.recy_olditem1_read_alltime_tv.setText(style1);
        holder.recy_olditem1_read_thistime_tv.setText(style2);
        holder.recy_olditem1_book_tv.setText("共" + d.getBook_register() + "本");
        holder.recy_olditem1_price_tv.setText("￥" + d.getBook_pachage_price());
    }

    private void bindType2(final OrderOnLineDetailAdapter.MyViewHolder2 holder, final int position) {
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));//设置布局管理器
        holder.recyclerView.setFocusable(false);
        // A raw List of reading records, passed with the details bean to RecyItemDetailAdapter2.
        // Its size decides whether the section starts collapsed.
        final List lastdata = data.getData().getServer_num();
        OLoJhDetailBean.DataBean.DetailsBean d = data.getData().getDetails();
        RecyItemDetailAdapter2 adapter = new RecyItemDetailAdapter2(context, lastdata, d);
        holder.recyclerView.setAdapter(adapter);
        // Records the list height once it has been laid out. Because post defers this to the
        // view's message queue, it runs after the code below.
        holder.recyclerView.post(new Runnable() {
            @Override
            public void run() {
                l2Height = holder.recyclerView.getHeight();
            }
        });
        // With more than four records (five, for example), the list gets AnimTools.anim(list, 0,
        // 450, 500) and only the expand control recy_old_item_gone_rl is shown. With four or
        // fewer, the list keeps its natural height and both controls are hidden.
        if (lastdata.size() > 4) {
            flag = true;
            AnimTools.anim(holder.recyclerView, 0, 450, 500);
            holder.recy_old_item_gone_rl.setVisibility(View.VISIBLE);
            holder.recy_old_item_gone_rl2.setVisibility(View.GONE);
        } else {
            flag = false;
            holder.recy_old_item_gone_rl2.setVisibility(View.GONE);
            holder.recy_old_item_gone_rl.setVisibility(View.GONE);
        }
        // Listeners are set on every bind and replace the previous ones, so each holder has
        // exactly one listener per control.
        holder.recy_old_item_gone_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This overwrites the measured height from the post above with the full content
                // height measured at the current width.
                holder.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(holder.recyclerView.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                l2Height = holder.recyclerView.getMeasuredHeight();
                // Expanding passes 0 and the measured full height to AnimTools.anim. It then swaps
                // the controls so that only the collapse control recy_old_item_gone_rl2 is
                // visible.
                AnimTools.anim(holder.recyclerView, 0, l2Height, 500);
                holder.recy_old_item_gone_rl.setVisibility(View.GONE);
                holder.recy_old_item_gone_rl2.setVisibility(View.VISIBLE);
            }
        });
        holder.recy_old_item_gone_rl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing passes the list's current height and the same 450 used for the
                // initial collapsed state, then shows the expand control again.
                AnimTools.anim(holder.recyclerView, holder.recyclerView.getHeight(), 450, 500);
                holder.recy_old_item_gone_rl.setVisibility(View.VISIBLE);
                holder.recy_old_item_gone_rl2.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Caps the record list's height once, after its next layout. The listener removes itself on
     * the first callback, through removeOnGlobalLayoutListener on API 16 and later and through the
     * older removeGlobalOnLayoutListener below that.
     */
    public void setR_Hetight(final MyViewHolder2 holder, final int max_height) {
        holder.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final ViewGroup.LayoutParams params = holder.recyclerView.getLayoutParams();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    holder.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    holder.recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                // The laid-out height is kept only if it is below max_height and above a third of
                // the screen width; otherwise it becomes max_height. For example, with a
                // 1080-pixel-wide screen and a max_height of 900, a height of 600 stays 600, while
                // 300 and 1200 both become 900.
                if (holder.recyclerView.getHeight() < max_height && holder.recyclerView.getHeight() > wm.getDefaultDisplay().getWidth() / 3) {
                    params.height = holder.recyclerView.getHeight();
                } else {
                    params.height = max_height;//最多也就是传入的最大高度
                }
                holder.recyclerView.setLayoutParams(params);
            }
        });
    }

    private void bindType3(final OrderOnLineDetailAdapter.MyViewHolder3 holder, final int position) {
        // Included books are shown in a plain vertical list with RecyItemDetailAdapter3. Unlike
        // the record section, it has no collapse controls.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));//设置布局管理器
        holder.recyclerView.setFocusable(false);
        List<OLoJhDetailBean.DataBean.BookBean> d = data.getData().getBook();
        RecyItemDetailAdapter3 adapter3 = new RecyItemDetailAdapter3(context, d);
        holder.recyclerView.setAdapter(adapter3);

    }

    public class MyViewHolder1 extends RecyclerView.ViewHolder {

        ImageView recy_olditem1_iv;
        TextView recy_olditem1_name_tv, recy_olditem1_read_state_tv, recy_olditem1_read_alltime_tv, recy_olditem1_read_thistime_tv, recy_olditem1_book_tv, recy_olditem1_price_tv;

        public MyViewHolder1(View itemView) {
            super(itemView);
            recy_olditem1_iv = itemView.findViewById(R.id.recy_olditem1_iv);
            recy_olditem1_name_tv = itemView.findViewById(R.id.recy_olditem1_name_tv);
            recy_olditem1_read_state_tv = itemView.findViewById(R.id.recy_olditem1_read_state_tv);
            recy_olditem1_read_alltime_tv = itemView.findViewById(R.id.recy_olditem1_read_alltime_tv);
            recy_olditem1_read_thistime_tv = itemView.findViewById(R.id.recy_olditem1_read_thistime_tv);
            recy_olditem1_book_tv = itemView.findViewById(R.id.recy_olditem1_book_tv);
            recy_olditem1_price_tv = itemView.findViewById(R.id.recy_olditem1_price_tv);
        }
    }

    public class MyViewHolder2 extends RecyclerView.ViewHolder {

        public RecyclerView recyclerView;
        /**
         * Two toggle views: the first expands the record list and the second collapses it.
         * bindType2 keeps at most one of them visible.
         */
        public RelativeLayout recy_old_item_gone_rl, recy_old_item_gone_rl2;

        public MyViewHolder2(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recy_olditem2_rv);
            recy_old_item_gone_rl = itemView.findViewById(R.id.recy_old_item_gone_rl);
            recy_old_item_gone_rl2 = itemView.findViewById(R.id.recy_old_item_gone_rl2);
        }
    }

    public class MyViewHolder3 extends RecyclerView.ViewHolder {

        public RecyclerView recyclerView;

        public MyViewHolder3(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recy_olditem3_rv);
        }
    }


}
