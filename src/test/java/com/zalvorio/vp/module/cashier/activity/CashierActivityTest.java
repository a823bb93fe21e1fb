/*
 * Covers cashier jobs reached from the Mine tab. The first is a Google Play top-up whose purchase
 * fails. The second is a paid nickname change that runs out of diamonds and buys them through the
 * shop. The third exchanges gold for diamonds, checks the wallet record, and has a second buy
 * refused. Every helper taps a view and then waits for what it causes, through the next started
 * intent, a newer dialog or the latest toast. Two tests change static switches of the server and
 * billing helpers, so those switches are reset in finally blocks.
 */
package com.zalvorio.vp.module.cashier.activity;

import static com.zalvorio.vp.TestSupport.follow;
import static com.zalvorio.vp.TestSupport.nextStarted;
import static com.zalvorio.vp.TestSupport.text;
import static com.zalvorio.vp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;
import com.zalvorio.stub.server.AccountMethods;
import com.zalvorio.stub.server.PayMethods;
import com.zalvorio.vp.R;
import com.zalvorio.vp.TestSupport;
import com.zalvorio.vp.module.MainActivity;
import com.zalvorio.vp.module.account.module.register.activity.UpdataUserInfoActivity;
import com.zalvorio.vp.pay.unity_googlepay.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The cashier jobs from the Mine tab: Google Play top-up over the billing stand-in, and the diamond exchange. */
@RunWith(RobolectricTestRunner.class)
public class CashierActivityTest {

    /** Logs in with the given gold, opens the Mine tab of the main screen. */
    static MainActivity openMineTab(String phone, long gold, AccountMethods.Account[] out) throws Exception {
        // The account comes back through out[0] because the method already returns the activity;
        // its gold is set before the main screen loads.
        out[0] = TestSupport.login(phone);
        out[0].coins = gold;
        // The main screen is built from the next started intent, the one left after login.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup().get();
        TestSupport.click(main, "tv_main_mine");
        return main;
    }

    static CashierActivity openBag(MainActivity main) throws Exception {
        TestSupport.click(main, "rl_mine_bag");
        return follow(CashierActivity.class); // the bag opens the cashier
    }

    /** A message dialog shown after the given one (the app's dialogs are new Dialog objects). */
    static Dialog dialogAfter(Dialog before) throws Exception {
        // Comparing identity with before rules out the dialog that was already showing, and
        // requiring txt_dialog_content skips dialogs that have no message body.
        return waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != before && d.findViewById(R.id.txt_dialog_content) != null ? d : null;
        });
    }

    static String content(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.txt_dialog_content)).getText().toString();
    }

    /** Taps a row of a list once its rows are there, then the right button of the dialog it opens. */
    static void buyRow(Activity activity, int listId, int position) throws Exception {
        ListView list = (ListView) activity.findViewById(listId);
        // The condition holds only once the adapter has a row at position; for position 0 that
        // means at least one row.
        waitFor(() -> list.getAdapter().getCount() > position);
        // This is captured before the tap, so dialogAfter waits for the dialog this tap opens
        // rather than one left over from earlier.
        Dialog before = ShadowDialog.getLatestDialog();
        // The row view is built fresh from the adapter and clicked directly, so its own click
        // listener handles the tap, not the list's item listener.
        list.getAdapter().getView(position, null, list).performClick();
        dialogAfter(before).findViewById(R.id.txt_dialog_right).performClick();
    }

    static String shown(Activity activity, String id, String end) throws Exception {
        // The suffix includes the leading space, so " 0" does not match "Diamonds 10".
        return waitFor(() -> text(activity, id).endsWith(end) ? text(activity, id) : null);
    }

    @Test
    public void topUpFromCashierUnpaidEndsWithCallbackCode() throws Exception {
        AccountMethods.Account[] acc = new AccountMethods.Account[1];
        CashierActivity cashier = openBag(openMineTab("81235001", 0, acc));
        assertEquals("Diamonds 0", shown(cashier, "tv_cashier_diamond", " 0"));
        TestSupport.click(cashier, "tv_cashier_top_up");
        RechargeOrBuyActivity recharge = follow(RechargeOrBuyActivity.class);
        buyRow(recharge, R.id.lv_recharge, 0);
        follow(PayActivity.class);

        // The stand-in answers "user cancelled": the purchase flow reports the store failure 12.
        assertEquals("Top-up failed (12)", waitFor(ShadowToast::getTextOfLatestToast));
        // The result set on the top-up screen carries the failure code back to whoever opened it.
        assertEquals(RechargeOrBuyActivity.RESULT_PAY, Shadows.shadowOf(recharge).getResultCode());
        assertEquals(12, Shadows.shadowOf(recharge).getResultIntent().getIntExtra("error_code", 0));
        // The failed purchase leaves the server balance at 0 diamonds.
        assertEquals(0, PayMethods.diamonds(acc[0].uid));
        assertEquals("Diamonds 0", text(recharge, "tv_recharge_diamond"));
    }

    @Test
    public void renameWithoutDiamondsBuysThemThroughPaidStore() throws Exception {
        // renamePrice is static, so it is set back to 0 in finally; otherwise renames in later
        // tests would also cost diamonds.
        PayMethods.renamePrice = 50;
        try {
            AccountMethods.Account[] acc = new AccountMethods.Account[1];
            MainActivity main = openMineTab("81235002", 0, acc);
            // Waiting for the user id shows the Mine tab has loaded the account before the edit
            // screen is opened.
            waitFor(() -> text(main, "tv_user_id").endsWith("" + acc[0].uid));
            TestSupport.click(main, "tv_edit_info");
            UpdataUserInfoActivity edit = follow(UpdataUserInfoActivity.class);
            TestSupport.type(edit, "et_ninckName", "newname");
            Dialog before = ShadowDialog.getLatestDialog();
            TestSupport.click(edit, "btn_confim");
            Dialog cost = dialogAfter(before); // a paid rename asks first
            assertEquals("Changing the nickname costs 50 diamonds. Continue?", content(cost));
            cost.findViewById(R.id.txt_dialog_right).performClick();
            Dialog refused = dialogAfter(cost);
            assertEquals("Not enough diamonds. Buy some now?", content(refused));
            refused.findViewById(R.id.txt_dialog_right).performClick();
            ShoppingBuyActivity shop = follow(ShoppingBuyActivity.class); // rename without diamonds opens the shop

            assertEquals("Diamonds 0", shown(shop, "tv_recharge_diamond", " 0"));
            // From here on the billing helper reports purchases as paid; finally switches it back.
            InAppBillingService.setPaysForTest(true);
            buyRow(shop, R.id.lv_recharge, 0);
            follow(PayActivity.class);
            assertEquals("Top-up done", waitFor(ShadowToast::getTextOfLatestToast));
            // With -1 as the default, reading 0 shows that error_code was actually set, not merely
            // missing.
            assertEquals(0, Shadows.shadowOf(shop).getResultIntent().getIntExtra("error_code", -1));
            // The server verified the purchase and credited item 1 (10 diamonds); the shop shows it.
            assertEquals(10, PayMethods.diamonds(acc[0].uid));
            assertEquals("Diamonds 10", shown(shop, "tv_recharge_diamond", " 10"));
        } finally {
            InAppBillingService.setPaysForTest(false);
            PayMethods.renamePrice = 0;
        }
    }

    @Test
    public void diamondExchangeForGold() throws Exception {
        AccountMethods.Account[] acc = new AccountMethods.Account[1];
        CashierActivity cashier = openBag(openMineTab("81235003", 150, acc));
        assertEquals("Gold 150", shown(cashier, "tv_cashier_gold", " 150"));

        // Item 1: 10 diamonds for 100 gold.
        buyRow(cashier, R.id.lv_shopping, 0);
        assertEquals("Purchase successful", waitFor(ShadowToast::getTextOfLatestToast));
        assertEquals("Diamonds 10", shown(cashier, "tv_cashier_diamond", " 10"));
        // 150 − 100 leaves 50 gold.
        assertEquals("Gold 50", text(cashier, "tv_cashier_gold"));
        // The records tab lists the exchange from the server's wallet records.
        TestSupport.click(cashier, "tv_cashier_tab_records");
        ListView records = (ListView) TestSupport.view(cashier, "lv_cashier_records");
        // The list holds a single record, the exchange.
        waitFor(() -> records.getAdapter().getCount() == 1);
        android.view.View row = records.getAdapter().getView(0, null, records);
        // The 100 gold spent shows as −100.
        assertEquals("-100", ((TextView) row.findViewById(R.id.tv_club_revenue)).getText().toString());
        // The day's line: its date and the diamonds held after it.
        String day = ((TextView) row.findViewById(R.id.tv_record_date)).getText().toString();
        // The pattern is a yyyy-MM-dd date, two spaces and the 10 diamonds held, so it matches
        // whatever day the test runs.
        assertTrue(day, day.matches("\\d{4}-\\d{2}-\\d{2}  10"));
        TestSupport.click(cashier, "tv_cashier_tab_shop");

        // 50 gold left: the server refuses with -4 and the shop offers the top-up.
        buyRow(cashier, R.id.lv_shopping, 0);
        // The latest dialog at this point is the confirm dialog that buyRow tapped, so the wait is
        // for the next one, the refusal.
        Dialog tooLow = dialogAfter(ShadowDialog.getLatestDialog());
        assertEquals("Your balance is not enough.", content(tooLow));
        tooLow.findViewById(R.id.txt_dialog_right).performClick();
        follow(RechargeOrBuyActivity.class); // the diamond shop opens the top-up
        // The refused buy leaves the diamond count at 10.
        assertEquals(10, PayMethods.diamonds(acc[0].uid));
    }
}
