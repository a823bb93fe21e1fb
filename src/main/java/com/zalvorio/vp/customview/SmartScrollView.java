/*
 * A ScrollView that reports when it reaches the top or bottom, its scroll position in between, and
 * when a scroll starts and ends. onScrollChanged updates atTop and atBottom and sends an edge
 * callback only when an edge is newly reached. The first change while idle reports onScrollStart
 * and posts ScrollRunnable; the runnable re-posts itself until no change has come for more than
 * delayMillis, then resets lastScrollTime to -1 and reports onScrollEnd. fling is overridden to
 * pass zero velocity.
 */
package com.zalvorio.vp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.zalvorio.vp.utils.LogUtils;

public class SmartScrollView extends ScrollView {

    private boolean atTop = true;
    private boolean atBottom = false;

    private long delayMillis = 100;
    /**
     * -1 means idle with no ScrollRunnable pending; any other value is the time of the latest
     * scroll change.
     */
    private long lastScrollTime = -1;
    private Runnable mScrollRunnable = new ScrollRunnable();

    private OnScanScrollChangedListener listener;

    public SmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 滚动监听
     */
    public interface OnScanScrollChangedListener {
        void onTopReached();
        void onBottomReached();
        void onScrolled(int y);
        void onScrollStart();
        void onScrollEnd();
    }

    public void setScanScrollChangedListener(OnScanScrollChangedListener scrollChangedListener) {
        this.listener = scrollChangedListener;
    }

    /**
     * 重写onScrollChanged检测是否滑到顶部或底部
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        LogUtils.log("qf", "getScrollY():" + getScrollY());
        if (getScrollY() == 0) {//滚动到顶部
            // An edge callback fires only on entering the edge, so staying at the top sends
            // nothing more, including the start-of-scroll handling below.
            if (atTop) { // 如果本来就位于顶部，就直接返回
                return;
            }
            atTop = true;
            atBottom = false;
            notifyEdgeState();
        } else if (getScrollY() + getHeight() - getPaddingTop() - getPaddingBottom() == getChildAt(0).getHeight()) {//滚动到底部
            if (atBottom) { // 如果本来就位于底部就直接返回
                return;
            }
            atBottom = true;
            atTop = false;
            notifyEdgeState();
        } else {
            atTop = false;
            atBottom = false;
            if (listener != null) {
                listener.onScrolled(getScrollY());
            }
        }
        //滑动结束还是开始
        if (lastScrollTime == -1) {
            if (listener != null) {
                listener.onScrollStart();
            }
            // That's the first scroll: begining of scrolling action !
            postDelayed(mScrollRunnable, delayMillis);
        }
        // This is refreshed on every change so that the runnable measures idle time from the
        // latest one.
        lastScrollTime = System.currentTimeMillis();
    }

    private class ScrollRunnable implements Runnable {

        @Override
        public void run() {

            long currentTime = System.currentTimeMillis();
            long timeDelta = currentTime - lastScrollTime;

            // The delay must strictly exceed delayMillis; a run exactly 100 ms after the last
            // change posts itself again, so the end is reported more than 100 ms after scrolling
            // stops.
            if (timeDelta > delayMillis) {
                lastScrollTime = -1;
                if (listener != null) {
                    // This is the end of scrolling action !
                    listener.onScrollEnd();
                }
            } else {
                // Not enough time has passed :/
                // Let's try again later...
                postDelayed(this, delayMillis);
            }
        }
    }


    private void notifyEdgeState() {
        if(atTop) {//滚动到顶部
            if(listener != null) {
                listener.onTopReached();
                // At the top, onScrolled also reports the position, which is 0.
                listener.onScrolled(getScrollY());
            }
        } else if(atBottom) {//滚动到底部
            if(listener != null) {
                listener.onBottomReached();
            }
        }
    }

    @Override
    public void fling(int velocityY) {
        // Zero velocity is passed, so a released drag does not keep scrolling by momentum.
        super.fling(0);
    }

}
