/*
 * Lists a package's table of contents as rows inflated from order_line_detail_item3_layout, one
 * per TaocanDetailMuLuBean.DataBeanX.DataBean entry. Each row shows the book name wrapped in 《》
 * and the author after "作者：". Tapping a row's LinearLayout starts BookOrderActivity with the
 * entry's book_id and a set of fixed extras. The list passed to the constructor is kept by
 * reference and must be non-null, as getItemCount reads its size.
 */
package com.melridex.shuji.xhs.adapter.setmealadapter;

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
import com.melridex.shuji.xhs.bean.taocan.TaocanDetailMuLuBean;

import java.util.List;

public class TaoCanMuLuAdapter extends RecyclerView.Adapter<TaoCanMuLuAdapter.CateHolder> {

    private Context mContext;
    private List<TaocanDetailMuLuBean.DataBeanX.DataBean> data;

    public TaoCanMuLuAdapter(Context mContext, List<TaocanDetailMuLuBean.DataBeanX.DataBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public CateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.order_line_detail_item3_layout, parent, false);
        return new CateHolder(view);
    }

    @Override
    public void onBindViewHolder(CateHolder holder, final int position) {
        // A book named X is shown as 《X》, using the title brackets around the raw name.
        holder.recy_olditem3layout_ms_tv.setText("《"+data.get(position).getBook_name()+"》");
        holder.recy_olditem3layout_name_tv.setText("作者："+data.get(position).getAuthor());
        //设置点击监听
        holder.recy_olditem3layout_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only bookid comes from the entry; booksid is the fixed string "9", title and
                // detail_type are fixed texts, and a_id, timestamp, borrowBook_Space and
                // stillBook_Space are sent as empty strings, so every row opens the detail page
                // the same way apart from the book id.
                mContext.startActivity(new Intent(mContext, BookOrderActivity.class)
                        .putExtra("bookid", data.get(position).getBook_id())
                        .putExtra("booksid", "9")
                        .putExtra("title", "书籍详情")
                        .putExtra("detail_type", "正常进入详情")
                        .putExtra("a_id","")
                        .putExtra("timestamp","")
                        .putExtra("borrowBook_Space","")
                        .putExtra("stillBook_Space","")
                );
            }
        });

    }


    @Override
    public int getItemCount() {
        // Throws if the constructor was given null; an empty list gives no rows.
        return data.size();
    }

    /**
     * Caches the two text views and the clickable LinearLayout of one row, cast explicitly from
     * findViewById.
     */
    class CateHolder extends RecyclerView.ViewHolder {
        TextView recy_olditem3layout_name_tv;
        LinearLayout recy_olditem3layout_ll;
        TextView recy_olditem3layout_ms_tv;
        public CateHolder(View view) {
            super(view);
            recy_olditem3layout_name_tv = (TextView) view.findViewById(R.id.recy_olditem3layout_name_tv);
            recy_olditem3layout_ll = (LinearLayout) view.findViewById(R.id.recy_olditem3layout_ll);
            recy_olditem3layout_ms_tv = (TextView) view.findViewById(R.id.recy_olditem3layout_ms_tv);
        }
    }
}
