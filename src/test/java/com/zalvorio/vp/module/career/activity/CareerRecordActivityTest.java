/*
 * Checks CareerRecordActivity's four pager pages against games recorded through
 * CareerFragmentTest.played. Helpers switch pages through the tab strip, find a page fragment by
 * its pager tag, and tap a date-range radio button. Because figures load asynchronously, each
 * assertion first waits for an expected value. Which games a page counts depends on each table's
 * game type and end time.
 */
package com.zalvorio.vp.module.career.activity;

import static com.zalvorio.vp.TestSupport.nextStarted;
import static com.zalvorio.vp.TestSupport.waitFor;
import static com.zalvorio.vp.module.career.fragment.CareerFragmentTest.played;
import static com.zalvorio.vp.module.career.fragment.CareerFragmentTest.tab;
import static com.zalvorio.vp.module.career.fragment.CareerFragmentTest.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.zalvorio.stub.server.AccountMethods;
import com.zalvorio.stub.server.MessageMethods;
import com.zalvorio.vp.R;
import com.zalvorio.vp.TestSupport;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshListView;
import com.zalvorio.vp.module.MainActivity;
import com.zalvorio.vp.module.career.fragment.CareerFragmentTest;
import com.zalvorio.vp.module.career.module.record.activity.CareerRecordDetailsActivity;
import com.zalvorio.vp.module.career.module.record.activity.CareerRecordDetailsActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The record list of the four game types over today, 7 and 30 days. */
@RunWith(RobolectricTestRunner.class)
public class CareerRecordActivityTest {

    /**
     * The ListView inside the page's pull-to-refresh wrapper; its header and footer rows are
     * counted in getCount.
     */
    static ListView list(Fragment page) {
        return ((PullToRefreshListView) page.getView().findViewById(R.id.lv_content)).getRefreshableView();
    }

    static void check(Fragment page, int radio) throws Exception {
        // waitFor(() -> true) gives pending work a chance to settle before the caller reads the
        // page.
        page.getView().findViewById(radio).performClick();
        TestSupport.waitFor(() -> true);
    }

    /** The pager's page i (created when its tab is shown). */
    static Fragment page(CareerRecordActivity activity, int i) throws Exception {
        tab(activity.findViewById(R.id.main_tablayout), i);
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so a
        // page can be found only after its tab has created it.
        return waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_career_record + ":" + i));
    }

    @Test
    public void fourTypesOverThreeRanges() throws Exception {
        AccountMethods.Account me = TestSupport.login("71600002");
        // Two hands, +80 and 0, make a result of +80 for a game that ends today.
        MessageMethods.Table today = played(me, "16201", 50, new long[]{80, 0x0E, 0x1E}, new long[]{0, 0x05, 0x26});
        MessageMethods.Table older = played(me, "16202", 50, new long[]{-30, 0x0C, 0x2B});
        // Three days is 3 × 86,400,000 ms, so this game falls inside the 7 and 30 day ranges but
        // not today.
        older.end = older.start = System.currentTimeMillis() - 3 * 86400000L;
        MessageMethods.Table sng = played(me, "16203", 51, new long[]{-10, 0x09, 0x19});
        // Seat 0 is the user's, because played seats the user first.
        sng.seats.get(0).rank = 1;
        sng.seats.get(0).reward = 500;

        MainActivity main = CareerFragmentTest.careerTab();
        TestSupport.click(main, "iv_record");
        CareerRecordActivity records = TestSupport.follow(CareerRecordActivity.class);

        // Texas opens on the last 7 days: two games, +50, three hands.
        Fragment texas = page(records, 0);
        // For the last 7 days, type 50 has games 16201 and 16202: +80 − 30 = +50 over 2 + 1 = 3
        // hands. Game 16203 is type 51 and is counted elsewhere.
        assertEquals("2", waitFor(() -> "2".equals(text(texas, R.id.tv_game_count)) ? "2" : null));
        assertEquals("+50", text(texas, R.id.tv_game_profit));
        assertEquals("3", text(texas, R.id.tv_game_hand));
        // Data rows are the adapter count minus the header and footer rows.
        assertEquals(2, list(texas).getAdapter().getCount() - list(texas).getHeaderViewsCount() - list(texas).getFooterViewsCount());
        check(texas, R.id.rb_data_today);
        // Today holds only 16201, so the count is 1 and the profit +80.
        assertEquals("1", waitFor(() -> "1".equals(text(texas, R.id.tv_game_count)) ? "1" : null));
        assertEquals("+80", text(texas, R.id.tv_game_profit));
        check(texas, R.id.rb_data_30);
        assertEquals("2", waitFor(() -> "2".equals(text(texas, R.id.tv_game_count)) ? "2" : null));

        // A row opens its game's details.
        list(texas).performItemClick(null, list(texas).getHeaderViewsCount(), 0);
        Intent details = nextStarted();
        assertEquals(CareerRecordDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(50, details.getIntExtra("game_type", 0));
        assertEquals("16201", details.getStringExtra("poker_id"));
        assertEquals(true, details.getBooleanExtra("is_played", false));

        // Omaha: no games, so the empty view the code picks (no data).
        Fragment omaha = page(records, 1);
        // No Omaha game exists, so the page shows its empty view with the no-data tip.
        assertEquals("No data yet", waitFor(() -> omaha.getView().findViewById(R.id.layout_none_data).getVisibility() == View.VISIBLE
                ? text(omaha, R.id.txt_none_tip) : null));
        assertEquals("0", text(omaha, R.id.tv_game_count));

        // SNG counts the places: one first place; MTT has nothing yet.
        Fragment sngPage = page(records, 2);
        // The page shows a profit of 0 even though the hand lost 10, and the row's profit cell
        // holds the place, 1.
        assertEquals("1", waitFor(() -> "1".equals(text(sngPage, R.id.tv_game_count)) ? "1" : null));
        assertEquals("0", text(sngPage, R.id.tv_game_profit));
        List<View> sngRows = CareerRecordDetailsActivityTest.rows(list(sngPage));
        assertEquals("1", CareerRecordDetailsActivityTest.cell(sngRows.get(0), R.id.tv_sng_mtt_profit));
        assertEquals("200", CareerRecordDetailsActivityTest.cell(sngRows.get(0), R.id.tv_record_bean));
        Fragment mtt = page(records, 3);
        // MTT also has no games and shows the same empty view.
        assertEquals("No data yet", waitFor(() -> mtt.getView().findViewById(R.id.layout_none_data).getVisibility() == View.VISIBLE
                ? text(mtt, R.id.txt_none_tip) : null));
    }
}
