/*
 * Shows coupons as selectable rows. Each bind writes the coupon name and a validity span built
 * from the create and expire timestamps, then draws a checked or default button based on the
 * bean's select flag. Taps are forwarded, together with the row's current adapter position and the
 * whole list, to the listener registered through setOnItemClickListener. The adapter never changes
 * select flags itself, so a new selection only appears after the beans change and the row is bound
 * again.
 */
package com.melridex.shuji.xhs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.library.utils.TimeUtils;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.bean.CouponListBean;

import java.util.List;

public class CouponActivityAdapter extends RecyclerView.Adapter<CouponActivityAdapter.CouponViewHolder> {

    private Context mContext;
    private List<CouponListBean.DataBean> mCouponListBean;
    private OnItemClickListener mOnItemClickListener;
    private String name;
    int num;
    int num2;
    private String time1,time2;
    private boolean isSelect;


    public CouponActivityAdapter(Context context, List<CouponListBean.DataBean> couponListBean) {
        this.mContext = context;
        this.mCouponListBean = couponListBean;

    }


    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_activity_coupon, parent, false);
        return new CouponViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final CouponViewHolder holder, final int position) {

        // name, time1, time2 and isSelect are adapter fields overwritten on every bind, so their
        // values only mean anything within the current call.
        name = mCouponListBean.get(position).getCoupon_name();
        time1 = mCouponListBean.get(position).getCreate_time();
        time2 = mCouponListBean.get(position).getExpire_time();
        isSelect = mCouponListBean.get(position).getSelect();



        holder.mName2.setText(name);
        // Timestamps arrive as strings and go through Integer.parseInt. A null value, a
        // non-numeric value, or one above 2147483647 throws NumberFormatException before
        // TimeUtils.getStrTime formats it.
        String strTime = TimeUtils.getStrTime(Integer.parseInt(time1));
        String strTime1 = TimeUtils.getStrTime(Integer.parseInt(time2));
        holder.mTime.setText(strTime+"至"+strTime1+"到期");
        // Visibility is set on every bind and the image is set in both branches, so a recycled row
        // never keeps a previous item's checkbox state.
        holder.mCheckBox.setVisibility(View.VISIBLE);
        if(isSelect)
        {
            holder.mCheckBox.setImageResource(R.drawable.checkbutton);
        }else {
            holder.mCheckBox.setImageResource(R.drawable.defaultbutton);
        }
        //点击每一个Item的实现
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition keeps the index current if items move after binding, and it
                // can pass -1 during layout changes. setOnItemClickListener must have been called
                // before any tap, or this line throws a NullPointerException.
                mOnItemClickListener.onItemClickListener(holder.getAdapterPosition(),mCouponListBean);
            }
        });

    }

    public void setAddSize(){

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {

        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

        public void onItemClickListener(int position,List<CouponListBean.DataBean> mCouponListBean);

    }

    @Override
    public int getItemCount() {
        // A null list makes this throw; there is no guard.
        return mCouponListBean.size();
    }

    class CouponViewHolder extends RecyclerView.ViewHolder{
        private final TextView mName;
        private final TextView mName2;
        private final TextView mTime;
        private final ImageView mCheckBox;

        public CouponViewHolder(View view) {
            super(view);
            mName = (TextView) view.findViewById(R.id.coupon_name_tv);
            mName2 = (TextView) view.findViewById(R.id.coupon_name_tv_2);
            mTime = (TextView) view.findViewById(R.id.coupon_time);
            mCheckBox = (ImageView) view.findViewById(R.id.select_checkbox);

        }
    }
}
