/*
 * Spaces the cells of a RecyclerView grid evenly by setting each cell's offsets from its column
 * and row. The column is the adapter position modulo the span count. Each cell takes a share of
 * the gaps on its two sides, so that neighbouring shares add up to one full space.
 */
package com.zalvorio.vp.customview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing between the cells of a grid: every gap between two columns or two rows is
 * {@code space} wide. includeEdge also puts space outside the first and last columns and below
 * the last row; includeTop puts space above the first row.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private boolean includeEdge;
    private boolean includeTop;

    public SpaceItemDecoration(int space, boolean includeEdge, boolean includeTop) {
        this.space = space;
        this.includeEdge = includeEdge;
        this.includeTop = includeTop;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Views being removed have no adapter position, and they get no offsets.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Any other layout manager is treated as a single column. Every item is assumed to span
        // one column, or the column worked out below is wrong.
        int spanCount = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        int column = position % spanCount;
        boolean firstRow = position < spanCount;

        if (includeEdge) {
            // Example with space 30 and 3 columns: left/right are 30/10, 20/20 and 10/30, so each
            // gap is 10+20=30 and both outer edges get 30. The integer division loses nothing,
            // because each cell's right share equals the next cell's left shortfall.
            outRect.left = space - column * space / spanCount;
            outRect.right = (column + 1) * space / spanCount;
            outRect.bottom = space;
        } else {
            // Example with space 30 and 3 columns: left/right are 0/20, 10/10 and 20/0, so the
            // inner gaps are 30 and the outer edges stay 0.
            outRect.left = column * space / spanCount;
            outRect.right = space - (column + 1) * space / spanCount;
        }
        // With includeEdge, the row gaps come from each cell's bottom, so later rows need no top.
        // Without it, every row after the first gets a top space. The first row gets one only with
        // includeTop.
        if (firstRow ? includeTop : !includeEdge) {
            outRect.top = space;
        }
    }
}
