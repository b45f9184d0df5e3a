/*
 * Builds a RecyclerView list of five fixed function rows, each a label from arrStr with its icon
 * from intDrawable loaded through Glide, plus an optional header view at the top and footer view
 * at the bottom. getItemCount adds one slot for each extra view that is set, and getItemViewType
 * marks position 0 and the last position as header and footer. onBindViewHolder shifts normal
 * positions back by one when a header is present. The header and footer are stored views reused as
 * holder roots rather than inflated.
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

public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_NORMAL = 2;

    private View mHeaderView;
    private View mFooterView;
    Context context;

    /**
     * Parallel to intDrawable: entry i of each array describes the same row, so both must keep the
     * same length and order.
     */
    private String[] arrStr = {"我的地址", "我的帮助", "书籍报备", "用户反馈", "联系客服"};
    private int[] intDrawable = {R.drawable.my_address, R.drawable.myhelp, R.drawable.reportedtothebook, R.drawable.userfeedback_user, R.drawable.my_telephone};

    public MyAdapter(Context context) {
        this.context = context;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // The header always occupies position 0, so the new item is reported there.
        notifyItemInserted(0);
    }

    public View getFooterView() {
        return mFooterView;
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // getItemCount already counts the new footer at this point, so count - 1 is its position;
        // with a header and footer set that is 7 - 1 = 6.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        // With neither extra view set, every position is a normal row.
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }
        if (mHeaderView != null && position == 0) {
            //header
            return TYPE_HEADER;
        }
        if (mFooterView != null && position == getItemCount() - 1) {
            //footer;
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The stored header or footer view itself becomes the holder's root, so its contents come
        // from the caller and nothing is inflated.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new ListHolder(mHeaderView);
        }
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new ListHolder(mFooterView);
        }
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_my_function, parent, false);
        return new ListHolder(layout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Normal rows read arrStr[position - 1] when a header is set, because the header takes
        // position 0. For example, position 1 then shows "我的地址" with my_address.
        if (getItemViewType(position) == TYPE_NORMAL) {
            if (holder instanceof ListHolder) {
                int index = mHeaderView == null ? position : position - 1;
                ((ListHolder) holder).mFun_tv.setText(arrStr[index]);
                Glide.with(context).load(intDrawable[index]).into(((ListHolder) holder).mFun_iv);
                return;
            }
            return;
        } else if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
    }


    /**
     * Five rows plus one per extra view that is set: 5 with none, 6 with one, 7 with both.
     */
    @Override
    public int getItemCount() {
        //    将第一列和最后一列 设置view 不给他设置点击事件
        if (mHeaderView == null && mFooterView == null) {
            return arrStr.length;
        } else if (mHeaderView == null && mFooterView != null) {
            return arrStr.length + 1;
        } else if (mHeaderView != null && mFooterView == null) {
            return arrStr.length + 1;
        }
        return arrStr.length + 2;
    }

    class ListHolder extends RecyclerView.ViewHolder {

        ImageView mFun_iv;
        TextView mFun_tv;

        public ListHolder(View itemView) {
            super(itemView);
            // Header and footer holders skip the view lookups and leave mFun_iv and mFun_tv null,
            // so only normal rows may touch those fields.
            if (itemView == mHeaderView) {
                return;
            }
            if (itemView == mFooterView) {
                return;
            }
            mFun_iv = (ImageView) itemView.findViewById(R.id.myfragment_function_iv);
            mFun_tv = (TextView) itemView.findViewById(R.id.myfragment_function_tv);
        }
    }
}
