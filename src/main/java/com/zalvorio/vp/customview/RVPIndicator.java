package com.zalvorio.vp.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of equal-width titles over a ViewPager with an underline under the current one. A tap on
 * a title opens its page; swiping the pager moves the line.
 */
public class RVPIndicator extends LinearLayout {

    private static final int SELECTED_COLOR = Color.parseColor("#E0B34A");
    private static final int NORMAL_COLOR = Color.parseColor("#888888");

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int lineHeight;
    private ViewPager viewPager;
    private int position;
    private float offset;

    public RVPIndicator(Context context) {
        this(context, null);
    }

    public RVPIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        lineHeight = (int) (2 * context.getResources().getDisplayMetrics().density);
        linePaint.setColor(SELECTED_COLOR);
    }

    public void setTitleList(List<String> titles) {
        removeAllViews();
        if (titles == null) {
            return;
        }
        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            TextView title = new TextView(getContext());
            title.setText(titles.get(i));
            title.setGravity(Gravity.CENTER);
            title.setTextSize(15);
            title.setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(index);
                    }
                }
            });
            addView(title, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        }
    }

    public void setViewPager(ViewPager pager, int pos) {
        this.viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int p, float positionOffset, int positionOffsetPixels) {
                position = p;
                offset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int p) {
                position = p;
                offset = 0;
                highlight(p);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        pager.setCurrentItem(pos);
        position = pos;
        offset = 0;
        highlight(pos);
    }

    private void highlight(int selected) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == selected ? SELECTED_COLOR : NORMAL_COLOR);
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        float tabWidth = (float) getWidth() / count;
        float left = (position + offset) * tabWidth;
        canvas.drawRect(left, getHeight() - lineHeight, left + tabWidth, getHeight(), linePaint);
    }
}
