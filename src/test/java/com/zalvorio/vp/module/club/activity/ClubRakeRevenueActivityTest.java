/*
 * Covers the club wallet flows against stub accounts and clubs: deposit and withdraw through
 * TransferActivity, a gift through the give list, then the history list and one record's details.
 * Coins are checked on the stub objects after each step. The steps share one club, so the numbers
 * build on each other: me 1000, then 700 with the club at 300, then 800 with the club at 200, then
 * the club at 150 with 50 for bob. transfer holds off taps until the balances are in. The other
 * helpers find a dialog's button by its label and read records out of the history's
 * pull-to-refresh list.
 */
package com.zalvorio.vp.module.club.activity;

import static com.zalvorio.vp.TestSupport.click;
import static com.zalvorio.vp.TestSupport.text;
import static com.zalvorio.vp.TestSupport.type;
import static com.zalvorio.vp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalvorio.stub.server.AccountMethods;
import com.zalvorio.stub.server.ClubMethods;
import com.zalvorio.vp.R;
import com.zalvorio.vp.TestSupport;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshBase;
import com.zalvorio.vp.module.cashier.entity.WalletRecordBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The club wallet: deposit and withdraw with their limits, a gift to a member, the history with its month picker and a record's details. */
@RunWith(RobolectricTestRunner.class)
public class ClubRakeRevenueActivityTest {

    /** Taps a wallet button once the screen has the user's balance, and opens the transfer screen. */
    static TransferActivity transfer(Activity wallet, String button) throws Exception {
        // The screen's balances come in first (a tap before that finds no club wallet).
        for (int i = 0; i < 15; i++) {
            // A fixed 1.5 s: fifteen rounds of a 100 ms sleep followed by running the main
            // looper's queued tasks. This lets the balance replies land before any tap.
            Thread.sleep(100);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        // The tap is repeated until the started intent carries my_balance. An intent without it is
        // dropped and the lambda returns null, so waitFor keeps trying and then returns the
        // intent.
        Intent next = waitFor(() -> {
            click(wallet, button);
            Intent i = Shadows.shadowOf(wallet).getNextStartedActivity();
            return i != null && i.getStringExtra("my_balance") != null ? i : null;
        });
        return Robolectric.buildActivity(TransferActivity.class, next).setup().get();
    }

    /**
     * Depth-first, in child order. It returns the first TextView whose text equals the given
     * string, or null if none does. This finds a dialog button by its label, with no id lookup.
     */
    static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static ListView historyList(ClubHistoryRecordActivity history) {
        return (ListView) ((PullToRefreshBase) TestSupport.view(history, "lv_history_data")).getRefreshableView();
    }

    /** How many records the history shows. */
    static int records(ClubHistoryRecordActivity history) {
        ListAdapter adapter = historyList(history).getAdapter();
        int n = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Only WalletRecordBean.Record items are counted; any other adapter entry is skipped.
            if (adapter.getItem(i) instanceof WalletRecordBean.Record) {
                n++;
            }
        }
        return n;
    }

    /** The row of the first record as the list draws it. */
    static View firstRecord(ClubHistoryRecordActivity history) {
        ListAdapter adapter = historyList(history).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof WalletRecordBean.Record) {
                // The row is bound fresh with a null convertView, so its click listeners are the
                // adapter's own.
                return adapter.getView(i, null, historyList(history));
            }
        }
        throw new AssertionError("no record shown");
    }

    @Test
    public void depositWithdrawGiveAndHistory() throws Exception {
        AccountMethods.Account me = ClubSteps.login("5551451");
        // Coins are set straight on the stub account, which the wallet screens then read as the
        // user's balance.
        me.coins = 1000;
        ClubMethods.Club club = ClubMethods.createClub(me.uid, "Bank");
        AccountMethods.Account bob = AccountMethods.createAccount("5551452", "62", "", "bob");
        ClubMethods.join(club, bob.uid);
        ClubDetailsActivity details = ClubDetailsActivityTest.open(ClubDetailsActivityTest.withGid(club.gid));
        click(details, "tv_revenue_manager");
        ClubRakeRevenueActivity wallet = TestSupport.follow(ClubRakeRevenueActivity.class);

        // Deposit: more than the balance is cut back to the balance; 300 goes to the club.
        TransferActivity in = transfer(wallet, "rl_withdraw");
        // 1500 is over the 1000 balance, so the field itself is cut back to 1000 before any
        // submit.
        type(in, "et_amount", "1500");
        assertEquals("1000", text(in, "et_amount"));
        type(in, "et_amount", "300");
        click(in, "btn_done");
        assertTrue(waitFor(() -> ShadowToast.showedToast(in.getString(R.string.in_success))));
        // 1000 - 300 leaves 700 for me and 300 in the club.
        assertEquals(300, club.coins);
        assertEquals(700, me.coins);

        // Withdraw: the club balance (from the broadcast) bounds it; 100 comes back.
        TransferActivity out = transfer(wallet, "rl_transfer");
        // The withdraw screen gets the club balance as a string extra, and it caps the amount: 500
        // becomes 300.
        assertEquals("300", out.getIntent().getStringExtra("club_balance"));
        type(out, "et_amount", "500");
        assertEquals("300", text(out, "et_amount"));
        type(out, "et_amount", "100");
        click(out, "btn_done");
        assertTrue(waitFor(() -> ShadowToast.showedToast(out.getString(R.string.out_success))));
        // 300 - 100 = 200 in the club, and 700 + 100 = 800 for me.
        assertEquals(200, club.coins);
        assertEquals(800, me.coins);

        // Give 50 to bob from the member list.
        click(wallet, "rl_give");
        GuildGiveListActivity give = TestSupport.follow(GuildGiveListActivity.class);
        RecyclerView rows = (RecyclerView) TestSupport.view(give, "rv_guild_give");
        // RecyclerView only has children for the rows it has laid out. The search repeats until
        // bob's row is bound, and its nickname text is matched exactly.
        View bobRow = waitFor(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                View row = rows.getChildAt(i);
                if ("bob".contentEquals(((TextView) row.findViewById(R.id.tv_nick_name)).getText())) {
                    return row;
                }
            }
            return null;
        });
        bobRow.findViewById(R.id.iv_give).performClick();
        GuildGiveAtivity gift = TestSupport.follow(GuildGiveAtivity.class);
        // The gift screen gets bob's uid as a string extra.
        assertEquals(String.valueOf(bob.uid), gift.getIntent().getStringExtra("uid"));
        type(gift, "et_amount", "50");
        click(gift, "btn_done");
        // The gift only goes through after the confirm dialog.
        ClubSteps.dialogClick("txt_dialog_right");
        assertTrue(waitFor(() -> ShadowToast.showedToast(gift.getString(R.string.give_success))));
        // 200 - 50 = 150 in the club, and bob goes from 0 to 50.
        assertEquals(150, club.coins);
        assertEquals(50, bob.coins);

        // History: all records, a pull-up brings an older one, then the month picker on a day header
        // keeps only this month's (the old rows go, none twice).
        click(wallet, "tv_all");
        ClubHistoryRecordActivity history = TestSupport.follow(ClubHistoryRecordActivity.class);
        // Three records: the deposit, the withdraw and the gift.
        waitFor(() -> records(history) == 3);
        // A copy of a stub record with id 999 and an older date is put at the front of
        // club.records. The pull-up is then called directly, not by touch, and the list grows to
        // 4.
        JsonObject old = club.records.get(0).deepCopy();
        old.addProperty("id", 999);
        old.addProperty("record_dates", "2020-01-05");
        club.records.add(0, old);
        history.onPullUpToRefresh(null);
        waitFor(() -> records(history) == 4);
        assertEquals(4, records(history));
        // Tapping the first row's date opens a dialog whose OK button is found by the platform's
        // ok label. Confirming narrows the list to 3 records, so the old record is dropped and
        // nothing is shown twice.
        firstRecord(history).findViewById(R.id.tv_record_date).performClick();
        View ok = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), history.getString(android.R.string.ok));
        ok.performClick();
        waitFor(() -> records(history) == 3);
        assertEquals(3, records(history));

        // A record's details.
        firstRecord(history).findViewById(R.id.rl_record_item).performClick();
        ClubHistoryRecordDetailsActivity detail = TestSupport.follow(ClubHistoryRecordDetailsActivity.class);
        // The details fill in asynchronously, so the test waits until tv_item has text.
        waitFor(() -> !text(detail, "tv_item").isEmpty());
        assertEquals("Give to bob", text(detail, "tv_item"));
        assertEquals("-50", text(detail, "tv_amount"));
    }

    /** A member deposits from the member panel: before the wallet answers the balance counts as 0; a balance within the recharge limit is refused with the limit. */
    @Test
    public void memberDepositLimits() throws Exception {
        AccountMethods.Account me = ClubSteps.login("5551453");
        me.coins = 700;
        ClubMethods.Club club = ClubMethods.createClub(AccountMethods.createAccount("5551454", "62", "", "boss").uid, "Limits");
        ClubMethods.join(club, me.uid);
        // rechargeLimit is static on the stub and outlives this test. The finally block puts it
        // back to 0 even when an assertion fails.
        ClubMethods.rechargeLimit = 800;
        try {
            ClubDetailsActivity details = ClubDetailsActivityTest.open(ClubDetailsActivityTest.withGid(club.gid));
            click(details, "tv_jijin");
            // The first tap may land before the balances arrive. If its intent has no my_balance,
            // the transfer screen caps any amount at 0, so 5 becomes "0". This branch only runs
            // when the tap got there first.
            Intent early = TestSupport.nextStarted();
            if (early.getStringExtra("my_balance") == null) {
                TransferActivity unloaded = Robolectric.buildActivity(TransferActivity.class, early).setup().get();
                type(unloaded, "et_amount", "5");
                assertEquals("0", text(unloaded, "et_amount"));
            }
            // Here the balance is in. A balance of 700 does not exceed the 800 limit, so the
            // deposit is refused with not_into followed by 800, and the club stays at 0.
            TransferActivity in = transfer(details, "tv_jijin");
            type(in, "et_amount", "100");
            click(in, "btn_done");
            assertEquals(in.getString(R.string.not_into) + 800, ShadowToast.getTextOfLatestToast());
            assertEquals(0, club.coins);
        } finally {
            ClubMethods.rechargeLimit = 0;
        }
    }
}
