/*
 * Shows a dropdown list of categories from GzIndexListBean.DataBean.CatListBean, one row per entry
 * showing its name. The constructor configures the window and the caller's indicator image first,
 * then builds a vertical RecyclerView with an inner adapter. Tapping a row posts a sticky
 * GzIndexFilter with the category id and name through EventBus, then dismisses. Highlighting comes
 * from a SparseBooleanArray that setItemChecked updates and the adapter reads on bind, so the
 * selection shows only when a caller marks it.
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
import com.melridex.shuji.xhs.bean.GzIndexListBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 *   选择分类的弹出窗口
 */
public class OneClassPopupWindow extends PopupWindow  {
    /**
     * Inflated from gz_one_class_pop, shared with the floor popup; the RecyclerView is looked up
     * in it by id gocp_rv.
     */
    private View addDeviceView;
    /**
     * 上次选中的Item位置
     */
    private int mLastCheckedPosition = -1;
    private Context context;
    private List<GzIndexListBean.DataBean.CatListBean>  city;
    private String address_new;
    private RecyclerView recycleview;
    /**
     * Holds a checked flag per adapter position; positions never put read as false, so no row
     * starts highlighted.
     */
    private SparseBooleanArray mBooleanArray;
    private Scenerynew1 sceneryAddress;
    /**
     * 图片
     */
    private ImageView fitrate_image_address;
    /**
     * Neither city nor fitrate_image_address may be null, because the constructor's two init calls
     * dereference both.
     */
    public OneClassPopupWindow(Context context, List<GzIndexListBean.DataBean.CatListBean> city,String address_new,ImageView fitrate_image_address) {
        super(context);
        this.context = context;
        this.city  =city;
        this.address_new = address_new;
        this.fitrate_image_address =  fitrate_image_address;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        addDeviceView = layoutInflater.inflate(R.layout.gz_one_class_pop,null);
        // Window setup comes first, and the adapter is created afterwards in initView.
        initSrc(addDeviceView);
        initView( addDeviceView );
    }



    private void initView(View addDeviceView) {
        recycleview = (RecyclerView)addDeviceView.findViewById(R.id.gocp_rv);
        //初始化SparseBooleanArray,默认都为false
        mBooleanArray = new SparseBooleanArray(city.size());
        // The adapter shares the list passed to the constructor rather than holding a separate
        // one.
        sceneryAddress = new Scenerynew1(context, city) ;
        recycleview.setLayoutManager( new LinearLayoutManager( context, LinearLayoutManager.VERTICAL, false)) ;
        recycleview.setAdapter(sceneryAddress);
    }

    //设置属性
    private void initSrc(View addDeviceView) {
        // Sets the caller's indicator image as soon as the popup object is created, whether or not
        // it is shown.
        fitrate_image_address.setImageResource(R.drawable.sanjiao_shang);
        //设置弹出窗体的View
        setContentView(addDeviceView);
        //设置弹出窗体的宽
        setWidth(200);
        //设置弹出窗体的高
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        setFocusable(true);
        // With focus on and outside touch allowed, tapping outside the popup closes it.
        setOutsideTouchable(true);
        update();
        //设置弹出窗体的背景
        setBackgroundDrawable(new ColorDrawable(0x00000022));
        // The background color has alpha 00, so it is invisible.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        //动画
        setAnimationStyle(R.style.PopupAnimation);

    }
    /**
     * Binds each category to a gz_pop_item row; the row count always equals the list size.
     */
    class Scenerynew1 extends RecyclerView.Adapter<Scenerynew1.BorrowViewHolder> {
        private List<GzIndexListBean.DataBean.CatListBean> mBorrowbooklist;
        private Context mContext;

        public Scenerynew1(Context mContext,List<GzIndexListBean.DataBean.CatListBean> mBorrowbooklist) {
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
            // The category name is shown as it is, with no prefix or suffix, unlike the floor
            // popup.
            holder.text_address.setText(mBorrowbooklist.get(position).getName());
            //根据选中状态改变字体颜色
            if (mBooleanArray.get(holder.getAdapterPosition())) {
                holder.text_address.setTextColor(Color.parseColor("#19B0B0"));
            }
            else {
                holder.text_address.setTextColor(Color.parseColor("#333333"));
            }
            // Only the final row hides its divider, so a list of 5 hides gp_view on position 4
            // alone.
            if(position == mBorrowbooklist.size()-1){
                holder.gp_view.setVisibility(View.GONE);
            }else{
                holder.gp_view.setVisibility(View.VISIBLE);
            }
            holder.sgz_item_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GzIndexFilter gzIndexFilter = new GzIndexFilter();
                    // The id is turned into a string by concatenating it with "", so a numeric id
                    // of 12 becomes "12". No all_state is set here, unlike the floor popup.
                    gzIndexFilter.setCat_id(""+mBorrowbooklist.get(position).getId());
                    gzIndexFilter.setCatName(""+mBorrowbooklist.get(position).getName());
                    // Posted as sticky, so a screen that subscribes later still gets the most
                    // recent category filter.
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
            private final TextView text_address;
            private final View gp_view;
            private final LinearLayout sgz_item_ll;

            public BorrowViewHolder(View itemView) {
                super(itemView);
                text_address = (TextView) itemView.findViewById(R.id.text_address);
                gp_view = itemView.findViewById(R.id.gp_view);
                sgz_item_ll = (LinearLayout) itemView.findViewById(R.id.text_layout);
            }
        }
    }
    //选中的标签
    public void setItemChecked(int position) {
        // Selecting the already-checked position changes nothing and skips both refreshes.
        if (mLastCheckedPosition == position) {
            return;
        }
        mBooleanArray.put(position, true);
        // Clears the old position only when one exists. For example, going from 0 to 3 puts 3 true
        // and 0 false, refreshes row 0, refreshes all rows, and stores 3.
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
