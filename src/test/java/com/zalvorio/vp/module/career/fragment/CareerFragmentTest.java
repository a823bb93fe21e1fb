/*
 * Tests the career tab of MainActivity, where CareerFragment holds one child page per game type,
 * and provides helpers shared by other career tests. played builds a finished two-seat table for
 * the user and settles it through MessageMethods; careerTab opens the tab; text reads a page's
 * TextView; tab taps one entry of a tab strip. The test checks per-type totals, the stat
 * description popup, the stored career type after switching tabs, a reload after a wallet
 * broadcast, and the game_type that header actions pass on.
 */
package com.zalvorio.vp.module.career.fragment;

import static com.zalvorio.vp.TestSupport.nextStarted;
import static com.zalvorio.vp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalvorio.stub.server.AccountMethods;
import com.zalvorio.stub.server.CareerMethods;
import com.zalvorio.stub.server.MessageMethods;
import com.zalvorio.vp.R;
import com.zalvorio.vp.TestSupport;
import com.zalvorio.vp.module.MainActivity;
import com.zalvorio.vp.module.career.CareerPrefs;
import com.zalvorio.vp.module.career.activity.CardCollectionActivity;
import com.zalvorio.vp.module.career.activity.CareerRecordActivity;
import com.zalvorio.vp.module.career.module.data.activity.CareerDataMoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The career tab of the main screen, one totals page per game type. */
@RunWith(RobolectricTestRunner.class)
public class CareerFragmentTest {

    /**
     * A game the user played ends on the stand-in: two seats (the user and a new player), the user's hands
     * given as {chips, card, card} and his result the sum of them.
     */
    public static MessageMethods.Table played(AccountMethods.Account me, String pokerid, int gameType, long[]... hands) {
        // The rival's phone is "77" + pokerid, so every table gets its own new account. Reusing a
        // pokerid would create the same phone twice.
        AccountMethods.Account other = AccountMethods.createAccount("77" + pokerid, "62", "", "rival " + pokerid);
        MessageMethods.Table t = new MessageMethods.Table();
        t.pokerid = pokerid;
        t.gid = "";
        t.name = "Table " + pokerid;
        t.blind = "1/2";
        t.gameType = gameType;
        t.ownerUid = me.uid;
        long result = 0;
        // The user's seat is added first, so callers can take seats.get(0) as the user.
        MessageMethods.Seat mine = t.seat(me.uid, 200, 0, 0);
        for (int i = 0; i < hands.length; i++) {
            CareerMethods.Played p = new CareerMethods.Played(pokerid + "-" + (i + 1), hands[i][0],
                    (int) hands[i][1], (int) hands[i][2]);
            p.inPot = true;
            // Only the first hand is marked showdown and all-in; every hand counts as in the pot.
            p.showdown = p.allin = i == 0;
            mine.played.add(p);
            // The result is the sum of the hands' chips: {120,…} and {-20,…} give 100.
            result += hands[i][0];
        }
        mine.result = result;
        // The rival gets −result, so the table's results sum to zero.
        t.seat(other.uid, 200, -result, 0);
        // Settle only after both seats and all hands are filled in.
        MessageMethods.settle(t);
        return t;
    }

    /** The main screen (after a login) switched to the career tab. */
    public static MainActivity careerTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.click(main, "tv_main_career");
        return main;
    }

    public static String text(Fragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    /** Taps tab i of a RidPagerSlidingTabStrip. */
    public static void tab(View strip, int i) throws Exception {
        RecyclerView rv = (RecyclerView) strip.findViewById(R.id.rv);
        rv.measure(0, 0);
        // Measuring and laying out by hand, 2000 wide, creates the view holders that
        // findViewHolderForAdapterPosition needs. Without a layout pass it returns null.
        rv.layout(0, 0, 2000, 100);
        rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.cb).performClick();
        TestSupport.waitFor(() -> true);
    }

    @Test
    public void totalsPerGameTypeAndHeaderActions() throws Exception {
        AccountMethods.Account me = TestSupport.login("71600001");
        played(me, "16101", 50, new long[]{120, 0x0E, 0x1E}, new long[]{-20, 0x02, 0x17});
        played(me, "16102", 52, new long[]{-40, 0x0D, 0x1D});
        MainActivity main = careerTab();
        CareerFragment career = (CareerFragment) main.getSupportFragmentManager().findFragmentByTag("tab2");
        // Relies on the child fragments being listed in tab order: Texas first, Omaha second.
        Fragment hold = career.getChildFragmentManager().getFragments().get(0);
        Fragment omaha = career.getChildFragmentManager().getFragments().get(1);

        // The Texas page: one game, two hands, best game +100, 1 of 2 hands won, all-in once (won).
        assertEquals("1", waitFor(() -> "1".equals(text(hold, R.id.tv_total_num)) ? "1" : null));
        assertEquals("2", text(hold, R.id.tv_total_head));
        assertEquals("100", text(hold, R.id.tv_d));
        assertEquals("120", text(hold, R.id.tv_d_head));
        assertEquals("50%", text(hold, R.id.tv_carrer_data_2));
        assertEquals("1", text(hold, R.id.tv_ru));
        // The Omaha page has its own game.
        assertEquals("1", waitFor(() -> "1".equals(text(omaha, R.id.tv_total_head)) ? "1" : null));
        assertEquals("0%", text(omaha, R.id.tv_carrer_data_2));

        // Tapping a stat shows its description image in the career popup.
        hold.getView().findViewById(R.id.ll_3).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ImageView description = (ImageView) popup.getContentView().findViewById(R.id.iv);
        // Compares the drawable's source resource through its shadow, since the image itself
        // cannot be compared directly.
        assertEquals(R.drawable.career_des3, shadowOf(description.getDrawable()).getCreatedFromResId());
        popup.dismiss();

        // Switching to the Omaha tab stores its type; both pages keep their own totals after the reload.
        tab(main.findViewById(R.id.group_chat_tabs), 1);
        // Tab 1 stores type 52, which the header actions below pass on.
        assertEquals(52, CareerPrefs.getCareerType());
        played(me, "16103", 50, new long[]{10, 0x03, 0x14});
        // The wallet broadcast makes the pages reload and pick up game 16103.
        main.sendBroadcast(new Intent("com.zalvorio.vp.wallet.msg"));
        assertEquals("2", waitFor(() -> "2".equals(text(hold, R.id.tv_total_num)) ? "2" : null));
        // The new game is type 50, so only the Texas count moves to 2, while Omaha keeps 1 game
        // and −40.
        assertEquals("1", text(omaha, R.id.tv_total_num));
        assertEquals("-40", text(omaha, R.id.tv_ru_win));

        // Header actions open the records and the data for the shown type, and the collection.
        TestSupport.click(main, "iv_record");
        Intent records = nextStarted();
        assertEquals(CareerRecordActivity.class.getName(), records.getComponent().getClassName());
        // Omaha is the shown page, so both records and more data carry game_type 52.
        assertEquals(52, records.getIntExtra("game_type", 0));
        TestSupport.click(main, "tv_more");
        Intent more = nextStarted();
        assertEquals(CareerDataMoreActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(52, more.getIntExtra("game_type", 0));
        TestSupport.click(main, "iv_brand_spectrum");
        Intent collection = nextStarted();
        assertNotNull(collection);
        assertEquals(CardCollectionActivity.class.getName(), collection.getComponent().getClassName());
    }
}
