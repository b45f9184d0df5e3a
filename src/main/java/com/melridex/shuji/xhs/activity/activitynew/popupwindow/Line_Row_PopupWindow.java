/*
 * Shows a dropdown list of floors, one row per GzIndexLineData, each labelled "第N层". The
 * constructor first configures the window and the caller's indicator image, then builds the
 * RecyclerView and its adapter. Tapping a row posts a sticky GzIndexFilter through EventBus and
 * dismisses the window. Row highlight state sits in a SparseBooleanArray that setItemChecked
 * writes and onBindViewHolder reads, so callers mark the selection through setItemChecked.
 */
package com.melridex.shuji.xhs.activity.activitynew.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melridex.shuji.R;
import com.melridex.shuji.xhs.bean.GzIndexFilter;
import com.melridex.shuji.xhs.bean.GzIndexLineData;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择第几层的弹出窗口
 */
public class Line_Row_PopupWindow extends PopupWindow {
    /**
     * Inflated from gz_one_class_pop, the same layout the category popup uses; it must contain
     * gocp_rv.
     */
    private View addDeviceView;
    /**
     * 上次选中的Item位置
     */
    private int mLastCheckedPosition = -1;
    private Context context;
    private List<GzIndexLineData> city;
    private String address_new;
    private RecyclerView recycleview;
    /**
     * Maps an adapter position to its checked flag; a key that was never put reads as false.
     */
    private SparseBooleanArray mBooleanArray;
    private Scenerynew1 sceneryAddress;
    /**
     * 图片
     */
    private ImageView fitrate_image_address;

    /**
     * city and fitrate_image_address must be non-null: initSrc sets the image and initView calls
     * city.size().
     */
    public Line_Row_PopupWindow(Context context, List<GzIndexLineData> city, String address_new, ImageView fitrate_image_address) {
        super(context);
        this.context = context;
        this.city = city;
        this.address_new = address_new;
        this.fitrate_image_address = fitrate_image_address;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        addDeviceView = layoutInflater.inflate(R.layout.gz_one_class_pop, null);
        // initSrc runs before initView, so the window is configured before the list and adapter
        // exist.
        initSrc(addDeviceView);
        initView(addDeviceView);
    }


    private void initView(View addDeviceView) {
        recycleview = (RecyclerView) addDeviceView.findViewById(R.id.gocp_rv);
        //初始化SparseBooleanArray,默认都为false
        mBooleanArray = new SparseBooleanArray(city.size());
        // The adapter keeps the caller's list reference, so later changes to that list show after
        // a notify call.
        sceneryAddress = new Scenerynew1(context, city);
        recycleview.setLayoutManager(new LinearLayoutManager(context));
        recycleview.setAdapter(sceneryAddress);
    }

    //设置属性
    private void initSrc(View addDeviceView) {
        // The indicator image is changed when the popup is constructed, not when it is shown, and
        // nothing in this class changes it on dismiss.
        fitrate_image_address.setImageResource(R.drawable.sanjiao_shang);
        //设置弹出窗体的View
        setContentView(addDeviceView);
        //设置弹出窗体的宽
        setWidth(200);
        //设置弹出窗体的高
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        setFocusable(true);
        // Together with setFocusable(true), a touch outside the window dismisses it.
        setOutsideTouchable(true);
        update();
        //设置弹出窗体的背景
        setBackgroundDrawable(new ColorDrawable(0x00000022));
        // The ColorDrawable set above has an alpha byte of 00, so the background is fully
        // transparent.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        //动画
        setAnimationStyle(R.style.PopupAnimation);

    }

    class Scenerynew1 extends RecyclerView.Adapter<Scenerynew1.BorrowViewHolder> {
        private List<GzIndexLineData> mBorrowbooklist;
        private Context mContext;

        public Scenerynew1(Context mContext, List<GzIndexLineData> mBorrowbooklist) {
            this.mBorrowbooklist = mBorrowbooklist;
            this.mContext = mContext;
        }

        @Override
        public BorrowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View layoutView = LayoutInflater.from(mContext).inflate(R.layout.gz_pop_item, parent, false);
            BorrowViewHolder viewHolder = new BorrowViewHolder(layoutView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(BorrowViewHolder holder, final int position) {
            // The label wraps line_data, so a line_data of 3 shows as "第3层".
            holder.text_address.setText("第" + mBorrowbooklist.get(position).getLine_data() + "层");
            //根据选中状态改变字体颜色
            if (mBooleanArray.get(holder.getAdapterPosition())) {
                holder.text_address.setTextColor(Color.parseColor("#19B0B0"));
            } else {
                holder.text_address.setTextColor(Color.parseColor("#333333"));
            }
            // The divider is hidden only on the last row; with 4 floors, only position 3 loses its
            // gp_view.
            if (position == mBorrowbooklist.size() - 1) {
                holder.gp_view.setVisibility(View.GONE);
            } else {
                holder.gp_view.setVisibility(View.VISIBLE);
            }
            // The listener captures the position from bind time and reads the row from the list at
            // click time.
            holder.sgz_item_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GzIndexFilter gzIndexFilter = new GzIndexFilter();
                    // The filter carries the floor as both an id string and a display name, and
                    // setAll_state is set to "3" on every floor pick.
                    gzIndexFilter.setLine_id(""+mBorrowbooklist.get(position).getLine_data());
                    gzIndexFilter.setLineName("第"+mBorrowbooklist.get(position).getLine_data()+"层");
                    gzIndexFilter.setAll_state("3");
                    // Sticky posting keeps this filter in EventBus, so a subscriber that registers
                    // after the post still receives it.
                    EventBus.getDefault().postSticky(gzIndexFilter);
                    dismiss();
                }
            });

        }

        @Override
        public int getItemCount() {
            return mBorrowbooklist.size();
        }

        class BorrowViewHolder extends RecyclerView.ViewHolder {
            private final View gp_view;
            private final TextView text_address;
            private final LinearLayout sgz_item_ll;

            public BorrowViewHolder(View itemView) {
                super(itemView);
                gp_view = itemView.findViewById(R.id.gp_view);
                text_address = (TextView) itemView.findViewById(R.id.text_address);
                sgz_item_ll = (LinearLayout) itemView.findViewById(R.id.text_layout);
            }
        }
    }

    //选中的标签
    public void setItemChecked(int position) {
        // Repeating the current selection returns early, with no array change and no refresh.
        if (mLastCheckedPosition == position) {
            return;
        }
        mBooleanArray.put(position, true);
        // -1 means nothing was checked before. For example, with 2 checked, setItemChecked(5) sets
        // key 5 true, sets key 2 false, refreshes row 2 and then every row, and records 5.
        if (mLastCheckedPosition > -1) {
            mBooleanArray.put(mLastCheckedPosition, false);
            //刷新上次选中的Item
            sceneryAddress.notifyItemChanged(mLastCheckedPosition);
        }
        //更新数值，刷新Item
        sceneryAddress.notifyDataSetChanged();
        //最新的modal有了，lastchecked就变成现在的了
        mLastCheckedPosition = position;
    }
}
