package com.melridex.shuji.xhs.view.recyclerview_item_padding;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves space pixels on the left, right and below every item, and above the first one.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        // Only the first item gets a top space. The others are spaced by the bottom space of the
        // item above, so items are one space apart, not two.
        outRect.top = parent.getChildAdapterPosition(view) == 0 ? space : 0;
    }
}
