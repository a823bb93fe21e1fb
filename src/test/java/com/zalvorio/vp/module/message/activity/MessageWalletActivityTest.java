/*
 * Holds the list helpers the message-screen tests share and checks the wallet screen. openRow
 * opens a message-tab row from a fresh MainActivity, page finds the list on the ViewPager page in
 * view, row lays a ListView out at a fixed size until a data row exists and returns its view, and
 * text reads a TextView by id. The first test follows a table settlement from the wallet list into
 * the board and player detail screens, then checks the empty personal tab. The second accepts an
 * agent top-up and reopens the wallet to see it marked accepted.
 */
package com.zalvorio.vp.module.message.activity;

import static com.zalvorio.vp.TestSupport.click;
import static com.zalvorio.vp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvorio.stub.server.AccountMethods;
import com.zalvorio.vp.R;
import com.zalvorio.vp.TestSupport;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshSwipeListView;
import com.zalvorio.vp.module.MainActivity;
import com.zalvorio.vp.module.message.fragment.MessageFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Club wallet settlements, the table's insurance and service-fee lists, one player's insurance hands. */
@RunWith(RobolectricTestRunner.class)
public class MessageWalletActivityTest {

    /** Opens a row of the message tab and builds the screen it starts. */
    public static <T extends Activity> T openRow(String row, Class<T> screen) throws Exception {
        // Every call builds a new MainActivity, so callers never share a message tab with earlier
        // steps.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, "tv_main_message");
        click(main, row);
        return TestSupport.follow(screen);
    }

    /** The list of the visible wallet page, once loaded. */
    static ListView page(MessageWalletActivity wallet) throws Exception {
        ViewPager pager = (ViewPager) wallet.findViewById(R.id.viewpager);
        // The page in view is the child whose left edge equals the pager's scroll offset. For
        // example, with pages 1080 wide, page 1 has scroll 1080 and the child at left 1080
        // matches.
        View pageView = waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                View child = pager.getChildAt(i);
                if (child.getLeft() - pager.getScrollX() == 0) {
                    return child;
                }
            }
            // Returning null keeps waitFor polling until the pages are laid out.
            return null;
        });
        return ((PullToRefreshSwipeListView) pageView.findViewById(R.id.listView)).getRefreshableView();
    }

    public static View row(ListView list, int index) throws Exception {
        return waitFor(() -> {
            // Nothing lays the list out during the test, so each poll measures and lays it out at
            // 1080 by 1920 to create its child views.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            // Data rows are the adapter count minus headers and footers; while that count is not
            // above index, the row is not there yet.
            if (list.getAdapter() == null || list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() <= index) {
                return null;
            }
            // Adding the header count turns the data index into an adapter position. If that
            // position is off screen, the list is scrolled to it and laid out again.
            if (index + list.getHeaderViewsCount() < list.getFirstVisiblePosition()
                    || index + list.getHeaderViewsCount() > list.getLastVisiblePosition()) {
                list.setSelection(index + list.getHeaderViewsCount());
                list.layout(0, 0, 1080, 1920);
            }
            int first = list.getFirstVisiblePosition();
            // Child views exist only for visible positions, so the child index is the adapter
            // position minus the first visible one. With one header, index 3 and first visible 2,
            // the result is child 2.
            int at = index + list.getHeaderViewsCount() - first;
            return at < list.getChildCount() ? list.getChildAt(at) : null;
        });
    }

    public static String text(View v, int id) {
        // Fails with an exception if the id is missing or is not a TextView.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void settlementsOpenTheTableAndPlayerDetails() throws Exception {
        AccountMethods.Account me = TestSupport.login("5551601");
        // Prepares the settled table 90011 for this user, which the club rows below show as Table
        // 90011.
        MessageFragmentTest.settleTable(me, "90011");
        MessageWalletActivity wallet = openRow("layout_msg_wallet", MessageWalletActivity.class);

        // Club tab: newest first, the insurance settlement then the service-fee one.
        ListView club = page(wallet);
        View insurance = row(club, 0);
        assertEquals("Insurance settlement", text(insurance, R.id.tv_state));
        // Amounts are shown with their sign as text: the insurance row reads -20 and the fee row
        // +13.
        assertEquals("-20", text(insurance, R.id.tv_amount));
        assertEquals("Table 90011", text(insurance, R.id.tv_bank_name));
        View fee = row(club, 1);
        assertEquals("+13", text(fee, R.id.tv_amount));

        fee.findViewById(R.id.tv_msg_wallet_bottom_right).performClick();
        MessageBoardDetailsActivity feeDetail = TestSupport.follow(MessageBoardDetailsActivity.class);
        // The detail screen fills msg_top_tv2 after its load, so the lambda returns null while the
        // text is empty.
        assertEquals("+13", waitFor(() -> TestSupport.text(feeDetail, "msg_top_tv2").isEmpty() ? null : TestSupport.text(feeDetail, "msg_top_tv2")));
        assertEquals(2, ((RecyclerView) feeDetail.findViewById(R.id.msg_centre_ry)).getAdapter().getItemCount());

        insurance.findViewById(R.id.tv_msg_wallet_bottom_right).performClick();
        MessageBoardDetailsActivity board = TestSupport.follow(MessageBoardDetailsActivity.class);
        assertEquals("-20", waitFor(() -> TestSupport.text(board, "msg_top_tv2").isEmpty() ? null : TestSupport.text(board, "msg_top_tv2")));
        RecyclerView players = (RecyclerView) board.findViewById(R.id.msg_centre_ry);
        // The RecyclerView is laid out by hand on each poll, as row does for lists, until its
        // first child exists.
        View player = waitFor(() -> {
            players.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            players.layout(0, 0, 1080, 1920);
            return players.getChildAt(0);
        });
        // The player's contribution is +20, the opposite sign of the table's -20 insurance total.
        assertEquals("+20", text(player, R.id.tv_contribute));
        player.performClick();
        MessagePlayerDetailsActivity detail = TestSupport.follow(MessagePlayerDetailsActivity.class);
        assertEquals("+20", waitFor(() -> TestSupport.text(detail, "msg_top_tv2").isEmpty() ? null : TestSupport.text(detail, "msg_top_tv2")));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.msg_centre_ry)).getAdapter().getItemCount());

        // Personal tab: nothing there, the "no messages" view.
        ((ViewPager) wallet.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        ListView personal = page(wallet);
        // The wait ends once the list has an empty view set.
        View empty = waitFor(() -> personal.getEmptyView());
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No messages yet", text(empty, R.id.tv_tip));
    }

    @Test
    public void acceptingAnAgentTopUpMarksItAccepted() throws Exception {
        AccountMethods.Account me = TestSupport.login("5551602");
        com.zalvorio.stub.server.ClubMethods.Club club = com.zalvorio.stub.server.ClubMethods.createClub(me.uid, "Aces");
        com.google.gson.JsonObject topUp = new com.google.gson.JsonObject();
        topUp.addProperty("type", 15);
        topUp.addProperty("get_type", 2);
        topUp.addProperty("title", "Agent top-up");
        topUp.addProperty("gid", "" + club.gid);
        topUp.addProperty("trans_no", "T-1");
        topUp.addProperty("amount", "+500");
        topUp.addProperty("relate_name", "agent");
        topUp.addProperty("relate_uid", "4242");
        // With accept false the top-up is pending, which is why the accept button is shown.
        topUp.addProperty("accept", false);
        com.zalvorio.stub.server.Inbox.add(me.uid, com.zalvorio.stub.server.Inbox.WALLET, topUp);
        MessageWalletActivity wallet = openRow("layout_msg_wallet", MessageWalletActivity.class);
        ListView club1 = page(wallet);
        View row = row(club1, 0);
        // The row shows relate_name followed by relate_uid, in the form name(id:uid).
        assertEquals("agent(id:4242)", text(row, R.id.tv_bank_name));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_accpet).getVisibility());
        row.findViewById(R.id.tv_accpet).performClick();
        // Accepted: the row leaves the list; opened again, it shows who accepted it.
        waitFor(() -> club1.getAdapter().getCount() - club1.getHeaderViewsCount() - club1.getFooterViewsCount() == 0);
        // A new MessageWalletActivity loads again from the server, where the top-up is now stored
        // as accepted.
        MessageWalletActivity again = Robolectric.buildActivity(MessageWalletActivity.class).setup().get();
        View accepted = row(page(again), 0);
        assertEquals(View.GONE, accepted.findViewById(R.id.tv_accpet).getVisibility());
        // The accepted line is the current user's nickname followed by the Acceptance string.
        assertEquals(me.nickname + wallet.getString(R.string.Acceptance), text(accepted, R.id.tv_accpeted));
    }
}
