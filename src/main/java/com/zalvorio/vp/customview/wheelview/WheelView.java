package com.zalvorio.vp.customview.wheelview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.zalvorio.vp.customview.wheelview.adapter.WheelArrayAdapter;
import com.zalvorio.vp.customview.wheelview.listener.WheelChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: the items of its adapter roll past a centre band, and the item in the
 * band is the current item. Dragging, flinging or tapping an item above or below the band moves
 * it; when it stops, the wheel settles on the nearest item.
 * <p>
 * Each change of the current item is set first and then told to the changing listeners, so
 * they can read {@link #getCurrentItem()}; {@link #setCurrentItem(int)} tells them too.
 */
public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int SETTLE_DURATION = 200;

    private WheelArrayAdapter<?> adapter;
    private int currentItem;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private final List<WheelChangeListener> changingListeners = new ArrayList<>();

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float textSize;
    private int itemHeight;

    /** How far, in pixels, the content has rolled past the current item (positive: up). */
    private float scrollOffset;

    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private float lastY;
    private float downY;
    private boolean dragging;
    private int lastScrollerY;
    private ValueAnimator settleAnimator;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context, new DecelerateInterpolator());
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        maxFlingVelocity = config.getScaledMaximumFlingVelocity();
        setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.BLACK);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    private void setTextSize(float size) {
        textSize = size;
        textPaint.setTextSize(size);
        itemHeight = (int) (size * 2.2f);
    }

    public void setViewAdapter(WheelArrayAdapter<?> adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            setTextSize(adapter.getTextSize());
        }
        int count = getItemsCount();
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        stopScrolling();
        requestLayout();
        invalidate();
    }

    public WheelArrayAdapter<?> getViewAdapter() {
        return adapter;
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to the item (clamped to the adapter's range) and tells the listeners if it changed. */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        stopScrolling();
        scrollOffset = 0;
        changeCurrentItem(Math.max(0, Math.min(index, count - 1)));
        invalidate();
    }

    public void addChangingListener(WheelChangeListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(WheelChangeListener listener) {
        changingListeners.remove(listener);
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void changeCurrentItem(int index) {
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        for (WheelChangeListener listener : new ArrayList<>(changingListeners)) {
            listener.onWheelChanged(this, old, index);
        }
    }

    private void stopScrolling() {
        scroller.forceFinished(true);
        if (settleAnimator != null) {
            settleAnimator.cancel();
            settleAnimator = null;
        }
    }

    /** Rolls the content by delta pixels, moving the current item when it passes half a row. */
    private void rollBy(float delta) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        scrollOffset += delta;
        int half = itemHeight / 2;
        while (scrollOffset > half && currentItem < count - 1) {
            scrollOffset -= itemHeight;
            changeCurrentItem(currentItem + 1);
        }
        while (scrollOffset < -half && currentItem > 0) {
            scrollOffset += itemHeight;
            changeCurrentItem(currentItem - 1);
        }
        // Past the first or last item the wheel gives at most half a row.
        if (currentItem == 0 && scrollOffset < -half) {
            scrollOffset = -half;
        }
        if (currentItem == count - 1 && scrollOffset > half) {
            scrollOffset = half;
        }
        invalidate();
    }

    private void settle() {
        if (scrollOffset == 0) {
            return;
        }
        settleAnimator = ValueAnimator.ofFloat(scrollOffset, 0f);
        settleAnimator.setDuration(SETTLE_DURATION);
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollOffset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        settleAnimator.start();
    }

    private final Runnable flingRunnable = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                int y = scroller.getCurrY();
                rollBy(y - lastScrollerY);
                lastScrollerY = y;
                int count = getItemsCount();
                boolean atEnd = (currentItem == 0 && scrollOffset <= -itemHeight / 2)
                        || (currentItem == count - 1 && scrollOffset >= itemHeight / 2);
                if (atEnd) {
                    scroller.forceFinished(true);
                    settle();
                } else {
                    postOnAnimation(this);
                }
            } else {
                settle();
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopScrolling();
                removeCallbacks(flingRunnable);
                lastY = downY = event.getY();
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    rollBy(lastY - event.getY());
                }
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float velocity = velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        lastScrollerY = 0;
                        scroller.fling(0, 0, 0, (int) -velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                        postOnAnimation(flingRunnable);
                    } else {
                        settle();
                    }
                } else {
                    // A tap on a row above or below the band moves to that row.
                    int rows = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    if (rows != 0) {
                        setCurrentItem(currentItem + rows);
                    } else {
                        settle();
                    }
                }
                recycleTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                settle();
                recycleTracker();
                return true;
        }
        return false;
    }

    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredHeight = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        int desiredWidth = (int) (textSize * 4) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(flingRunnable);
        stopScrolling();
        scrollOffset = 0;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (count == 0) {
            return;
        }
        int half = visibleItems / 2 + 1;
        float reach = Math.max(1, half) * itemHeight;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baselineShift = -(metrics.ascent + metrics.descent) / 2;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= count) {
                continue;
            }
            CharSequence text = adapter.getItemText(index);
            if (text == null) {
                continue;
            }
            float y = centerY + i * itemHeight - scrollOffset;
            float distance = Math.min(1f, Math.abs(y - centerY) / reach);
            // Rows fade and shrink away from the band.
            textPaint.setAlpha((int) (255 * (1f - 0.75f * distance)));
            textPaint.setTextSize(textSize * (1f - 0.25f * distance));
            canvas.drawText(text, 0, text.length(), centerX, y + baselineShift, textPaint);
        }
        textPaint.setAlpha(255);
        textPaint.setTextSize(textSize);
    }
}
