/*
 * RecyclerView adapter that lists WalletTxDetailsListBean.DataBean entries in rows inflated from
 * wallet_money_dj_list_item_layout. Each row's holder caches four TextViews once. Binding fills
 * them with the entry's user name, its create_time formatted by DateUtils.timedate, and its money
 * with a minus sign in front.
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

public class WalletMoneyDongJieDeatailListAdapter extends RecyclerView.Adapter<WalletMoneyDongJieDeatailListAdapter.BorrowViewHolder> {
    private List<WalletTxDetailsListBean.DataBean> mBorrowbooklist;
    private Context mContext;

    /**
     * Holds the caller's list by reference, so rows reflect its current contents and size whenever
     * RecyclerView rebinds.
     */
    public WalletMoneyDongJieDeatailListAdapter(Context context, List<WalletTxDetailsListBean.DataBean> list) {
        mBorrowbooklist = list;
        mContext = context;
    }

    @Override
    public BorrowViewHolder onCreateViewHolder(ViewGroup parent, int
            viewType) {
        View item =
                LayoutInflater.from(mContext).inflate(R.layout.wallet_money_dj_list_item_layout, parent, false);
        return new BorrowViewHolder(item);
    }

    @Override
    public void onBindViewHolder(BorrowViewHolder holder, final int
            position) {
        holder.wmli_tv1.setText(mBorrowbooklist.get(position).getUser_name());
        // The displayed text comes entirely from DateUtils.timedate; this adapter does no date
        // handling of its own.
        holder.wmli_tv2.setText(DateUtils.timedate(mBorrowbooklist.get(position).getCreate_time()));
        // The sign is added as text, not by arithmetic, so a money value of 30 is shown as -30.
        holder.wmli_tv3.setText("-" + mBorrowbooklist.get(position).getMoney());
        // The fourth view shows the same signed amount as the third.
        holder.wmli_tv4.setText("-" + mBorrowbooklist.get(position).getMoney());

    }

    @Override
    public int getItemCount() {
        return mBorrowbooklist.size();
    }

    class BorrowViewHolder extends RecyclerView.ViewHolder {
        private final TextView wmli_tv1;
        private final TextView wmli_tv2;
        private final TextView wmli_tv3;
        private final TextView wmli_tv4;

        public BorrowViewHolder(View
                                        borrowView) {
            super(borrowView);
            wmli_tv1 = (TextView) itemView.findViewById(R.id.wmli_tv1);
            wmli_tv2 = (TextView) itemView.findViewById(R.id.wmli_tv2);
            wmli_tv3 = (TextView) itemView.findViewById(R.id.wmli_tv3);
            wmli_tv4 = (TextView) itemView.findViewById(R.id.wmli_tv4);
        }
    }
}
