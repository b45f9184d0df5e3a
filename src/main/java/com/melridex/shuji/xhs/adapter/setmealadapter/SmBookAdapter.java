/*
 * Lists the books of a package as rows inflated from sm_book_item, one row per
 * TaoCanBean.DataBean.BookBean entry. On bind, the cover is loaded by joining a fixed image host
 * with the entry's book_img path, and the name, subtitle and author are written into the cached
 * text views. Tapping anywhere on a row starts XiangqingActivity with the book's id, s_id, name,
 * title, subtitle and author as extras, plus "type" set to "2". The list passed to the constructor
 * is kept by reference and must not be null, since getItemCount reads its size.
 */
package com.melridex.shuji.xhs.adapter.setmealadapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.library.utils.glideutils.imageutils.ImageUtilsManager;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.orderactivity.XiangqingActivity;
import com.melridex.shuji.xhs.bean.TaoCanBean;

import java.util.List;

public class SmBookAdapter extends RecyclerView.Adapter<SmBookAdapter.BorrowViewHolder> {


    /**
     * Used to inflate rows and to build and start the detail Intent on tap.
     */
    private Context mContext;
    private List<TaoCanBean.DataBean.BookBean> bookBeanList;

    public SmBookAdapter(Context mContext, List<TaoCanBean.DataBean.BookBean> bookBeanList) {
        this.mContext = mContext;
        this.bookBeanList = bookBeanList;
    }

    @Override
    public BorrowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating against parent without attaching lets the root's layout params apply while the
        // RecyclerView adds the view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.sm_book_item, parent, false);
        return new BorrowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BorrowViewHolder holder, final int position) {

        //使用Glide进行显示图片
        ImageUtilsManager.getGlideUtils(ImageUtilsManager.Type.GLIDE).display(holder.borrow_image, "https://images.bookshop.example/" + bookBeanList.get(position).getBook_img());

        holder.book_tital_text.setText(bookBeanList.get(position).getBook_name());
        // The second text view shows the book's subtitle, not a category.
        holder.book_type_text.setText(bookBeanList.get(position).getBook_sub());

        //作者
        holder.book_author_text.setText("作者" + bookBeanList.get(position).getAuthor());

        // The listener is set on the whole row, so any tap inside it opens the details.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each extra is read from the list at tap time, at the position this row was bound
                // with.
                Intent intent = new Intent(mContext, XiangqingActivity.class);
                intent.putExtra("bookid", bookBeanList.get(position).getBook_id());//图书的id
                intent.putExtra("booksid", bookBeanList.get(position).getS_id());//图书的sid
                intent.putExtra("bookname", bookBeanList.get(position).getBook_name());//图书的名字
                intent.putExtra("booktitle", bookBeanList.get(position).getBook_title());//图书的title
                intent.putExtra("booksub", bookBeanList.get(position).getBook_sub());//图书的副标题
                intent.putExtra("bookauthor", bookBeanList.get(position).getAuthor());//图书的作者
                // Every book opened from this list passes the fixed string "2" under "type".
                intent.putExtra("type", "2");
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Throws if the list given to the constructor was null; an empty list simply shows no
        // rows.
        return bookBeanList.size();
    }

    /**
     * Caches the cover image and three text views of one row; the cover is found under the id
     * borrob_imageview.
     */
    class BorrowViewHolder extends RecyclerView.ViewHolder {

        private final ImageView borrow_image;
        private final TextView book_tital_text;
        private final TextView book_type_text;
        private final TextView book_author_text;


        public BorrowViewHolder(View view) {
            super(view);
            borrow_image = view.findViewById(R.id.borrob_imageview);
            book_tital_text = view.findViewById(R.id.book_tital_text);
            book_type_text = view.findViewById(R.id.book_type_text);
            book_author_text = view.findViewById(R.id.book_author_text);
        }
    }
}
