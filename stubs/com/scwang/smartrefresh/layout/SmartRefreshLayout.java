// Stand-in for SmartRefreshLayout 1.1.0's SmartRefreshLayout (not served by Maven Central)
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Layout holding its content view. Pulling the content down past the header height (or up, with
 * load-more enabled) starts a refresh (or load-more); autoRefresh starts one from code. The state
 * stays Refreshing/Loading until finishRefresh/finishLoadMore. No header or footer view is drawn:
 * listeners receive null for them.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private OnRefreshLoadMoreListener refreshLoadMoreListener;
    private OnMultiPurposeListener multiPurposeListener;
    private RefreshState state = RefreshState.None;

    private final int touchSlop;
    private final int headerHeight;
    private final int maxDragHeight;
    private float downY;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        maxDragHeight = (int) (headerHeight * 2.5f);
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshLoadMoreListener = listener;
        // Turns load-more on even after an earlier setEnableLoadMore(false); the library's layout
        // keeps a load-more setting that was made by hand.
        if (listener != null) {
            enableLoadMore = true;
        }
        return this;
    }

    @Override
    public RefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        multiPurposeListener = listener;
        return this;
    }

    @Override
    public RefreshState getState() {
        return state;
    }

    /** Starts a refresh after the current message, so a listener set right after this call hears it. */
    @Override
    public boolean autoRefresh() {
        if (state != RefreshState.None || !enableRefresh) {
            return false;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.None) {
                    setState(RefreshState.PullDownToRefresh);
                    startRefresh();
                }
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // Moves the content back and returns to None at once, while the library's finishRefresh
        // waits briefly and animates the header closed.
        if (state == RefreshState.Refreshing) {
            setState(RefreshState.RefreshFinish);
            if (multiPurposeListener != null) {
                multiPurposeListener.onHeaderFinish(null, true);
            }
            moveContent(0);
            setState(RefreshState.None);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        // As with finishRefresh, the reset here is immediate, with no delay or animation, unlike
        // the library's layout.
        if (state == RefreshState.Loading) {
            setState(RefreshState.LoadFinish);
            if (multiPurposeListener != null) {
                multiPurposeListener.onFooterFinish(null, true);
            }
            moveContent(0);
            setState(RefreshState.None);
        }
        return this;
    }

    private void startRefresh() {
        if (multiPurposeListener != null) {
            multiPurposeListener.onHeaderStartAnimator(null, headerHeight, maxDragHeight);
        }
        setState(RefreshState.Refreshing);
        if (refreshLoadMoreListener != null) {
            refreshLoadMoreListener.onRefresh(this);
        }
        if (multiPurposeListener != null) {
            multiPurposeListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        if (multiPurposeListener != null) {
            multiPurposeListener.onFooterStartAnimator(null, headerHeight, maxDragHeight);
        }
        setState(RefreshState.Loading);
        if (refreshLoadMoreListener != null) {
            refreshLoadMoreListener.onLoadMore(this);
        }
        if (multiPurposeListener != null) {
            multiPurposeListener.onLoadMore(this);
        }
    }

    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        if (oldState == newState) {
            return;
        }
        state = newState;
        if (multiPurposeListener != null) {
            multiPurposeListener.onStateChanged(this, oldState, newState);
        }
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void moveContent(float offset) {
        View content = content();
        if (content != null) {
            content.setTranslationY(offset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (state != RefreshState.None) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                View content = content();
                if (dy > touchSlop && enableRefresh && (content == null || !content.canScrollVertically(-1))) {
                    dragging = true;
                } else if (dy < -touchSlop && enableLoadMore && (content == null || !content.canScrollVertically(1))) {
                    dragging = true;
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return enableRefresh || enableLoadMore;
            case MotionEvent.ACTION_MOVE: {
                float dy = event.getY() - downY;
                int offset = (int) Math.max(-maxDragHeight, Math.min(maxDragHeight, dy / 2));
                if (offset > 0 && enableRefresh) {
                    moveContent(offset);
                    setState(offset >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                    if (multiPurposeListener != null) {
                        multiPurposeListener.onHeaderMoving(null, true, offset / (float) headerHeight, offset, headerHeight, maxDragHeight);
                    }
                } else if (offset < 0 && enableLoadMore) {
                    moveContent(offset);
                    setState(-offset >= headerHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                    if (multiPurposeListener != null) {
                        multiPurposeListener.onFooterMoving(null, true, -offset / (float) headerHeight, -offset, headerHeight, maxDragHeight);
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (state == RefreshState.ReleaseToRefresh) {
                    if (multiPurposeListener != null) {
                        multiPurposeListener.onHeaderReleased(null, headerHeight, maxDragHeight);
                    }
                    moveContent(headerHeight);
                    startRefresh();
                } else if (state == RefreshState.ReleaseToLoad) {
                    if (multiPurposeListener != null) {
                        multiPurposeListener.onFooterReleased(null, headerHeight, maxDragHeight);
                    }
                    moveContent(-headerHeight);
                    startLoadMore();
                } else {
                    moveContent(0);
                    setState(RefreshState.None);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
