/*
 * Horizontal scroller that mirrors a ViewPager as a row of equal-width tabs. setViewPager hooks a
 * PageListener into the pager. Its scroll callbacks update currentPosition and
 * currentPositionOffset, which onDraw uses to place the underline, and onPageSelected updates the
 * selected title colour. notifyDataSetChanged rebuilds the tabs wholesale and is the only place
 * badge counts are read.
 */
package com.zalvorio.vp.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tabs for a ViewPager: one tab per page, titled by the adapter's page titles, with an
 * underline that follows the pager and an optional count badge per tab. A tap opens the page.
 * The page listener given by setOnPageChangeListener hears every pager event.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private static final int SELECTED_COLOR = Color.parseColor("#E0B34A");
    private static final int NORMAL_COLOR = Color.parseColor("#888888");

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    /**
     * Badge counts by tab index; an index never set counts as 0.
     */
    private final SparseIntArray badges = new SparseIntArray();

    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegateListener;
    /**
     * Page the underline starts at and the fraction of the way to the next page, as last reported
     * by the pager.
     */
    private int currentPosition;
    private float currentPositionOffset;
    /**
     * Page whose title is drawn in the selected colour.
     */
    private int selectedPosition;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fill viewport lets the weighted tabs stretch across the full width. A ViewGroup skips
        // onDraw unless told it draws, so the underline needs setWillNotDraw(false).
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorHeight = (int) (2 * context.getResources().getDisplayMetrics().density);
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // Each call adds a new listener to the pager and none is removed, so a pager passed twice
        // reports to this strip twice.
        pager.addOnPageChangeListener(new PageListener());
        // Starts on the page the pager already shows.
        currentPosition = pager.getCurrentItem();
        selectedPosition = currentPosition;
        currentPositionOffset = 0;
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegateListener = listener;
    }

    /** Shows count on the tab's badge; 0 or less hides it. Applied by notifyDataSetChanged. */
    public void setTabBadge(int index, int count) {
        badges.put(index, count);
    }

    /** Rebuilds the tabs from the adapter's current titles and the badges. */
    public void notifyDataSetChanged() {
        if (pager == null) {
            return;
        }
        // All tabs are created again, so a badge set by setTabBadge or a changed title shows only
        // after this call.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            // A width of 0 with weight 1 gives every tab the same share of the width; a null title
            // shows as empty.
            tabsContainer.addView(createTab(i, title == null ? "" : title),
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        }
        updateTabStyles();
        invalidate();
    }

    private View createTab(final int position, CharSequence title) {
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout tab = new LinearLayout(context);
        tab.setOrientation(LinearLayout.HORIZONTAL);
        tab.setGravity(Gravity.CENTER);
        tab.setFocusable(true);

        TextView text = new TextView(context);
        text.setText(title);
        text.setTextSize(15);
        text.setSingleLine();
        tab.addView(text);

        // Same look as DragLayout's badge, at 16dp with a 4dp gap after the title; counts above 99
        // read 99.
        int count = badges.get(position, 0);
        if (count > 0) {
            TextView badge = new TextView(context);
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.RED);
            badge.setBackground(dot);
            badge.setTextColor(Color.WHITE);
            badge.setTextSize(10);
            badge.setGravity(Gravity.CENTER);
            badge.setText(count > 99 ? "99" : String.valueOf(count));
            int size = (int) (16 * density);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = (int) (4 * density);
            tab.addView(badge, lp);
        }

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the tab's index at creation; the pager's listener then updates the
                // colours and the underline.
                pager.setCurrentItem(position);
            }
        });
        return tab;
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            // Relies on createTab adding the title TextView as each tab's first child.
            TextView text = (TextView) ((ViewGroup) tab).getChildAt(0);
            text.setTextColor(i == selectedPosition ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    private void scrollToChild(int position, int offset) {
        if (tabsContainer.getChildCount() == 0) {
            return;
        }
        // Scrolls so the tab's left edge plus offset sits at the strip's left;
        // HorizontalScrollView keeps the value within its scroll range.
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        scrollTo(newScrollX, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabsContainer.getChildCount() == 0) {
            return;
        }
        // The min guards a position left over from a larger adapter, e.g. position 5 with 3 tabs
        // draws under tab 2.
        View currentTab = tabsContainer.getChildAt(Math.min(currentPosition, tabsContainer.getChildCount() - 1));
        float left = currentTab.getLeft();
        float right = currentTab.getRight();
        // Between pages the line slides towards the next tab.
        if (currentPositionOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            // Linear blend between the two tabs: at offset 0.25, with tabs spanning 0-100 and
            // 100-200, the line spans 25 to 125.
            left = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * right;
        }
        int height = getHeight();
        // The band is indicatorHeight tall along the bottom edge.
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            // The guard skips scrolling while the tabs lag behind the adapter; the scroll offset
            // is the same fraction of the current tab's width.
            if (tabsContainer.getChildCount() > position) {
                scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            }
            invalidate();
            // In every callback, the delegate is called after the strip's own state is updated.
            if (delegateListener != null) {
                delegateListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When scrolling stops, the strip snaps to the current tab's left edge and drops any
            // partial offset.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegateListener != null) {
                delegateListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Resets the offset so the underline sits fully under the new tab before the next
            // scroll callback.
            selectedPosition = position;
            currentPosition = position;
            currentPositionOffset = 0;
            updateTabStyles();
            invalidate();
            if (delegateListener != null) {
                delegateListener.onPageSelected(position);
            }
        }
    }
}
