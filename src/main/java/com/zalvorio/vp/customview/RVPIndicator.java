/*
 * Sets up a tab strip of page titles for a ViewPager. The titles are stored first, then handed to
 * the inherited strip together with the pager when the pager is attached.
 */
package com.zalvorio.vp.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.List;

/**
 * The page titles over a ViewPager: a RidPagerSlidingTabStrip that is given its titles first and
 * then the pager with the page to open.
 */
public class RVPIndicator extends RidPagerSlidingTabStrip {

    private List<String> titles;

    public RVPIndicator(Context context) {
        super(context);
    }

    public RVPIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stored here. setViewPager reads it, so it must be called before setViewPager.
     */
    public void setTitleList(List<String> titles) {
        this.titles = titles;
    }

    /** Tabs are 80dp wide, as on the other pages with these tabs. */
    public void setViewPager(ViewPager pager, int pos) {
        setChildWidth(80);
        setTitles(titles, pager);
        // Done after the tabs are bound, so the strip can follow the page change.
        pager.setCurrentItem(pos);
    }
}
