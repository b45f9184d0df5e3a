/*
 * Lists the books in an online order, each row showing the title and an author line, and opens the
 * book detail screen for the tapped book. Only the book id changes from tap to tap. The other
 * extras are fixed values that select the normal detail mode and leave the borrow, return, a_id
 * and timestamp fields empty.
 */
package com.melridex.shuji.xhs.adapter.orderadapter.order_detail_viewtype_adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.activitynew.BookOrderActivity;
import com.melridex.shuji.xhs.bean.order.OLoJhDetailBean;

import java.util.List;

public class RecyItemDetailAdapter3 extends RecyclerView.Adapter<RecyItemDetailAdapter3.CateHolder> {

    private Context mContext;
    private List<OLoJhDetailBean.DataBean.BookBean> data;

    public RecyItemDetailAdapter3(Context mContext, List<OLoJhDetailBean.DataBean.BookBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public RecyItemDetailAdapter3.CateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.order_line_detail_item3_layout,
                parent, false);
        return new RecyItemDetailAdapter3.CateHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyItemDetailAdapter3.CateHolder holder, final int position) {
        holder.recy_olditem3layout_ms_tv.setText(data.get(position).getBook_name());
        // The author name follows the label 作者 with a full-width colon.
        holder.recy_olditem3layout_name_tv.setText("作者：" + data.get(position).getAuthor());
        holder.recy_olditem3layout_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new intent is built on each tap from the position captured when the row was
                // bound.
                Intent intent = new Intent(mContext, BookOrderActivity.class);
                intent.putExtra("bookid", (data.get(position).getBook_id()));//图书id
                intent.putExtra("booksid", "9");//类型
                intent.putExtra("title", "书籍详情");//标题
                intent.putExtra("detail_type", "正常进入详情");//正常进入详情
                intent.putExtra("a_id", "");
                intent.putExtra("timestamp", "");
                intent.putExtra("borrowBook_Space", "");//去借阅
                intent.putExtra("stillBook_Space", "");//去还书
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // size() is called directly, so data must be non-null before the RecyclerView asks for a
        // count.
        return data.size();
    }

    /**
     * The ms view shows the book title, the name view shows the author line, and the container
     * takes the tap.
     */
    class CateHolder extends RecyclerView.ViewHolder {
        TextView recy_olditem3layout_name_tv;
        TextView recy_olditem3layout_ms_tv;
        LinearLayout recy_olditem3layout_ll;

        public CateHolder(View view) {
            super(view);
            recy_olditem3layout_name_tv = (TextView) view.findViewById(R.id.recy_olditem3layout_name_tv);
            recy_olditem3layout_ms_tv = (TextView) view.findViewById(R.id.recy_olditem3layout_ms_tv);
            recy_olditem3layout_ll = (LinearLayout) view.findViewById(R.id.recy_olditem3layout_ll);
        }
    }
}
