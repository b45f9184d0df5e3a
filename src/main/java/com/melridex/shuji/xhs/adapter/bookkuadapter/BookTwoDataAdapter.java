/*
 * Renders book entries with a cover, name and subtitle, and opens a detail screen when a row is
 * tapped. The cover URL is a fixed host prefix joined to the book's image path and is loaded
 * through the Glide-backed image helper. Tapping the row's layout starts BookNewDetailActivity
 * with the book id, the s_id and a fixed detail_type label, all passed as String extras.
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
import com.melridex.shuji.xhs.activity.activitynew.BookNewDetailActivity;
import com.melridex.shuji.xhs.bean.BookKuBean;

import java.util.List;

public class BookTwoDataAdapter extends RecyclerView.Adapter<BookTwoDataAdapter.BorrowViewHolder> {


    private Context mContext;
    private List<BookKuBean.DataBeanX.DataBean> mBorrowbooklist;

    public BookTwoDataAdapter(Context context, List<BookKuBean.DataBeanX.DataBean> borrowbooklist) {
        // The caller's list is kept by reference, and getItemCount reads its size on every call.
        mBorrowbooklist = borrowbooklist;
        mContext = context;
    }

    @NonNull
    @Override
    public BorrowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_bt_index_item, parent, false);
        return new BorrowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BorrowViewHolder holder, int position) {


        // Image loading is asynchronous through the helper; only the path from the bean changes
        // between rows.
        ImageUtilsManager.getGlideUtils(ImageUtilsManager.Type.GLIDE).display(holder.imageView,"https://images.bookshelf.example/"+mBorrowbooklist.get(position).getBook_img());

        holder.fbdi_tv1.setText(mBorrowbooklist.get(position).getBook_name());
        holder.fbdi_tv2.setText(mBorrowbooklist.get(position).getBook_sub());

        // A new listener is set on every bind so that a recycled row opens the book now bound to
        // it rather than the one it showed before.
        holder.fbdi_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, BookNewDetailActivity.class);

                // Appending "" turns each id into a String, so the detail screen receives String
                // extras whatever type the bean's getters return.
                intent.putExtra("bookid", mBorrowbooklist.get(position).getBook_id() + "");
                intent.putExtra("booksid", mBorrowbooklist.get(position).getS_id() + "");
                intent.putExtra("detail_type", "线上借书");
                mContext.startActivity(intent);

            }
        });
    }


    @Override
    public int getItemCount() {
        return mBorrowbooklist.size();
    }

    /**
     * Looks up the row's views once when the holder is created so that binding does not search the
     * view tree again.
     */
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
