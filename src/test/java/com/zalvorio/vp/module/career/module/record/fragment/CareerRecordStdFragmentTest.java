/*
 * Checks that the career records follow the server's data. The records screen, opened without
 * extras, first shows an empty Texas page. A game settled afterwards appears only after a pull to
 * refresh. A details screen for an unknown game shows the server's error as a toast. The empty
 * check must come before the game is seeded, because the page first loads while the server holds
 * nothing.
 */
package com.zalvorio.vp.module.career.module.record.fragment;

import static com.zalvorio.vp.TestSupport.waitFor;
import static com.zalvorio.vp.module.career.fragment.CareerFragmentTest.played;
import static com.zalvorio.vp.module.career.fragment.CareerFragmentTest.text;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.View;

import com.zalvorio.stub.server.AccountMethods;
import com.zalvorio.vp.R;
import com.zalvorio.vp.TestSupport;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshListView;
import com.zalvorio.vp.module.career.activity.CareerRecordActivity;
import com.zalvorio.vp.module.career.module.record.activity.CareerRecordDetailsActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** What the stand-in stores reaches the records: a game settled while the list is open, an unknown game. */
@RunWith(RobolectricTestRunner.class)
public class CareerRecordStdFragmentTest {

    @Test
    public void settledGameShowsAfterPullAndUnknownGameIsRefused() throws Exception {
        AccountMethods.Account me = TestSupport.login("71600007");
        // Opened as the mine tab's menu opens it: no extras, Texas first, nothing played yet.
        CareerRecordActivity records = Robolectric.buildActivity(CareerRecordActivity.class).setup().get();
        // The Texas page sits at pager position 0 and is found by the FragmentPagerAdapter tag.
        Fragment texas = waitFor(() -> records.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_career_record + ":0"));
        assertEquals("No data yet", waitFor(() -> texas.getView().findViewById(R.id.layout_none_data).getVisibility() == View.VISIBLE
                ? text(texas, R.id.txt_none_tip) : null));

        // A game is played and settled on the server; pulling the list down shows it.
        played(me, "16701", 50, new long[]{-25, 0x0B, 0x2B}, new long[]{5, 0x04, 0x35}, new long[]{0, 0x06, 0x07});
        PullToRefreshListView list = (PullToRefreshListView) texas.getView().findViewById(R.id.lv_content);
        // setRefreshing starts the same reload a pull-down does, and it is needed because the page
        // loaded before the game existed.
        list.setRefreshing();
        // Hands of −25, 5 and 0 sum to −20, over one game of 3 hands.
        assertEquals("-20", waitFor(() -> "-20".equals(text(texas, R.id.tv_game_profit)) ? "-20" : null));
        assertEquals("1", text(texas, R.id.tv_game_count));
        assertEquals("3", text(texas, R.id.tv_game_hand));
        assertEquals(View.GONE, texas.getView().findViewById(R.id.layout_none_data).getVisibility());
        assertEquals(1, CareerRecordDetailsActivityTest.rows(list.getRefreshableView()).size());

        // A game the server does not know: its answer is shown.
        CareerRecordDetailsActivityTest.open("16799", 50);
        // 16799 was never seeded, so the details request above fails and the server's message
        // becomes the latest toast.
        assertEquals("no such game", waitFor(ShadowToast::getTextOfLatestToast));
    }
}
