/*
 * Checks the four pages of the career data screen against games seeded beforehand for one
 * logged-in user. Each page is selected through its tab and found by the tag the view pager gives
 * it. Its list rows or summary texts are then polled until the seeded results show. The two
 * helpers keep no state, and all games are seeded before the career tab is opened.
 */
package com.zalvorio.vp.module.career.module.data.activity;

import static com.zalvorio.vp.TestSupport.waitFor;
import static com.zalvorio.vp.module.career.fragment.CareerFragmentTest.played;
import static com.zalvorio.vp.module.career.fragment.CareerFragmentTest.tab;
import static com.zalvorio.vp.module.career.fragment.CareerFragmentTest.text;
import static com.zalvorio.vp.module.career.module.record.activity.CareerRecordDetailsActivityTest.cell;
import static com.zalvorio.vp.module.career.module.record.activity.CareerRecordDetailsActivityTest.rows;
import static org.junit.Assert.assertEquals;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The career data pages: opponents, matches, all-in and A-level hands. */
@RunWith(RobolectricTestRunner.class)
public class CareerDataMoreActivityTest {

    /**
     * Taps tab i, then waits for the fragment tagged "android:switcher:<pager id>:<i>", the tag
     * FragmentPagerAdapter gives the page at position i; for i = 2 and pager id P that is
     * "android:switcher:P:2".
     */
    static Fragment page(CareerDataMoreActivity more, int i) throws Exception {
        tab(more.findViewById(R.id.group_chat_tabs), i);
        return waitFor(() -> more.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + i));
    }

    /**
     * Goes through the pull-to-refresh view to its inner ListView, so that rows() can leave out
     * the list's header and footer views.
     */
    static List<View> rowsOf(Fragment page) {
        return rows(((PullToRefreshListView) page.getView().findViewById(R.id.lv_content)).getRefreshableView());
    }

    @Test
    public void opponentMatchAllInALevel() throws Exception {
        AccountMethods.Account me = TestSupport.login("71600006");
        played(me, "16601", 50, new long[]{120, 0x0E, 0x1E}, new long[]{-20, 0x0E, 0x1D});
        // Ending this game ten days ago (10 × 86400000 ms, ten days of milliseconds) keeps it out
        // of the 7-day opponent view but inside the 30-day one.
        played(me, "16602", 50, new long[]{-50, 0x0A, 0x1A}).end = System.currentTimeMillis() - 10 * 86400000L;
        MessageMethods.Table sng = played(me, "16603", 51, new long[]{0, 0x02, 0x17});
        sng.seats.get(0).rank = 1;
        sng.seats.get(0).reward = 300;
        played(me, "16604", 53, new long[]{0, 0x02, 0x17});

        // From the career tab (Texas shown) the "more" action opens the data pages.
        MainActivity main = CareerFragmentTest.careerTab();
        TestSupport.click(main, "tv_more");
        CareerDataMoreActivity more = TestSupport.follow(CareerDataMoreActivity.class);

        // Opponents of the last 7 days, then of 30 days.
        Fragment opponents = page(more, 0);
        // Only 16601 falls in the last 7 days, so there is one rival row; its two hands, 120 and
        // −20, give 2 hands and 120 + (−20) = +100.
        List<View> rivals = waitFor(() -> rowsOf(opponents).size() == 1 ? rowsOf(opponents) : null);
        assertEquals("rival 16601", cell(rivals.get(0), R.id.tv_user_name));
        assertEquals("2", cell(rivals.get(0), R.id.tv_hands));
        assertEquals("+100", cell(rivals.get(0), R.id.tv_profit));
        // Switching to 30 days brings in the ten-day-old game 16602, which adds the second rival
        // row.
        opponents.getView().findViewById(R.id.rb_data_30).performClick();
        assertEquals(2, (int) waitFor(() -> rowsOf(opponents).size() == 2 ? 2 : null));

        // Matches: one SNG won (300 for 200), one MTT out of the money.
        Fragment match = page(more, 1);
        // Only the SNG count is polled and the later texts are read straight after it, so they
        // must be filled in the same pass; the ROI is (300 − 200) / 200 = 50% for the SNG, and the
        // MTT with no reward loses its whole buy-in, −100%.
        assertEquals("1", waitFor(() -> "1".equals(text(match, R.id.tv_sng_times)) ? "1" : null));
        assertEquals("300", text(match, R.id.tv_sng_prize));
        assertEquals("50%", text(match, R.id.tv_sng_roi));
        assertEquals("1", text(match, R.id.tv_sng_reward_01));
        assertEquals("1", text(match, R.id.tv_mtt_times));
        assertEquals("0", text(match, R.id.tv_mtt_itm));
        assertEquals("-100%", text(match, R.id.tv_mtt_roi));

        // All-in of Texas: won once (+120), lost once (-50).
        Fragment allIn = page(more, 2);
        assertEquals("2", waitFor(() -> "2".equals(text(allIn, R.id.tv_all_in_count)) ? "2" : null));
        assertEquals("1", text(allIn, R.id.tv_all_in_win));
        assertEquals("1", text(allIn, R.id.tv_all_in_lose));
        // The won all-in's +120 and the lost one's −50 give 120 − 50 = +70.
        assertEquals("+70", text(allIn, R.id.tv_all_in_achievement));

        // A-level hands: AA, AK and TT as played.
        Fragment aLevel = page(more, 3);
        // There is one row per Texas hand played: the +120 and −20 hands of 16601, then the −50
        // hand of 16602, in that order.
        List<View> levels = waitFor(() -> rowsOf(aLevel).size() == 3 ? rowsOf(aLevel) : null);
        assertEquals("+120", cell(levels.get(0), R.id.tv_profit));
        assertEquals("100%", cell(levels.get(0), R.id.tv_win_rate));
        assertEquals("-20", cell(levels.get(1), R.id.tv_profit));
        assertEquals("-50", cell(levels.get(2), R.id.tv_profit));
        assertEquals("1", cell(levels.get(2), R.id.tv_win_and_all));
    }
}
