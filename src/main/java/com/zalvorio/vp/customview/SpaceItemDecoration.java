/*
 * Pads RecyclerView items so that equal gaps appear between items and at both ends of a linear
 * list, in either orientation.
 */
package com.zalvorio.vp.customview;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int horizontalSpace;
    private int verticalSpace;

    public SpaceItemDecoration(int horizontalSpace, int verticalSpace) {
        super();
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // The cast requires the RecyclerView to use a LinearLayoutManager or a subclass of it; any
        // other manager throws ClassCastException here.
        LinearLayoutManager manager = (LinearLayoutManager) parent.getLayoutManager();

        // In vertical lists each item gets a top gap and side gaps, and only the last item also
        // gets a bottom gap. With verticalSpace 10 and three items this gives 10 above the first,
        // 10 between each pair and 10 below the last. The horizontal branch mirrors this with left
        // gaps and a right gap on the last item.
        if (manager.getOrientation() == LinearLayoutManager.VERTICAL) {
            int position = parent.getChildAdapterPosition(view);
            if (position == manager.getItemCount() - 1) {
                outRect.bottom = verticalSpace;
            }
            outRect.top = verticalSpace;
            outRect.left = horizontalSpace;
            outRect.right = horizontalSpace;
        }else{
            int position = parent.getChildAdapterPosition(view);
            if (position == manager.getItemCount() - 1) {
                outRect.right = horizontalSpace;
            }
            outRect.top = verticalSpace;
            outRect.left = horizontalSpace;
            outRect.bottom = verticalSpace;
        }
    }
}
