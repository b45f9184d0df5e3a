/*
 * Displays coupons in the wallet variant of the coupon_bottom_item layout. Each bind hides the
 * payment section and the selection button, shows the wallet section, and fills in the coupon name
 * plus a validity span made from DateUtils.timesTwo of the create and expire times. No click
 * handling is attached, so the rows only display data.
 */
package com.melridex.shuji.xhs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melridex.shuji.R;
import com.melridex.shuji.xhs.bean.CouponListBean;
import com.melridex.shuji.xhs.utils.DateUtils;

import java.util.List;

public class CouponActivityAdapter3 extends RecyclerView.Adapter<CouponActivityAdapter3.CouponViewHolder> {

    private Context mContext;
    private List<CouponListBean.DataBean> mCouponListBean;
    private String my_create_time, my_expire_time;
    private int num;

    public CouponActivityAdapter3(Context context, List<CouponListBean.DataBean> couponListBean) {
        this.mContext = context;
        this.mCouponListBean = couponListBean;
    }

    //创建Item的布局
    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because the root passed to inflate is null, the layout_width and layout_height of the
        // row's root are not turned into layout params. RecyclerView supplies its defaults
        // instead.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_bottom_item, null);
        return new CouponViewHolder(view);

    }


    @Override
    public void onBindViewHolder(final CouponViewHolder holder, final int position) {

        // Visibility is set on every bind so that recycled rows always end up in the same state,
        // whatever they showed before.
        holder.cbi_pay_ll.setVisibility(View.GONE);
        holder.cbi_wallet_ll.setVisibility(View.VISIBLE);
        holder.mCheckBox.setVisibility(View.GONE);
        String type = mCouponListBean.get(position).getType();
        // Logs the select flag and the position at error level on every bind.
        Log.e("@@@66666", mCouponListBean.get(position).getSelect() + "-------" + position);
        // Type "2" and every other type are bound the same way: the name plus the span formatted
        // from create and expire times.
        if("2".equals(type))
        {
            holder.mName.setText(mCouponListBean.get(position).getCoupon_name());

            holder.mTime.setText(DateUtils.timesTwo(mCouponListBean.get(position).getCreate_time()) + "至" + DateUtils.timesTwo(mCouponListBean.get(position).getExpire_time()) + "到期");
            holder.mCheckBox.setVisibility(View.GONE);

        }else {
            holder.mName.setText(mCouponListBean.get(position).getCoupon_name());
            holder.mName.setText(mCouponListBean.get(position).getCoupon_name());
            holder.mTime.setText(DateUtils.timesTwo(mCouponListBean.get(position).getCreate_time()) + "至" + DateUtils.timesTwo(mCouponListBean.get(position).getExpire_time()) + "到期");
            holder.mCheckBox.setVisibility(View.GONE);

        }

        holder.mCheckBox.setVisibility(View.GONE);


    }


    @Override
    public int getItemCount() {
        // Returning 0 for a null list lets the adapter exist before any data arrives.
        return mCouponListBean != null ? mCouponListBean.size() : 0;
    }


    /**
     * mMoney and the two section layouts are found by id in coupon_bottom_item. Binding calls
     * setVisibility on mCheckBox, so select_checkbox has to be present in that layout.
     */
    class CouponViewHolder extends RecyclerView.ViewHolder {
        private final TextView mName;
        private final TextView mTime;
        private final TextView mMoney;
        private ImageView mCheckBox;
        private LinearLayout cbi_wallet_ll, cbi_pay_ll;

        public CouponViewHolder(View view) {
            super(view);

            mTime = (TextView) view.findViewById(R.id.cbi_time_tv1);
            mName = (TextView) view.findViewById(R.id.cbi_name_tv1);
            mMoney = (TextView) view.findViewById(R.id.cbi_money_tv1);
            mCheckBox = (ImageView) view.findViewById(R.id.select_checkbox);
            cbi_wallet_ll = (LinearLayout) view.findViewById(R.id.cbi_wallet_coupon_ll);
            cbi_pay_ll = (LinearLayout) view.findViewById(R.id.cbi_pay_coupon_ll);
        }
    }
}
