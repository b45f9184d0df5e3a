/*
 * Binds BookKuBean book entries into the fragment_bt_data_item layout for the shared
 * ListBaseAdapter base, which supplies mDataList and the SuperViewHolder. Each bind looks up the
 * cover, name and subtitle views, loads the cover from a fixed host prefix plus the book's image
 * path, and sets the two texts.
 */
package com.melridex.shuji.xhs.adapter.bookkuadapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.library.base.ListBaseAdapter;
import com.example.library.base.SuperViewHolder;
import com.example.library.utils.glideutils.imageutils.ImageUtilsManager;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.bean.BookKuBean;

public class BookTwoData_BaseAdapter extends ListBaseAdapter<BookKuBean.DataBeanX.DataBean> {
    /**
     * These fields are reassigned on every bind, so they only ever point at the views of the row
     * bound most recently.
     */
    ImageView imageView1;
    TextView book_tital_text1;
    TextView book_tital_text2;

    public BookTwoData_BaseAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bt_data_item;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        // The views are fetched through the holder on each bind rather than being stored in a
        // dedicated holder class.
        book_tital_text1 = holder.getView(R.id.fbdi_tv1);
        book_tital_text2 = holder.getView(R.id.fbdi_tv2);
        imageView1 = holder.getView(R.id.fbdi_iv);
        BookKuBean.DataBeanX.DataBean dataBean = mDataList.get(position);
        // The cover URL is built the same way as in BookTwoDataAdapter: the fixed host prefix
        // joined to the bean's image path.
        ImageUtilsManager.getGlideUtils(ImageUtilsManager.Type.GLIDE).display(imageView1, "https://images.bookshelf.example/" + dataBean.getBook_img());
        book_tital_text1.setText(dataBean.getBook_name());
        book_tital_text2.setText(dataBean.getBook_sub());
    }
}
