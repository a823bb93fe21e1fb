/*
 * Drives a first run from LaunchActivity into GuideActivity and checks the guide pager. It has
 * three pages, one dot per page, and a start button that replaces the dots only on the last page.
 * Pressing the button leads to LoginActivity.
 */
package com.zalvorio.vp.module;

import static com.zalvorio.vp.TestSupport.follow;
import static com.zalvorio.vp.TestSupport.servers;
import static com.zalvorio.vp.TestSupport.view;
import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.zalvorio.vp.TestSupport;
import com.zalvorio.vp.module.account.module.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The guide pages of a first run, from the splash. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void pagesDotsAndStartButton() throws Exception {
        servers();
        // With no saved version this counts as a first run, so the splash starts GuideActivity,
        // which follow then builds.
        org.robolectric.Robolectric.buildActivity(LaunchActivity.class).setup();
        GuideActivity guide = follow(GuideActivity.class);
        ViewPager pager = (ViewPager) view(guide, "vp_guide");
        LinearLayout dots = (LinearLayout) view(guide, "ll_dot");
        // The adapter's page count and the dot row's child count must match: three pages, three
        // dots.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        pager.setCurrentItem(1);
        // Idling the main looper lets the pager's page-change handling run before visibility is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, dots.getVisibility());
        assertEquals(View.GONE, view(guide, "btn_guide_start").getVisibility());
        pager.setCurrentItem(2); // the last page swaps the dots for the start button
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, dots.getVisibility());
        assertEquals(View.VISIBLE, view(guide, "btn_guide_start").getVisibility());
        // On the last page the start button is visible, so the click goes through and opens the
        // login.
        TestSupport.click(guide, "btn_guide_start");
        follow(LoginActivity.class);
    }
}
