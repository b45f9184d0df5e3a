/*
 * RecyclerView adapter that lists WalletTxDetailsListBean.DataBean entries with
 * tx_detail_item_layout, one row per entry. It binds the same fields as
 * WalletMoneyDongJieDeatailListAdapter: name, time through DateUtils.timedate, and money with a
 * leading minus. It uses three TextViews instead of four.
 */
package com.melridex.shuji.xhs.adapter.walletadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melridex.shuji.R;
import com.melridex.shuji.xhs.bean.WalletTxDetailsListBean;
import com.melridex.shuji.xhs.utils.DateUtils;

import java.util.List;

public class WalletTxDeatailListAdapter extends RecyclerView.Adapter<WalletTxDeatailListAdapter.BorrowViewHolder> {
    private List<WalletTxDetailsListBean.DataBean> mBorrowbooklist;
    private Context mContext;

    /**
     * Holds the caller's list by reference, and getItemCount reads its size on every call, so an
     * empty list yields no rows.
     */
    public WalletTxDeatailListAdapter(Context context, List<WalletTxDetailsListBean.DataBean> list) {
        mBorrowbooklist = list;
        mContext = context;
    }

    @Override
    public BorrowViewHolder onCreateViewHolder(ViewGroup parent, int
            viewType) {
        // Passing the parent with attachToRoot false gives the row its layout params from the
        // RecyclerView without adding it here; RecyclerView attaches it itself.
        View item =
                LayoutInflater.from(mContext).inflate(R.layout.tx_detail_item_layout, parent, false);
        return new BorrowViewHolder(item);
    }

    @Override
    public void onBindViewHolder(BorrowViewHolder holder, final int
            position) {
        holder.tx_d_list_name_tv.setText(mBorrowbooklist.get(position).getUser_name());
        holder.tx_d_list_time_tv.setText(DateUtils.timedate(mBorrowbooklist.get(position).getCreate_time()));
        // The minus sign comes from string concatenation, so a money value of 8 is shown as -8.
        holder.tx_d_list_money_tv.setText("-" + mBorrowbooklist.get(position).getMoney());
    }

    @Override
    public int getItemCount() {
        return mBorrowbooklist.size();
    }

    class BorrowViewHolder extends RecyclerView.ViewHolder {
        private final TextView tx_d_list_name_tv;
        private final TextView tx_d_list_time_tv;
        private final TextView tx_d_list_money_tv;

        public BorrowViewHolder(View
                                        borrowView) {
            super(borrowView);
            tx_d_list_name_tv = (TextView) itemView.findViewById(R.id.tx_d_list_name_tv);
            tx_d_list_time_tv = (TextView) itemView.findViewById(R.id.tx_d_list_time_tv);
            tx_d_list_money_tv = (TextView) itemView.findViewById(R.id.tx_d_list_money_tv);
        }
    }
}
