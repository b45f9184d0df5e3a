/*
 * Lists package reviews as rows inflated from sm_book_pl_item, one row per
 * TaocanDetailBean.DataBean.EvaBean entry. BorrowViewHolder caches the round avatar and three text
 * views. onBindViewHolder loads the avatar with the Glide wrapper, writes the nickname and the
 * review text prefixed with "评价：", and runs create_time through DateUtils.time before showing it.
 * The list passed to the constructor is kept by reference and sizes the list.
 */
package com.melridex.shuji.xhs.adapter.setmealadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.library.utils.glideutils.imageutils.ImageUtilsManager;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.bean.taocan.TaocanDetailBean;
import com.melridex.shuji.xhs.utils.DateUtils;
import com.melridex.shuji.xhs.view.CircleImageView;

import java.util.List;

public class SmBookPlAdapter extends RecyclerView.Adapter<SmBookPlAdapter.BorrowViewHolder> {
    
    private Context mContext;
    private List<TaocanDetailBean.DataBean.EvaBean> bookBeanList;
    
    /**
     * Both arguments are stored as given; the list must be non-null for getItemCount to work.
     */
    public SmBookPlAdapter(Context mContext, List<TaocanDetailBean.DataBean.EvaBean> bookBeanList) {
        this.mContext = mContext;
        this.bookBeanList = bookBeanList;
    }
    
    @Override
    public BorrowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against parent without attaching, so the row gets layout params from the
        // RecyclerView while the RecyclerView adds it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.sm_book_pl_item, parent, false);
        return new BorrowViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(BorrowViewHolder holder, int position) {
        //设置头像
        ImageUtilsManager.getGlideUtils(ImageUtilsManager.Type.GLIDE).display(holder.sbp_iv, bookBeanList.get(position).getUserimg());
        //设置用户昵称
        holder.sbp_name_tv.setText(bookBeanList.get(position).getUser_nickname());
        //设置评论内容
        holder.sbp_pl_content_tv.setText("评价：" + bookBeanList.get(position).getUser_content());
        //评论时间
        holder.sbp_pl_time_tv.setText(DateUtils.time(bookBeanList.get(position).getCreate_time()));
    }
    
    @Override
    public int getItemCount() {
        // Reads the list's size directly, so an empty list shows no rows and a null list throws.
        return bookBeanList.size();
    }
    
    /**
     * Holds the avatar and three text views of one review row, found by id once when the holder is
     * created.
     */
    class BorrowViewHolder extends RecyclerView.ViewHolder {
        private final CircleImageView sbp_iv;
        private final TextView sbp_name_tv;
        private final TextView sbp_pl_content_tv;
        private final TextView sbp_pl_time_tv;
        
        public BorrowViewHolder(View view) {
            super(view);
            sbp_iv = view.findViewById(R.id.sbp_iv);
            sbp_name_tv = view.findViewById(R.id.sbp_name_tv);
            sbp_pl_content_tv = view.findViewById(R.id.sbp_pl_content_tv);
            sbp_pl_time_tv = view.findViewById(R.id.sbp_pl_time_tv);
        }
    }
}
