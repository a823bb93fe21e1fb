/*
 * Draws a centred two-sided bar: a full-width track, a coloured segment growing left or right from
 * the middle, and a label centred over that segment. The side and colour come from the label text,
 * not from the sign of progress: "+" gives the positive colour on the left, "-" the negative
 * colour on the right, and anything else a zero-width segment. The setters only store a value and
 * call postInvalidate, which may be called off the UI thread, and all drawing happens in onDraw.
 */
package com.zalvorio.vp.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Description : 水平ProgressBar
 */
public class HorizontalProgress extends View {
    private Paint trackPaint;
    private Paint progressPaint;
    private Paint textPaint;

    private RectF trackRect;
    private RectF progressRect;

    private float maxProgress = 100;
    private float progress = 0;

    private int normalColor = Color.parseColor("#14141E");//默认颜色
    private int positiveColor = Color.parseColor("#80DC8B");//正进度的颜色
    private int negativeColor = Color.parseColor("#FF6161");//负进度的颜色

    private int barHeight = 14;
    /**
     * Derived once at field initialisation (14 / 2 = 7), so it does not follow later changes to
     * barHeight.
     */
    private int cornerRadius = barHeight / 2;
    private int textSize = 26;
    private int textPadding = 4;
    private String text = "0";

    private int gameType;//游戏的类型

    public HorizontalProgress(Context context) {
        this(context, null);
    }

    public HorizontalProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawProgress(canvas);
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setColor(normalColor);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 绘制
     *
     * @param canvas
     */
    private void drawProgress(Canvas canvas) {
        // Integer division, so a width of 401 gives 200. Example: width 400, progress 25 and max
        // 100 give barOffset 50; abs drops the sign, so -25 gives the same length.
        int halfWidth = getWidth() / 2;
        float barOffset = Math.abs((progress / maxProgress) * halfWidth);
        // A height of 60 with barHeight 14 gives 30 - 7 = 23, so the bar spans 23 to 37.
        float top = getHeight() / 2 - barHeight / 2;
        float bottom = top + barHeight;
        float tvLeft = 0;
        float tvTop = 0;
        if (text.contains("+")) {
            textPaint.setColor(positiveColor);
            progressPaint.setColor(positiveColor);
            // With the example numbers the segment spans 150 to 200, and the label is centred on x
            // 175.
            progressRect = new RectF(getWidth() / 2 - barOffset, top, getWidth() / 2, bottom);
            progressPaint.setColor(positiveColor);
            Rect bounds = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), bounds);
            tvLeft = getWidth() / 2 - barOffset / 2.0f - bounds.width() / 2;
            // Used as the text baseline. It sits the text height plus textPadding above
            // getHeight() - top, which is the bar's bottom edge when the bar is exactly centred.
            tvTop = getHeight() - top - bounds.height() - textPadding;
        } else if (text.contains("-")) {
            if (isSpecialGameType()) {
            }
            textPaint.setColor(negativeColor);
            progressPaint.setColor(negativeColor);
            // Mirror of the positive case: the segment spans 200 to 250 in the example, and the
            // label is centred on x 225.
            progressRect = new RectF(getWidth() / 2, top, getWidth() / 2 + barOffset, bottom);
            progressPaint.setColor(negativeColor);
            Rect bounds = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), bounds);
            tvLeft = getWidth() / 2 + barOffset / 2.0f - bounds.width() / 2;
            tvTop = getHeight() - top - bounds.height() - textPadding;
        } else {
            if (isSpecialGameType()) {
                text = text;
            }
            //文本没有正负号的时候走这里
            textPaint.setColor(normalColor);
            progressPaint.setColor(normalColor);
            // Equal left and right give a zero-width segment, so only the label, centred on the
            // view, shows.
            progressRect = new RectF(getWidth() / 2, top, getWidth() / 2, bottom);
            progressPaint.setColor(normalColor);
            Rect bounds = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), bounds);
            tvLeft = getWidth() / 2 - bounds.width() / 2;
            tvTop = getHeight() - top - bounds.height() - textPadding;
        }
        // Drawing order is track, then label, then segment, so the segment paints over any part of
        // the label it overlaps.
        trackRect = new RectF(0, top, getWidth(), bottom);
        //底部的背景颜色
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, trackPaint);
        canvas.drawText(text, tvLeft, tvTop, textPaint);
        canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, progressPaint);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        postInvalidate();
    }

    public void setMaxProgress(float total) {
        maxProgress = total;
        postInvalidate();
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
        postInvalidate();
    }

    private boolean isSpecialGameType() {
        return gameType == 0 || gameType == 6;
    }

    public void setText(String text) {
        this.text = text;
        postInvalidate();
    }
}
