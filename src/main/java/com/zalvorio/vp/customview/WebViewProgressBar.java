/*
 * Draws a thin bar whose filled width tracks a progress value out of 100. setProgress stores the
 * value and invalidates, so onDraw redraws the bar.
 */
package com.zalvorio.vp.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zalvorio.vp.R;

public class WebViewProgressBar extends View {
    /**
     * Starts at 1, so a one-percent bar shows before any update.
     */
    private int progress = 1;
    private Paint paint;


    public WebViewProgressBar(Context context) {
        this(context, null);
    }

    public WebViewProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebViewProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    private void initPaint(Context context) {
        paint = new Paint(Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        // Raw pixels, not scaled by density; onDraw uses the same 5 as the bar's height.
        float strokeWidth = (float) 5;
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(context.getResources().getColor(R.color.green));
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer math multiplies before dividing, so a 1080 px view at progress 45 gives
        // 1080*45/100 = 486 px. There is no clamping, so values above 100 reach past the view's
        // width.
        canvas.drawRect(0, 0, getWidth() * progress / 100, 5, paint);
    }
}
