/*
 * Lists book comments as rows inflated from sm_book_pl_item, one row per
 * BookDetails.DataBean.EvaBean entry. BorrowViewHolder caches a round avatar view and three text
 * views; onBindViewHolder loads the avatar through the Glide wrapper and copies the nickname,
 * comment text and creation time from the entry unchanged. The row count is the size of the list
 * passed to the constructor, which is kept by reference.
 */
package com.melridex.shuji.xhs.adapter.setmealadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.library.utils.glideutils.imageutils.ImageUtilsManager;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.bean.BookDetails;
import com.melridex.shuji.xhs.view.CircleImageView;

import java.util.List;

public class BookPlAdapter extends RecyclerView.Adapter<BookPlAdapter.BorrowViewHolder> {
    
    private Context mContext;
    private List<BookDetails.DataBean.EvaBean> bookBeanList;
    
    public BookPlAdapter(Context mContext, List<BookDetails.DataBean.EvaBean> bookBeanList) {
        this.mContext = mContext;
        this.bookBeanList = bookBeanList;
    }
    
    @Override
    public BorrowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the row view is returned unattached and the RecyclerView
        // attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sm_book_pl_item, null);
        return new BorrowViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(BorrowViewHolder holder, int position) {
        // Writes each bound position to the log at error level, under the tag shown.
        Log.e("###-333---",position+"");
        //设置头像
        ImageUtilsManager.getGlideUtils(ImageUtilsManager.Type.GLIDE).display(holder.sbp_iv, bookBeanList.get(position).getUserimg());
        //设置用户昵称
        if (bookBeanList.get(position).getUser_nickname() != null){
            // The nickname is set only when it is non-null; with a null nickname this line is
            // skipped and the text view is left as it was.
            holder.sbp_name_tv.setText(bookBeanList.get(position).getUser_nickname().toString());
        }
        //设置评论内容
        holder.sbp_pl_content_tv.setText( bookBeanList.get(position).getUser_content());
        //评论时间
        holder.sbp_pl_time_tv.setText(bookBeanList.get(position).getCreate_time());
    }
    
    @Override
    public int getItemCount() {
        // Calls size() on the list directly, so the constructor must be given a non-null list.
        return bookBeanList.size();
    }
    
    /**
     * Caches the avatar and the three text views of one comment row so binding does not search the
     * layout again.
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
