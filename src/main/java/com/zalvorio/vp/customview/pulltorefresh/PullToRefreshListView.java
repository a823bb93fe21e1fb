package com.zalvorio.vp.customview.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Pull-to-refresh around a ListView. The list always has exactly one header row (the refreshing
 * strip, 0 high unless a refresh from the start is running), so item positions in click
 * callbacks are shifted by one. A footer row does the same for loading more; it does not shift
 * positions.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    private LoadingLayout listHeader;
    private LoadingLayout listFooter;
    private View emptyView;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = createListView(context, attrs);
        listView.setId(android.R.id.list);

        listHeader = new LoadingLayout(context, true);
        FrameLayout headerFrame = new FrameLayout(context);
        headerFrame.addView(listHeader, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        listView.addHeaderView(headerFrame, null, false);

        listFooter = new LoadingLayout(context, false);
        FrameLayout footerFrame = new FrameLayout(context);
        footerFrame.addView(listFooter, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        listView.addFooterView(footerFrame, null, false);
        return listView;
    }

    /** The ListView to wrap; subclasses hand in their own kind. */
    protected ListView createListView(Context context, AttributeSet attrs) {
        return new ListView(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    /**
     * Shows the view in place of the list while the adapter is empty. A view set earlier is
     * replaced.
     */
    public void setEmptyView(View newEmptyView) {
        FrameLayout wrapper = getRefreshableViewWrapper();
        if (emptyView != null) {
            wrapper.removeView(emptyView);
        }
        emptyView = newEmptyView;
        if (newEmptyView != null) {
            newEmptyView.setClickable(true);
            ViewParent parent = newEmptyView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(newEmptyView);
            }
            wrapper.addView(newEmptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        getRefreshableView().setEmptyView(newEmptyView);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        if (adapter == null || adapter.isEmpty() || list.getChildCount() == 0) {
            return true;
        }
        // Position 0 is the header row; position 1 is the first item.
        if (list.getFirstVisiblePosition() <= 1) {
            View first = list.getChildAt(0);
            return first != null && first.getTop() >= list.getPaddingTop();
        }
        return false;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        if (adapter == null || adapter.isEmpty() || list.getChildCount() == 0) {
            return true;
        }
        // The last position is the footer row.
        if (list.getLastVisiblePosition() >= list.getCount() - 2) {
            View last = list.getChildAt(list.getChildCount() - 1);
            return last != null && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
        }
        return false;
    }

    @Override
    protected boolean showRefreshingInView(boolean fromStart) {
        ListView list = getRefreshableView();
        // An empty list is hidden behind its empty view, so the layout's own strip shows instead.
        if (list.getVisibility() != View.VISIBLE) {
            return false;
        }
        LoadingLayout strip = fromStart ? listHeader : listFooter;
        strip.setVisibleHeight(strip.getContentHeight());
        strip.showRefreshing();
        if (!fromStart && list.getCount() > 0) {
            list.setSelection(list.getCount() - 1);
        }
        return true;
    }

    @Override
    protected void hideRefreshingInView() {
        listHeader.setVisibleHeight(0);
        listFooter.setVisibleHeight(0);
    }
}
