/*
 * Lists the books held at one location, showing a cover, the name and the author with a label
 * prefix, and opens an order screen when a row is tapped. The tap handler copies the location
 * context given to the long constructor (a_id, timestamp, title and the two space values) into the
 * Intent together with the row's book id and address id. setRefreshData and setRefreshData2 both
 * change the list passed in at construction: the first replaces its contents without notifying the
 * view, and the second appends to it and then notifies.
 */
package com.melridex.shuji.xhs.adapter.bookkuadapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.library.utils.glideutils.imageutils.ImageUtilsManager;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.activitynew.BookOrderActivity;
import com.melridex.shuji.xhs.bean.GzIndexListBean;

import java.util.List;

public class BookTwoDataAdapter_GzIndex extends RecyclerView.Adapter<BookTwoDataAdapter_GzIndex.BorrowViewHolder> {


    private Context mContext;
    /**
     * timestamp, gz_state and the two space fields default to ""; a_id, title and tag stay null
     * unless another path sets them.
     */
    private String timestamp = "";
    private String gz_state = "";
    private String a_id;
    private String title;
    private String stillBook_Space = "";
    private String borrowBook_Space = "";
    private List<GzIndexListBean.DataBean.BookListBean> mBorrowbooklist;
    private String tag;

    /**
     * Changes the caller's list in place because the adapter holds no copy of it, and does not
     * call notify, so the view updates only after a notify is called afterwards.
     */
    public void setRefreshData(List<GzIndexListBean.DataBean.BookListBean> datas) {
        mBorrowbooklist.clear();

        // 添加新的数据
        mBorrowbooklist.addAll(datas);

    }
    /**
     * Example: with 10 rows, appending a page of 10 gives 20, and notifyDataSetChanged rebinds
     * every visible row.
     */
    public void setRefreshData2(List<GzIndexListBean.DataBean.BookListBean> datas2) {

        mBorrowbooklist.addAll(datas2);

        notifyDataSetChanged();

    }

    /**
     * Watch the argument order when calling this: borrowBook_Space comes before stillBook_Space,
     * and because every parameter after the list is a String, the compiler cannot catch a swap.
     */
    public BookTwoDataAdapter_GzIndex(Context context,String borrowBook_Space,String stillBook_Space,List<GzIndexListBean.DataBean.BookListBean> borrowbooklist,String a_id,String timestamp,String title,String gz_state) {
        mBorrowbooklist = borrowbooklist;
        mContext = context;
        this.a_id = a_id;
        this.timestamp = timestamp;
        this.title = title;
        this.gz_state = gz_state;
        this.stillBook_Space = stillBook_Space;
        this.borrowBook_Space = borrowBook_Space;
    }

    /**
     * With this constructor gz_state stays "", so a tap adds no detail_type extra, and a_id and
     * title are passed on as null.
     */
    public BookTwoDataAdapter_GzIndex(Context context,List<GzIndexListBean.DataBean.BookListBean> borrowbooklist) {
        mBorrowbooklist = borrowbooklist;
        mContext = context;
    }

    @NonNull
    @Override
    public BorrowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_bt_data_item, parent, false);
        return new BorrowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BorrowViewHolder holder, int position) {
        ImageUtilsManager.getGlideUtils(ImageUtilsManager.Type.GLIDE).display(holder.imageView, "https://images.bookshelf.example/" + mBorrowbooklist.get(position).getBook_img());

        holder.fbdi_tv1.setText(mBorrowbooklist.get(position).getBook_name());

        // The author name is shown after a fixed label prefix.
        holder.fbdi_tv2.setText("作者："+mBorrowbooklist.get(position).getAuthor());
        holder.fbdi_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 创建一个Intent对象，用于启动目标Activity
                Intent intent = new Intent(mContext, BookOrderActivity.class);

                // 添加一个String类型的键值对
                if (gz_state.equals("1")){
                    // gz_state "1" and "2" each choose a different detail_type label; any other
                    // value leaves the extra unset.
                    intent.putExtra("detail_type", "书柜借书");
                }else if (gz_state.equals("2")){
                    intent.putExtra("detail_type", "商家借书");
                }
                // Unlike BookTwoDataAdapter, the ids are passed with the getter's own type and are
                // not turned into Strings, so the receiving screen must read them with the
                // matching type.
                intent.putExtra("bookid", mBorrowbooklist.get(position).getBook_id());
                intent.putExtra("booksid", mBorrowbooklist.get(position).getAddress_id());
                // These location values come from the constructor and are the same for every row.
                intent.putExtra("a_id", a_id);
                intent.putExtra("timestamp", timestamp);
                intent.putExtra("title", title);
                intent.putExtra("borrowBook_Space", borrowBook_Space);
                intent.putExtra("stillBook_Space", stillBook_Space);
                mContext.startActivity(intent);

            }
        });
    }


    @Override
    public int getItemCount() {
        return mBorrowbooklist.size();
    }

    class BorrowViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imageView;
        private final TextView fbdi_tv1;
        private final TextView fbdi_tv2;
        private final LinearLayout fbdi_ll;

        public BorrowViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.fbdi_iv);
            fbdi_tv1 = itemView.findViewById(R.id.fbdi_tv1);
            fbdi_tv2 = itemView.findViewById(R.id.fbdi_tv2);
            fbdi_ll = itemView.findViewById(R.id.fbdi_ll);

        }
    }


}
