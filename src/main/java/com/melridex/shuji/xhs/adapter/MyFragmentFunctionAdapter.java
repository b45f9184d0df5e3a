/*
 * Shows seven fixed function rows in a RecyclerView, each binding the label at its position from
 * arrStr and the icon at the same position from intDrawable through Glide; no click handling is
 * attached here.
 */
package com.melridex.shuji.xhs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melridex.shuji.R;

public class MyFragmentFunctionAdapter extends RecyclerView.Adapter<MyFragmentFunctionAdapter.MyFunctionHolder> {

    /**
     * Parallel to intDrawable, and getItemCount uses this array's length, so both arrays must stay
     * at seven entries in the same order or binding goes out of bounds.
     */
    private String[] arrStr = {"我的钱包", "我的地址", "我的帮助", "书籍报备", "用户反馈", "联系客服", "推广分成"};
    private int[] intDrawable = {R.drawable.my_wallet, R.drawable.my_address, R.drawable.myhelp, R.drawable.reportedtothebook, R.drawable.userfeedback, R.drawable.my_telephone, R.drawable.my_icon_generalize};

    private Context mContext;

    public MyFragmentFunctionAdapter(Context context) {
        mContext = context;
    }

    @Override
    public MyFunctionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false keeps the parent's layout params while letting
        // RecyclerView attach the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_fragment_my_function, parent, false);
        return new MyFunctionHolder(view);
    }

    @Override
    public void onBindViewHolder(MyFunctionHolder holder, int position) {


        holder.mFun_tv.setText(arrStr[position]);
        Glide.with(mContext).load(intDrawable[position]).into(holder.mFun_iv);
    }

    @Override
    public int getItemCount() {
        return arrStr.length;
    }

    class MyFunctionHolder extends RecyclerView.ViewHolder {

        private final ImageView mFun_iv;
        private final TextView mFun_tv;

        public MyFunctionHolder(View itemView) {
            super(itemView);

            mFun_iv = itemView.findViewById(R.id.myfragment_function_iv);
            mFun_tv = itemView.findViewById(R.id.myfragment_function_tv);
        }
    }
}
