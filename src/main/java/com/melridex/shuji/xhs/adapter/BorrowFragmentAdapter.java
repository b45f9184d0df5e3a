/*
 * Feeds a RecyclerView with borrowable books. Each DataBean in the supplied list becomes one row
 * inflated from item_fragment_borrow. The row's cover is loaded through the Glide-backed image
 * helper, and its name, subtitle, author, daily and weekly price and distance are written into
 * text views. The constructor stores the caller's list reference directly, so the row count and
 * contents follow whatever that list holds whenever RecyclerView asks again.
 */
package com.melridex.shuji.xhs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.library.utils.glideutils.imageutils.ImageUtilsManager;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.bean.Borrowbooklist;

import java.util.List;

public class BorrowFragmentAdapter  extends RecyclerView.Adapter<BorrowFragmentAdapter.BorrowViewHolder> {


    private List<Borrowbooklist.DataBean> mBorrowbooklist;
    private Context mContext;


    public BorrowFragmentAdapter(Context context, List<Borrowbooklist.DataBean> borrowbooklist) {
        this.mBorrowbooklist = borrowbooklist;
        this.mContext = context;
    }

    @Override
    public BorrowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing the parent with attachToRoot false lets the layout's own width and height params
        // apply, while leaving the actual attachment to RecyclerView.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_fragment_borrow, parent, false);
        BorrowViewHolder holder = new BorrowViewHolder(inflate);

        return holder;
    }

    @Override
    public void onBindViewHolder(BorrowViewHolder holder, int position) {
        // The bean's book_img is appended to a fixed base address, so it is expected to be a
        // relative path. String concatenation turns a null value into the literal text "null" at
        // the end of the address.
        ImageUtilsManager.getGlideUtils(ImageUtilsManager.Type.GLIDE).display(holder.borrow_image,"https://images.bookshelf.example/" + mBorrowbooklist.get(position).book_img);
        holder.book_tital_text.setText(mBorrowbooklist.get(position).book_name);
        holder.book_type_text.setText(mBorrowbooklist.get(position).book_sub);

        holder.book_author_text.setText("作者:" + mBorrowbooklist.get(position).author);
        // Prices and distance are concatenated exactly as the bean holds them, followed by
        // per-day, per-week or kilometre suffixes. No formatting or rounding is applied.
        holder.book_dayprice_text.setText(mBorrowbooklist.get(position).daily_price + "元/天");
        holder.book_weekprice_text.setText(mBorrowbooklist.get(position).weekly_price + "元/周");

        holder.book_location.setText("距你" + mBorrowbooklist.get(position).dist + "km");

    }

    @Override
    public int getItemCount() {
        // There is no null check here, so constructing the adapter with a null list makes this
        // throw a NullPointerException.
        return mBorrowbooklist.size();
    }

      /**
       * Looks up each child view once per inflated row so that binding only sets values. Note that
       * borrow_image is bound to borrob_imageview and book_location to ifb_location_tv.
       */
      class BorrowViewHolder extends RecyclerView.ViewHolder{
        private final ImageView borrow_image;
        private final TextView book_tital_text;
        private final TextView book_type_text;
        private final TextView book_author_text;
        private final TextView book_dayprice_text;
        private final TextView book_weekprice_text;
        private final TextView book_location;

        public   BorrowViewHolder(View view) {
            super(view);
            borrow_image = (ImageView) view.findViewById(R.id.borrob_imageview);
            book_tital_text = (TextView) view.findViewById(R.id.book_tital_text);
            book_type_text = (TextView) view.findViewById(R.id.book_type_text);
            book_author_text = (TextView) view.findViewById(R.id.book_author_text);
            book_dayprice_text = (TextView) view.findViewById(R.id.book_dayprice_text);
            book_weekprice_text = (TextView) view.findViewById(R.id.book_weekprice_text);
            book_location = (TextView) view.findViewById(R.id.ifb_location_tv);
        }
    }




}
