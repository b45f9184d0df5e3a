/*
 * RecyclerView adapter that shows one row per YaJinBean.DataBean in the caller's list, inflating
 * wallet_money_list_item_layout for each new row. BorrowViewHolder looks up the row's four
 * TextViews once, when the row is created. After that, onBindViewHolder only sets text on them for
 * whichever position RecyclerView asks for.
 */
package com.melridex.shuji.xhs.adapter.walletadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melridex.shuji.R;
import com.melridex.shuji.xhs.bean.YaJinBean;

import java.util.List;

public class WalletMoneyDeatailListAdapter extends RecyclerView.Adapter<WalletMoneyDeatailListAdapter.BorrowViewHolder> {
    private List<YaJinBean.DataBean> mBorrowbooklist;
    private Context mContext;

    /**
     * Keeps the list reference without copying it, so later changes to that list appear once the
     * caller notifies the adapter.
     */
    public WalletMoneyDeatailListAdapter(Context context, List<YaJinBean.DataBean> list) {
        mBorrowbooklist = list;
        mContext = context;
    }

    @Override
    public BorrowViewHolder onCreateViewHolder(ViewGroup parent, int
            viewType) {
        View item =
                LayoutInflater.from(mContext).inflate(R.layout.wallet_money_list_item_layout, parent, false);
        return new BorrowViewHolder(item);
    }

    @Override
    public void onBindViewHolder(BorrowViewHolder holder, final int
            position) {
        holder.wmli_tv1.setText(mBorrowbooklist.get(position).getUser_nickname());
        // Joining the value to an empty string turns it into a String whatever its type, so the
        // CharSequence overload of setText is used.
        holder.wmli_tv2.setText("" + mBorrowbooklist.get(position).getUser_money());
        // The third and fourth views both receive the user type.
        holder.wmli_tv3.setText(mBorrowbooklist.get(position).getUser_type());
        holder.wmli_tv4.setText(mBorrowbooklist.get(position).getUser_type());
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
