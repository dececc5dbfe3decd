// Replacement for com.github.thekhaeng:recycler-margin (not served by any registry): an
// ItemDecoration putting an even margin between the items of a grid; only the members this app calls.
package com.thekhaeng.recyclerviewmargin;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LayoutMarginDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int margin;

    /** spanCount columns, margin pixels between neighbouring items (none on the outer edges). */
    public LayoutMarginDecoration(int spanCount, int margin) {
        this.spanCount = spanCount;
        this.margin = margin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        int column = position % spanCount;
        outRect.left = margin * column / spanCount;
        outRect.right = margin - margin * (column + 1) / spanCount;
        outRect.top = position >= spanCount ? margin : 0;
    }
}
