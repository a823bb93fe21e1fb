/*
 * Covers an MTT's member list, which only the game's own master can reach, and the insurance
 * detail of a standard game down to one hand's web page. infos() gathers the info text of every
 * row on each page of the member pager. The test seeds one retired player, one rebuy and one
 * add-on, so three distinct texts appear. A second MTT owned by another account checks that the
 * member entry is disabled. A standard game with two insured hands checks the pool's sum and the
 * hand's link.
 */
package com.zalvorio.vp.module.career.module.record.activity;

import static com.zalvorio.vp.TestSupport.nextStarted;
import static com.zalvorio.vp.TestSupport.waitFor;
import static com.zalvorio.vp.module.career.fragment.CareerFragmentTest.played;
import static com.zalvorio.vp.module.career.fragment.CareerFragmentTest.text;
import static com.zalvorio.vp.module.career.module.record.activity.CareerRecordDetailsActivityTest.cell;
import static com.zalvorio.vp.module.career.module.record.activity.CareerRecordDetailsActivityTest.open;
import static com.zalvorio.vp.module.career.module.record.activity.CareerRecordDetailsActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.zalvorio.stub.server.AccountMethods;
import com.zalvorio.stub.server.MessageMethods;
import com.zalvorio.vp.R;
import com.zalvorio.vp.TestSupport;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.HashSet;
import java.util.Set;

/** An MTT's retired, rebuy and add-on players (for its master), the insurance detail and its hands. */
@RunWith(RobolectricTestRunner.class)
public class CareerRecordMttSettleMemberActivityTest {

    /** tv_info of every row of the pager's lists, page by page. */
    static Set<String> infos(ViewPager pager) throws Exception {
        Set<String> out = new HashSet<>();
        // Each of the three pages is made current in turn and then waited on, so it is in place
        // before the children are read; the pager can hold neighbouring pages as children, so one
        // page's rows may be read more than once, and the set drops the repeats.
        for (int page = 0; page < 3; page++) {
            pager.setCurrentItem(page);
            TestSupport.waitFor(() -> true);
            for (int i = 0; i < pager.getChildCount(); i++) {
                View list = pager.getChildAt(i).findViewById(R.id.lv_content);
                // A child whose lv_content is missing or is not a plain ListView adds nothing.
                if (list instanceof ListView) {
                    for (View row : rows((ListView) list)) {
                        out.add(cell(row, R.id.tv_info));
                    }
                }
            }
        }
        return out;
    }

    @Test
    public void mttMembersAndInsurance() throws Exception {
        AccountMethods.Account me = TestSupport.login("71600004");
        MessageMethods.Table mtt = played(me, "16401", 53, new long[]{0, 0x0E, 0x1D});
        AccountMethods.Account third = AccountMethods.createAccount("7716401b", "62", "", "third 16401");
        mtt.seats.get(0).rebuys = 1;
        mtt.seats.get(1).addons = 2;
        // The third account joins with 100 in and a −100 result and is marked out now, which makes
        // it the retired player.
        mtt.seat(third.uid, 100, -100, 0).out = System.currentTimeMillis();

        // The master of the MTT opens its member list from the record tab.
        CareerRecordDetailsActivity details = open("16401", 53);
        Fragment record = details.getSupportFragmentManager().findFragmentByTag("record");
        assertEquals("Table 16401", waitFor(() -> "Table 16401".equals(text(record, R.id.tv_event_name)) ? "Table 16401" : null));
        assertEquals(4, rows(CareerRecordDetailsActivityTest.list(record)).size()); // the user's row, then the three places
        // This click opens the member list only on the master's record tab; on the other MTT
        // below, the same view is disabled.
        record.getView().findViewById(R.id.ll_member_list).performClick();
        CareerRecordMttSettleMemberActivity members = TestSupport.follow(CareerRecordMttSettleMemberActivity.class);
        ViewPager pager = (ViewPager) members.findViewById(R.id.view_pager);
        // The wait ends only when the three kinds of player give three distinct texts: the retired
        // player, one rebuy and two add-ons.
        Set<String> infos = waitFor(() -> infos(pager).size() == 3 ? infos(pager) : null);
        assertTrue(infos.toString(), infos.contains("重购1次"));
        assertTrue(infos.toString(), infos.contains("增购2次"));

        // Someone else's MTT: no member list.
        AccountMethods.Account owner = AccountMethods.createAccount("7816402", "62", "", "owner 16402");
        // The user is seated at 16402 with 100 in and no result, so the record opens for a player
        // rather than for the master.
        played(owner, "16402", 53, new long[]{0, 0x0E, 0x1D}).seat(me.uid, 100, 0, 0);
        CareerRecordDetailsActivity other = open("16402", 53);
        Fragment otherRecord = other.getSupportFragmentManager().findFragmentByTag("record");
        // The boolean only serves as the wait condition; null keeps the poll going until the event
        // name has loaded.
        waitFor(() -> "Table 16402".equals(text(otherRecord, R.id.tv_event_name)) ? true : null);
        assertFalse(otherRecord.getView().findViewById(R.id.ll_member_list).isEnabled());

        // Insurance of a standard game: the pool's result, the insured hands, each hand's page.
        MessageMethods.Table std = played(me, "16403", 50, new long[]{-80, 0x0C, 0x2B}, new long[]{30, 0x03, 0x13});
        // Insured results of 60 and −5 leave the pool at −(60 − 5) = −55 over two insured hands.
        std.seats.get(0).hand("16403-1", 60, 0x0C, 0x2B).hand("16403-2", -5, 0x03, 0x13);
        // Any activity will do as the context here; the screen needs only the pokerId extra.
        Intent intent = new Intent(details, InsuranceDetailActivity.class).putExtra("pokerId", "16403");
        InsuranceDetailActivity insurance = Robolectric.buildActivity(InsuranceDetailActivity.class, intent).setup().get();
        assertEquals("-55", waitFor(() -> "-55".equals(TestSupport.text(insurance, "txt_insure_pool_value")) ? "-55" : null));
        assertEquals("2手", TestSupport.text(insurance, "txt_insure_hands_value"));
        ListView hands = ((PullToRefreshListView) insurance.findViewById(R.id.lv_data)).getRefreshableView();
        assertEquals(2, rows(hands).size());
        // The page URL checked below shows that list position 1 opens the first insured hand,
        // 16403-1.
        hands.performItemClick(null, 1, 0);
        InsuranceHandDetailActivity hand = TestSupport.follow(InsuranceHandDetailActivity.class);
        String url = Shadows.shadowOf((WebView) hand.findViewById(R.id.webview)).getLastLoadedUrl();
        // The hand page is a WebView whose last loaded URL carries the game and hand ids as
        // pokerid and hand_id.
        assertTrue(url, url.endsWith("insurance.php?pokerid=16403&hand_id=16403-1"));
    }
}
