/*
 * Drives the details screen of one played game through its record and data tabs, and provides
 * helpers that other tests import. The helpers open the screen with the extras a record row sends,
 * reach a fragment's inner list, build each data row as the list would, and read texts inside or
 * outside rows. The test seeds a standard game with an insured hand and an SNG with places. It
 * then checks summaries, row order and the intents that taps start. rows() reads the adapter as it
 * stands, so each caller first waits for a summary text that proves the data has loaded.
 */
package com.zalvorio.vp.module.career.module.record.activity;

import static com.zalvorio.vp.TestSupport.nextStarted;
import static com.zalvorio.vp.TestSupport.waitFor;
import static com.zalvorio.vp.module.career.fragment.CareerFragmentTest.played;
import static com.zalvorio.vp.module.career.fragment.CareerFragmentTest.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvorio.stub.server.AccountMethods;
import com.zalvorio.stub.server.MessageMethods;
import com.zalvorio.vp.R;
import com.zalvorio.vp.TestSupport;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshListView;
import com.zalvorio.vp.module.career.activity.PokerHandDetailsActivity;
import com.zalvorio.vp.module.career.entity.PokerHand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A game's details, the record tab (standard and SNG) and the data tab. */
@RunWith(RobolectricTestRunner.class)
public class CareerRecordDetailsActivityTest {

    /** The screen as a record row (list, club or message) opens it. */
    public static CareerRecordDetailsActivity open(String pokerId, int gameType) {
        // The screen reads game_type, poker_id and is_played from the intent; setup() takes the
        // activity through create, start and resume, so its fragments exist by the time this
        // returns.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CareerRecordDetailsActivity.class);
        intent.putExtra("game_type", gameType);
        intent.putExtra("poker_id", pokerId);
        intent.putExtra("is_played", true);
        return Robolectric.buildActivity(CareerRecordDetailsActivity.class, intent).setup().get();
    }

    public static ListView list(Fragment page) {
        return ((PullToRefreshListView) page.getView().findViewById(R.id.lv_content)).getRefreshableView();
    }

    /** Each data row of a list, drawn and measured as the list would. */
    public static List<View> rows(ListView list) {
        List<View> rows = new ArrayList<>();
        // Adapter positions count header views first, so the loop starts after the headers and
        // stops before the footers; with one header, three data rows and no footers the count is 4
        // and i runs from 1 to 3.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            // A null convertView makes the adapter build a fresh row on every call, so no two
            // returned rows share a recycled view.
            View row = list.getAdapter().getView(i, null, list);
            // Measuring at an exact 1080 px width with unbounded height, then laying out, gives
            // each row real sizes, as it would get when drawn inside the list.
            row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            row.layout(0, 0, 1080, row.getMeasuredHeight());
            rows.add(row);
        }
        return rows;
    }

    /** The view with this id that is not inside a list row. */
    public static TextView outsideLists(View view, int id) {
        // A depth-first search that never descends into an AdapterView, so a summary view whose id
        // the list rows also use is found instead of a row's copy; it returns null when no such
        // view exists outside lists, and a match that is not a TextView fails the cast.
        if (view.getId() == id) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = outsideLists(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Throws NullPointerException when the row has no view with this id, and ClassCastException
     * when that view is not a TextView.
     */
    public static String cell(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void recordAndDataTabs() throws Exception {
        AccountMethods.Account me = TestSupport.login("71600003");
        MessageMethods.Table t = played(me, "16301", 50, new long[]{150, 0x0E, 0x1E}, new long[]{-50, 0x0C, 0x2B});
        t.seats.get(0).hand("16301-2", 20, 0x0C, 0x2B); // insured in hand 2: the pool paid out 20

        // Record tab: the game, the players best first, then the insurance pool's row, which opens its detail.
        CareerRecordDetailsActivity details = open("16301", 50);
        Fragment record = details.getSupportFragmentManager().findFragmentByTag("record");
        // Waiting for the game name is what gates the rest: the counts and rows below are read
        // only after the record has loaded.
        assertEquals("Table 16301", waitFor(() -> "Table 16301".equals(text(record, R.id.tv_game_name)) ? "Table 16301" : null));
        assertEquals("2", text(record, R.id.tv_game_total_hands));
        assertEquals("400", text(record, R.id.tv_game_total_buy));
        assertEquals(me.nickname, text(record, R.id.tv_mvp));
        // There are three rows: the two seated players, best first, then the insurance pool.
        List<View> rows = rows(list(record));
        assertEquals(3, rows.size());
        assertEquals(me.nickname, cell(rows.get(0), R.id.tv_user_name));
        // The pool paid out 20 in hand 16301-2, so its row shows −20.
        assertEquals("-20", cell(rows.get(2), R.id.tv_bx));
        // Item positions include headers, so header count + 2 is rows.get(2), the insurance row;
        // the started intent checked next is the one from that row.
        list(record).performItemClick(null, list(record).getHeaderViewsCount() + 1, 0);
        list(record).performItemClick(null, list(record).getHeaderViewsCount() + 2, 0);
        Intent insurance = nextStarted();
        assertEquals(InsuranceDetailActivity.class.getName(), insurance.getComponent().getClassName());
        assertEquals("16301", insurance.getStringExtra("pokerId"));

        // Data tab: the user's result, who won and lost how much, and the best hand opens its replay.
        TestSupport.click(details, "rb_data");
        Fragment data = details.getSupportFragmentManager().findFragmentByTag("details");
        // The net result is 150 − 50 = +100; one of the two hands was won, giving 50%; the largest
        // single win is the +150 hand.
        assertEquals("+100", waitFor(() -> "+100".equals(text(data, R.id.tv_total_win)) ? "+100" : null));
        // List rows also use tv_profit, so outsideLists is needed to pick the summary's own view.
        assertEquals("+100", outsideLists(data.getView(), R.id.tv_profit).getText().toString());
        assertEquals("-100", text(data, R.id.tv_total_lose));
        assertEquals("50%", text(data, R.id.tv_win));
        assertEquals("+150", text(data, R.id.tv_win_most));
        List<View> winners = rows((ListView) data.getView().findViewById(R.id.win_list_view));
        assertEquals(1, winners.size());
        assertEquals("+100", cell(winners.get(0), R.id.tv_profit));
        // The winners list holds only the +100 row, while the win-or-lose list holds two rows.
        assertEquals(2, rows((ListView) data.getView().findViewById(R.id.win_or_lose_list_view)).size());
        data.getView().findViewById(R.id.rl_win_most).performClick();
        Intent replay = nextStarted();
        assertEquals(PokerHandDetailsActivity.class.getName(), replay.getComponent().getClassName());
        // The hand that opens is 16301-1, the +150 one, passed to the replay as a serialized
        // PokerHand.
        assertEquals("16301-1", ((PokerHand) replay.getSerializableExtra("poker_hand")).getHandId());
        assertEquals("16301", ((PokerHand) replay.getSerializableExtra("poker_hand")).getPokerId());

        // SNG: the places and the user's own row first.
        MessageMethods.Table sng = played(me, "16302", 51, new long[]{-10, 0x09, 0x19});
        // Seat 1 takes first place and the 300 reward; the user, seat 0, takes second place.
        sng.seats.get(1).rank = 1;
        sng.seats.get(1).reward = 300;
        sng.seats.get(0).rank = 2;
        CareerRecordDetailsActivity sngDetails = open("16302", 51);
        Fragment sngRecord = sngDetails.getSupportFragmentManager().findFragmentByTag("record");
        assertEquals("Table 16302", waitFor(() -> "Table 16302".equals(text(sngRecord, R.id.tv_event_name)) ? "Table 16302" : null));
        // The biggest prize is the single 300 reward, and one player, the winner, finished in the
        // money.
        assertEquals("300", text(sngRecord, R.id.tv_game_big_pot));
        assertEquals("1", text(sngRecord, R.id.tv_game_itm));
        List<View> sngRows = rows(list(sngRecord));
        // The user's own row comes first, then the two places.
        assertEquals(3, sngRows.size());
    }
}
