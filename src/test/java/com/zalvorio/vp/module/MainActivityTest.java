/*
 * Logs in, follows to MainActivity, and clicks the five tab labels in order. After each click the
 * matching fragment must be added, shown, and of the expected class, and every tab clicked earlier
 * must be hidden.
 */
package com.zalvorio.vp.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.zalvorio.vp.TestSupport;
import com.zalvorio.vp.module.career.fragment.CareerFragment;
import com.zalvorio.vp.module.club.fragment.ActionFragment;
import com.zalvorio.vp.module.message.fragment.MessageFragment;
import com.zalvorio.vp.module.mine.fragment.MineFragment;
import com.zalvorio.vp.module.play.fragment.LobbyFragment2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From a login the app reaches the main screen, and each tab shows its page alone. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachTabShowsItsPage() throws Exception {
        // TestSupport.login leaves MainActivity as the next started activity, which follow then
        // builds.
        TestSupport.login("81200000099");
        MainActivity main = TestSupport.follow(MainActivity.class);
        String[] tabs = {"lobby", "club", "career", "message", "mine"};
        // The two arrays run in parallel with the fragment tags. Label tv_main_ plus tabs[i] must
        // show the fragment tagged "tab" plus i, whose class is pages[i]. For example, i = 2 is
        // "career", CareerFragment, tag "tab2".
        Class<?>[] pages = {LobbyFragment2.class, ActionFragment.class, CareerFragment.class, MessageFragment.class, MineFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            TestSupport.click(main, "tv_main_" + tabs[i]);
            Fragment shown = main.getSupportFragmentManager().findFragmentByTag("tab" + i);
            assertNotNull(tabs[i], shown);
            assertEquals(pages[i], shown.getClass());
            assertTrue(tabs[i], shown.isAdded() && !shown.isHidden());
            // Only tabs j < i are checked, because later tabs have not been clicked yet and their
            // fragments may not exist. At i = 3 that means tab0, tab1 and tab2 must be hidden.
            for (int j = 0; j < i; j++) {
                assertTrue(tabs[j] + " hidden", main.getSupportFragmentManager().findFragmentByTag("tab" + j).isHidden());
            }
        }
    }
}
