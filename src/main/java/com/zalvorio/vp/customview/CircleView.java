/*
 * Custom view that draws a grey track circle with a gold arc over it, sized to the largest centred
 * square inside the padding. The caller's rate lives in currentDegree, and shownDegree is what
 * onDraw paints. shownDegree is set directly or stepped by a ValueAnimator that each show call
 * restarts from 0.
 */
package com.zalvorio.vp.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * A ring whose arc, starting at the top and running clockwise, shows a rate from 0 to 1. When
 * gradual, the arc grows from empty to the rate; setGradual and setCurrentDegree may come in
 * either order.
 */
public class CircleView extends View {

    private static final long GRADUAL_DURATION = 1000;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    /** The rate set by the caller, 0..1. */
    private float currentDegree;
    /** The rate drawn now; differs from currentDegree while animating. */
    private float shownDegree;
    private boolean gradual;
    private ValueAnimator animator;

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stroke width of 8dp, e.g. 16px at density 2; both paints share it, so the arc lies
        // exactly over the track.
        float stroke = 8 * context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#DDDDDD"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.parseColor("#E0B34A"));
    }

    /** Sets the rate, 0..1 (values outside are clamped). */
    public void setCurrentDegree(float degree) {
        // Example: 1.3 is stored as 1 and -0.2 as 0.
        currentDegree = Math.max(0f, Math.min(1f, degree));
        show();
    }

    /**
     * Both setters call show, so setGradual(true) then setCurrentDegree(0.6) ends with one
     * animation from 0 to 0.6, because the second call cancels the first animation.
     */
    public void setGradual(boolean gradual) {
        this.gradual = gradual;
        show();
    }

    /** Draws the current rate, growing from empty when gradual. */
    private void show() {
        if (gradual) {
            animateFromEmpty();
        } else {
            cancelAnimation();
            shownDegree = currentDegree;
            invalidate();
        }
    }

    private void animateFromEmpty() {
        // Cancelling first keeps a single animator writing shownDegree; an old one would otherwise
        // keep overwriting the new values.
        cancelAnimation();
        animator = ValueAnimator.ofFloat(0f, currentDegree);
        animator.setDuration(GRADUAL_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shownDegree = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Leaves the final rate in place, so a view attached again draws it fully without
        // animating.
        cancelAnimation();
        shownDegree = currentDegree;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = arcPaint.getStrokeWidth() / 2;
        // The ring fits the smaller padded side and is centred on the other. The bounds are inset
        // by half the stroke so the stroke is not clipped. Example: 200x100 with no padding and an
        // 8px stroke gives size 100, left 50, and bounds 54,4 to 146,96.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        arcBounds.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(arcBounds, 0, 360, false, trackPaint);
        if (shownDegree > 0) {
            // Starts at -90 degrees, the top; a rate of 0.25 sweeps 90 degrees clockwise to the
            // right side.
            canvas.drawArc(arcBounds, -90, 360 * shownDegree, false, arcPaint);
        }
    }
}
