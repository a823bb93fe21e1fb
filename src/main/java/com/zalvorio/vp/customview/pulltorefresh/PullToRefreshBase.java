package com.zalvorio.vp.customview.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A vertical layout that wraps a scrolling view and lets the user pull it down from its top to
 * refresh, or up from its end to load more, as the mode allows.
 * <p>
 * Children: the start strip (only while the mode allows pulling from the start), a frame holding
 * the refreshable view and its empty view, and the end strip (only while the mode allows pulling
 * from the end). A pull past the strip's height and a release, or {@link #setRefreshing()}, calls
 * the listener; {@link #onRefreshComplete()} ends the refresh.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** A finger moves the strip by half its own travel. */
    private static final float FRICTION = 2.0f;

    private static final int STATE_RESET = 0;
    private static final int STATE_PULL_TO_REFRESH = 1;
    private static final int STATE_RELEASE_TO_REFRESH = 2;
    private static final int STATE_REFRESHING = 3;

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean canPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean canPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** What an empty list shows (utils/ViewHelper picks the picture and text). */
    public enum EmptyType {
        TYPE_N0_NETWORK, TYPE_N0_TABLE, TYPE_N0_DATA, TYPE_N0_STATS, TYPE_N0_MESSAGE
    }

    /** One callback for pulls from either end. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Separate callbacks for the pull from the start (refresh) and from the end (load more). */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private T refreshableView;
    private FrameLayout refreshableViewWrapper;
    private LoadingLayout headerLayout;
    private LoadingLayout footerLayout;

    private Mode mode = Mode.PULL_FROM_START;
    /** PULL_FROM_START or PULL_FROM_END: the end of the current pull or refresh. */
    private Mode currentMode = Mode.PULL_FROM_START;
    private int state = STATE_RESET;

    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;

    private final int touchSlop;
    private float initialY;
    private boolean beingDragged;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        headerLayout = new LoadingLayout(context, true);
        footerLayout = new LoadingLayout(context, false);

        refreshableView = createRefreshableView(context, attrs);
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        super.addView(refreshableViewWrapper, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        updateUIForMode();
    }

    /** Builds the scrolling view this layout wraps. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the wrapped view shows its very top, so a downward pull may start. */
    protected abstract boolean isReadyForPullStart();

    /** True when the wrapped view shows its very end, so an upward pull may start. */
    protected abstract boolean isReadyForPullEnd();

    /**
     * Shows the refreshing state for the given end. Returns false when the subclass has no place of
     * its own for it, and the strip of this layout shows it instead.
     */
    protected boolean showRefreshingInView(boolean fromStart) {
        return false;
    }

    /** Hides whatever {@link #showRefreshingInView} showed. */
    protected void hideRefreshingInView() {
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    /** The frame around the refreshable view, which also holds the empty view. */
    protected FrameLayout getRefreshableViewWrapper() {
        return refreshableViewWrapper;
    }

    public void setMode(Mode mode) {
        if (mode != this.mode) {
            this.mode = mode;
            updateUIForMode();
        }
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    /**
     * Starts a refresh from the start as if the user had pulled: the refreshing state shows and
     * the listener's pull-down callback runs at once. Screens make their first load this way.
     */
    public void setRefreshing() {
        if (state != STATE_REFRESHING) {
            currentMode = Mode.PULL_FROM_START;
            setState(STATE_REFRESHING);
        }
    }

    /** Ends the refresh or load started by a pull or by {@link #setRefreshing()}. */
    public void onRefreshComplete() {
        if (state != STATE_RESET) {
            setState(STATE_RESET);
        }
    }

    private void updateUIForMode() {
        if (headerLayout.getParent() == this) {
            removeView(headerLayout);
        }
        if (footerLayout.getParent() == this) {
            removeView(footerLayout);
        }
        if (mode.canPullFromStart()) {
            super.addView(headerLayout, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }
        if (mode.canPullFromEnd()) {
            super.addView(footerLayout, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }
        if (state == STATE_REFRESHING) {
            showRefreshing();
        }
    }

    private void setState(int newState) {
        state = newState;
        switch (newState) {
            case STATE_RESET:
                beingDragged = false;
                hideRefreshingInView();
                headerLayout.setVisibleHeight(0);
                footerLayout.setVisibleHeight(0);
                headerLayout.showPull();
                footerLayout.showPull();
                break;
            case STATE_PULL_TO_REFRESH:
                stripFor(currentMode).showPull();
                break;
            case STATE_RELEASE_TO_REFRESH:
                stripFor(currentMode).showRelease();
                break;
            case STATE_REFRESHING:
                showRefreshing();
                callRefreshListener();
                break;
        }
    }

    private LoadingLayout stripFor(Mode end) {
        return end == Mode.PULL_FROM_END ? footerLayout : headerLayout;
    }

    private void showRefreshing() {
        boolean fromStart = currentMode != Mode.PULL_FROM_END;
        LoadingLayout strip = stripFor(currentMode);
        if (showRefreshingInView(fromStart)) {
            strip.setVisibleHeight(0);
        } else {
            strip.setVisibleHeight(strip.getContentHeight());
            strip.showRefreshing();
        }
    }

    private void callRefreshListener() {
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (currentMode == Mode.PULL_FROM_END) {
                onRefreshListener2.onPullUpToRefresh(this);
            } else {
                onRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || state == STATE_REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    checkPullStart(event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || state == STATE_REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only reached when no child took the touch, e.g. on the empty view.
                initialY = event.getY();
                beingDragged = false;
                return isReadyForPullStart() || isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    checkPullStart(event.getY());
                }
                if (beingDragged) {
                    pullTo(event.getY());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    if (state == STATE_RELEASE_TO_REFRESH) {
                        setState(STATE_REFRESHING);
                    } else {
                        setState(STATE_RESET);
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    private void checkPullStart(float y) {
        float dy = y - initialY;
        if (Math.abs(dy) <= touchSlop) {
            return;
        }
        if (dy > 0 && mode.canPullFromStart() && isReadyForPullStart()) {
            currentMode = Mode.PULL_FROM_START;
            beingDragged = true;
        } else if (dy < 0 && mode.canPullFromEnd() && isReadyForPullEnd()) {
            currentMode = Mode.PULL_FROM_END;
            beingDragged = true;
        }
        if (beingDragged) {
            // The pull is measured from where it was recognised, so the strip does not jump.
            initialY = y;
        }
    }

    private void pullTo(float y) {
        float distance = (y - initialY) / FRICTION;
        if (currentMode == Mode.PULL_FROM_END) {
            distance = -distance;
        }
        int height = Math.max(0, Math.round(distance));
        LoadingLayout strip = stripFor(currentMode);
        strip.setVisibleHeight(height);
        if (height >= strip.getContentHeight()) {
            if (state != STATE_RELEASE_TO_REFRESH) {
                setState(STATE_RELEASE_TO_REFRESH);
            }
        } else if (state != STATE_PULL_TO_REFRESH) {
            setState(STATE_PULL_TO_REFRESH);
        }
    }
}
