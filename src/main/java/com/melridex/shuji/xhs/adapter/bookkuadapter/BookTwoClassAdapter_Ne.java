/*
 * Renders a list of category entries in which exactly one row at a time, tracked by selectedPos,
 * shows a check icon and a main-colour title while the others hide the icon and use color333333.
 * The constructor starts with row 0 selected, and refreshItem moves the selection by notifying the
 * old and new rows so that onBindViewHolder redraws them. Row clicks come back to the adapter
 * itself, which finds the row's adapter position through the RecyclerView captured in
 * onAttachedToRecyclerView and passes the parent, view, position and bound item to the registered
 * OnItemClickListener. The divider view is hidden on the last row.
 */
package com.melridex.shuji.xhs.adapter.bookkuadapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melridex.shuji.R;
import com.melridex.shuji.xhs.bean.BookKuBean;

import java.util.List;

public class BookTwoClassAdapter_Ne extends RecyclerView.Adapter implements View.OnClickListener {
    private LayoutInflater inflater;
    private Context mContext;
    private List<BookKuBean.DataBeanX.CatdataBean> data;
    /**
     * Overwritten with each newly created holder, so it refers only to the most recently inflated
     * row; onBindViewHolder uses its own local variable of the same name.
     */
    BorrowViewHolder borrowViewHolder;
    /**
     * Set when the adapter is attached and cleared on detach; onClick relies on it to turn a
     * clicked view into an adapter position.
     */
    private RecyclerView recycleview;
    private int state = 0;
    /**
     * A value of -1 means no row is selected; refreshItem only records an old position when this
     * is not -1.
     */
    private int selectedPos = -1;      //当前选中的位置
    private int oldPos = -1;           //上次选中的位置


    public BookTwoClassAdapter_Ne(Context context, List<BookKuBean.DataBeanX.CatdataBean> data, int state) {
        // Starting at 0 marks the first row as selected before any call to refreshItem.
        this.selectedPos = 0;
        this.mContext = context;
        this.data = data;
        this.state = state;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * May stay null, in which case onClick does nothing.
     */
    private OnItemClickListener onItemClickListener;


    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View view, int position, BookKuBean.DataBeanX.CatdataBean data);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @NonNull
    @Override
    public BorrowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false leaves it to RecyclerView to add the row to its parent.
        View view = inflater.inflate(R.layout.fragment_bt_class_item_ne, parent, false);
        borrowViewHolder = new BorrowViewHolder(view);
        // One listener serves every row and finds the row's position at click time, so clicks stay
        // correct when holders are recycled and no per-bind listener is needed.
        view.setOnClickListener(this);//可以把点击事件给item

        return borrowViewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BorrowViewHolder borrowViewHolder = (BorrowViewHolder) holder;

        if (state == 3) {
            // The selection is compared with the holder's own position, not with the position
            // argument.
            if (selectedPos == borrowViewHolder.getPosition()) {
                borrowViewHolder.fb_iv_state.setImageResource(R.drawable.xuazhong);
                borrowViewHolder.fb_iv_state.setVisibility(View.VISIBLE);
                borrowViewHolder.book_tital_text.setTextColor(mContext.getResources().getColor(R.color.main_color));

            } else {
                // Both branches set the visibility and colour explicitly because a recycled holder
                // keeps whatever the previous row left on it.
                borrowViewHolder.fb_iv_state.setVisibility(View.GONE);
                borrowViewHolder.book_tital_text.setTextColor(mContext.getResources().getColor(R.color.color333333));
            }
        } else {
            if (selectedPos == borrowViewHolder.getPosition()) {
                borrowViewHolder.fb_iv_state.setImageResource(R.drawable.xuazhong);
                borrowViewHolder.fb_iv_state.setVisibility(View.VISIBLE);
                borrowViewHolder.book_tital_text.setTextColor(mContext.getResources().getColor(R.color.main_color));

            } else {
                borrowViewHolder.fb_iv_state.setVisibility(View.GONE);
                borrowViewHolder.book_tital_text.setTextColor(mContext.getResources().getColor(R.color.color333333));
            }
        }

        // With 5 items only position 4 hides the divider; the else branch restores it on holders
        // recycled from a former last row.
        if (position == data.size() - 1) {
            borrowViewHolder.fbcin_view.setVisibility(View.GONE);
        } else {

            borrowViewHolder.fbcin_view.setVisibility(View.VISIBLE);
        }
        borrowViewHolder.book_tital_text.setText(data.get(position).getName());
    }


    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            int position = recycleview.getChildAdapterPosition(v);
            // getChildAdapterPosition returns -1 for a row that is being removed, so such a click
            // is ignored.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The item handed to the listener is looked up again by position, so it is the entry
            // currently at that row.
            onItemClickListener.onItemClick(recycleview, v, position, data.get(position));
        }

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recycleview = recyclerView;

    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recycleview = null;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class BorrowViewHolder extends RecyclerView.ViewHolder {
        TextView book_tital_text;
        ImageView fb_iv_state;
        RelativeLayout fbci_rl;
        View fbcin_view;

        public BorrowViewHolder(View itemView) {
            super(itemView);
            fbcin_view = itemView.findViewById(R.id.fbcin_view);
            book_tital_text = itemView.findViewById(R.id.fbci_tv);
            fbci_rl = itemView.findViewById(R.id.fbci_rl);
            fb_iv_state = itemView.findViewById(R.id.fb_iv_state);

        }
    }


    /**
     * Example: with selectedPos 0, calling refreshItem(3) sets oldPos to 0 and selectedPos to 3,
     * then rebinds rows 0 and 3, which clears the icon on row 0 and shows it on row 3.
     */
    public void refreshItem(int pos) {
        if (selectedPos != -1) {
            oldPos = selectedPos;      //记住上次选中的位置，便于更新
        }
        selectedPos = pos;           //记录新选中的位置
        if (oldPos != -1) {
            // Without this rebind the previously selected row would keep its icon and coloured
            // title.
            notifyItemChanged(oldPos);
            //更新旧位置的图片
        }
        notifyItemChanged(selectedPos);           //更新新位置的图片
    }

}
