/*
 * Lists the messages held in a MyMessageBean, one row per element of its data list, showing each
 * message's text and its create_time formatted by TimeUtils.getStrTime2.
 */
package com.melridex.shuji.xhs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.library.utils.TimeUtils;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.bean.MyMessageBean;

public class MyMessageActivityAdapter extends RecyclerView.Adapter<MyMessageActivityAdapter.MyMessageViewHolder> {

    private Context mContext;

    /**
     * The bean is held by reference and its data list is read on every call, so the caller must
     * notify the adapter after changing that list.
     */
    private MyMessageBean mMyMessageBean;

    public MyMessageActivityAdapter(Context context, MyMessageBean myMessageBean) {
        mContext = context;

        mMyMessageBean = myMessageBean;
    }

    @Override
    public MyMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_activity_mymessage, parent, false);
        return new MyMessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyMessageViewHolder holder, int position) {
        holder.mMsg.setText(mMyMessageBean.data.get(position).message);

        //时间戳转换成字符串
        String time = String.valueOf(mMyMessageBean.data.get(position).create_time);
        // create_time is turned into a String first because getStrTime2 takes the timestamp as
        // text.
        String strTime2 = TimeUtils.getStrTime2(time);
        holder.time.setText(strTime2);
    }

    @Override
    public int getItemCount() {
        return mMyMessageBean.data.size();
    }

    class MyMessageViewHolder extends RecyclerView.ViewHolder {

        private final TextView mMsg;
        private final TextView time;

        public MyMessageViewHolder(View itemView) {
            super(itemView);
            mMsg = itemView.findViewById(R.id.mymessage_msg);
            time = itemView.findViewById(R.id.mymessage_time);
        }
    }
}
