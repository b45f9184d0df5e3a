/*
 * Shows one coupon repeated as many times as its count says. Every row displays the name and
 * validity span of the first bean in the list, with the selection button hidden. getItemCount
 * parses the first bean's num, so the list needs at least one element whose num is numeric before
 * RecyclerView asks for the count.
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

public class CouponActivityAdapter2 extends RecyclerView.Adapter<CouponActivityAdapter2.CouponViewHolder> {

    private Context mContext;
    private List<CouponListBean.DataBean> mCouponListBean;
    int num;

    public CouponActivityAdapter2(Context context, List<CouponListBean.DataBean> couponListBean) {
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

        // position is not used here, so every row is bound from element 0.
        holder.mName2.setText(mCouponListBean.get(0).getCoupon_name());
        String strTime = TimeUtils.getStrTime(Integer.parseInt(mCouponListBean.get(0).getCreate_time()));
        String strTime1 = TimeUtils.getStrTime(Integer.parseInt(mCouponListBean.get(0).getExpire_time()));
        holder.mTime.setText(strTime+"至"+strTime1+"到期");
        holder.mCheckBox.setVisibility(View.GONE);


    }


    @Override
    public int getItemCount() {
        // The count is size plus num minus one: with a single bean whose num is "3", this gives 1
        // + 3 - 1 = 3 rows. num is parsed again on each call, and an empty list throws
        // IndexOutOfBoundsException at get(0).
        num = Integer.parseInt(mCouponListBean.get(0).getNum());
        return mCouponListBean.size()+num-1;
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
