package com.melridex.shuji.xhs.view.recyclerview_item_padding;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid gaps of size pixels between the columns and between the rows, painted in color.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int size;
    private final Paint paint = new Paint();

    public GridDividerItemDecoration(int size, int color) {
        this.size = size;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spanCount = spanCount(parent);
        // Deriving the column from the position assumes every item spans exactly one column.
        int column = position % spanCount;
        // Each item takes its share of the gaps so all columns keep the same width.
        outRect.left = column * size / spanCount;
        // For example, with size 30 and 3 columns the left and right offsets are 0 and 20, then 10
        // and 10, then 20 and 0. Every gap adds up to 30 and every column gives up 20px.
        outRect.right = size - (column + 1) * size / spanCount;
        // Rows after the first get the gap above them; there is no gap above the first row or
        // below the last.
        outRect.top = position >= spanCount ? size : 0;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Rect offsets = new Rect();
            parent.getDecoratedBoundsWithMargins(child, offsets);
            // The decorated bounds hold the item plus its gaps; paint the four gap strips.
            c.drawRect(offsets.left, offsets.top, child.getLeft(), offsets.bottom, paint);
            c.drawRect(child.getRight(), offsets.top, offsets.right, offsets.bottom, paint);
            c.drawRect(child.getLeft(), offsets.top, child.getRight(), child.getTop(), paint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), offsets.bottom, paint);
        }
    }

    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Any other layout manager counts as one column, so only the gaps between rows are left.
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }
}
