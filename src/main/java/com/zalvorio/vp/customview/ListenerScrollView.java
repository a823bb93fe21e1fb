/*
 * A ScrollView that forwards every scroll change to one optional listener and turns off automatic
 * scrolling toward focused children. Along with the offsets, it passes the view last recorded in
 * onTouchEvent.
 */
package com.zalvorio.vp.customview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ListenerScrollView extends ScrollView {
    private ScrollViewListener listener;

    public interface ScrollViewListener {
            void onScrollChanged2(ListenerScrollView scrollView, int x, int y, int oldx, int oldy);
    }


    /**
     * Null until this view receives its first touch event, so scrolls before any touch report a
     * null view. Once set, it is never cleared.
     */
    private ListenerScrollView touchedView;
    public ListenerScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ListenerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // Returning 0 means requests to bring a focused child or rectangle on screen never move
        // the scroll position.
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        touchedView = this;
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
            if (listener != null) {
                listener.onScrollChanged2(touchedView, x, y, oldx, oldy);
            }
    }

    /**
     * 设置滚动接口
     *
     * @param scrollViewListener
     */
    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.listener = scrollViewListener;
    }
}
