package com.zalvorio.vp.customview.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Pull-to-refresh around a SwipeMenuListView; getRefreshableView() can be cast to it.
 */
public class PullToRefreshSwipeListView extends PullToRefreshListView {

    public PullToRefreshSwipeListView(Context context) {
        super(context);
    }

    public PullToRefreshSwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createListView(Context context, AttributeSet attrs) {
        return new SwipeMenuListView(context, attrs);
    }
}
