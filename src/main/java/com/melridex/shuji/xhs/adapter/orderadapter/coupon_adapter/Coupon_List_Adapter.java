/*
 * Lists the coupons of a pending-payment order, and each row shows the coupon name, a validity
 * range and a checked or unchecked image. Before storing the list, the constructor marks as
 * selected each coupon whose index appears in s_data, which changes the caller's beans. A row tap
 * passes the bound position and the whole list to the listener registered through
 * setOnItemClickListener.
 */
package com.melridex.shuji.xhs.adapter.orderadapter.coupon_adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.library.utils.TimeUtils;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.bean.order.OfoWaitPayBean;

import java.util.ArrayList;
import java.util.List;

public class Coupon_List_Adapter extends RecyclerView.Adapter<Coupon_List_Adapter.CateHolder> {
    private Context mContext;
    /**
     * Holds the selection state of the row bound most recently and is reused for each row.
     */
    private boolean isSelect;
    private List<OfoWaitPayBean.DataBean.CouponBean> mCouponListBean;
    /**
     * These are coupon indices to preselect. When it is null or empty, no flags are changed, and
     * the constructor never clears a flag that is already set.
     */
    private ArrayList<Integer> s_data;
    private String money;
    private OnItemClickListener mOnItemClickListener;

    public Coupon_List_Adapter(Context mContext, List<OfoWaitPayBean.DataBean.CouponBean> mCouponListBean, ArrayList<Integer> s_data) {
        this.mContext = mContext;
        this.s_data = s_data;
        for (int i = 0; i < mCouponListBean.size(); i++) {
            if (this.s_data != null) {
                if (this.s_data.size() != 0) {
                    for (int j = 0; j < this.s_data.size(); j++) {
                        Log.e("s_data", "" + s_data.get(j));
                        // Comparing an Integer with an int unboxes the Integer, so values are
                        // compared. For example, s_data [0, 2] marks coupons 0 and 2, and break
                        // stops the search at the first match.
                        if (this.s_data.get(j) == i) {
                            mCouponListBean.get(i).setSelect(true);
                            break;
                        }
                    }
                }
            }
        }
        this.mCouponListBean = mCouponListBean;
    }
    @Override
    public CateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.coupon_bottom_item,parent,false);
        CateHolder hodler = new CateHolder(view);
        return hodler;
    }
    @Override
    public void onBindViewHolder(CateHolder holder, final int position) {
        // Type "2" and every other type get the same view setup below.
        String type = mCouponListBean.get(position).getType();
        Log.e("@@@66666",mCouponListBean.get(position).getSelect()+"-------"+position);
        if("2".equals(type)){
            holder.cbi_pay_ll.setVisibility(View.VISIBLE);
            holder.mCheckBox.setVisibility(View.VISIBLE);
            holder.cbi_wallet_ll.setVisibility(View.GONE);
            holder.mName.setText(mCouponListBean.get(position).getCoupon_name());
            // The times are strings parsed with Integer.parseInt. A null or non-numeric value
            // throws NumberFormatException during binding. The row text takes the form "t1至t2到期".
            String t1 = TimeUtils.getStrTime(Integer.parseInt(mCouponListBean.get(position).getCreate_time()));
            String t2 = TimeUtils.getStrTime(Integer.parseInt(mCouponListBean.get(position).getExpire_time()));
            holder.mTime.setText(t1+"至"+t2+"到期");
            isSelect=mCouponListBean.get(position).getSelect();
            // The image comes from the bean's select flag, so selecting means updating the bean
            // and rebinding the row.
            if(isSelect) {
                holder.mCheckBox.setImageDrawable(mContext.getResources().getDrawable(R.drawable.coupon_xuanzhong));
            } else {
                holder.mCheckBox.setImageDrawable(mContext.getResources().getDrawable(R.drawable.coupon_weixuan));
            }
        }else{
            holder.cbi_pay_ll.setVisibility(View.VISIBLE);
            holder.mCheckBox.setVisibility(View.VISIBLE);
            holder.cbi_wallet_ll.setVisibility(View.GONE);
            holder.mName.setText(mCouponListBean.get(position).getCoupon_name());
            String t1 = TimeUtils.getStrTime(Integer.parseInt(mCouponListBean.get(position).getCreate_time()));
            String t2 = TimeUtils.getStrTime(Integer.parseInt(mCouponListBean.get(position).getExpire_time()));
            holder.mTime.setText(t1+"至"+t2+"到期");
            isSelect=mCouponListBean.get(position).getSelect();
            if(isSelect) {
                holder.mCheckBox.setImageDrawable(mContext.getResources().getDrawable(R.drawable.coupon_xuanzhong));
            } else {
                holder.mCheckBox.setImageDrawable(mContext.getResources().getDrawable(R.drawable.coupon_weixuan));
            }
        }
        // The listener keeps the position from bind time. A setOnItemClickListener call must
        // happen before any tap, otherwise the tap throws NullPointerException.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              mOnItemClickListener.onItemClickListener(position,mCouponListBean);
            }
        });
       }

       public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener=onItemClickListener;
       }

    @Override
    public int getItemCount() {
        // Returns 0 when the list is null.
        return mCouponListBean!=null? mCouponListBean.size():0;
    }

    public interface  OnItemClickListener{
        public  void onItemClickListener(int position,List<OfoWaitPayBean.DataBean.CouponBean> mCouponListBean);
    }

    /**
     * Caches the views of the coupon_bottom_item layout. The wallet and pay layouts toggle which
     * section of the row is visible.
     */
    class CateHolder extends RecyclerView.ViewHolder{
        private final  TextView mTime;
        private final TextView mName;
        private final TextView mMoney;
        private LinearLayout cbi_wallet_ll, cbi_pay_ll;
        private ImageView mCheckBox;

        public CateHolder(View view) {
            super(view);
            this.mTime=(TextView)view.findViewById(R.id.cbi_time_tv);
            this.mName=(TextView)view.findViewById(R.id.cbi_name_tv);
            this.mMoney=(TextView)view.findViewById(R.id.cbi_money_tv);
            this.mCheckBox=(ImageView)view.findViewById(R.id.select_checkbox);
            cbi_wallet_ll = (LinearLayout)view.findViewById(R.id.cbi_wallet_coupon_ll);
            cbi_pay_ll = (LinearLayout)view.findViewById(R.id.cbi_pay_coupon_ll);

        }
    }
 }
