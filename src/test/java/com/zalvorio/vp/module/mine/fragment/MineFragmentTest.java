/*
 * Drives the main screen's Mine tab under Robolectric against the test server. openMineTab logs
 * in, builds MainActivity from the intent the login started and taps the tab. Each test then reads
 * the tab's views or taps its entries, and uses nextStarted to check which screen or external
 * dialog was launched next. The logged-in account comes back through a one-slot array, so a test
 * can compare the shown ID and nickname with it and can also change it on the server side.
 * mineText looks views up only inside the fragment tagged tab4.
 */
package com.zalvorio.vp.module.mine.fragment;

import static com.zalvorio.vp.TestSupport.nextStarted;
import static com.zalvorio.vp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.zalvorio.stub.server.AccountMethods;
import com.zalvorio.stub.server.ApiServer;
import com.zalvorio.vp.R;
import com.zalvorio.vp.TestSupport;
import com.zalvorio.vp.module.MainActivity;
import com.zalvorio.vp.module.career.activity.CardCollectionActivity;
import com.zalvorio.vp.module.career.activity.CareerRecordActivity;
import com.zalvorio.vp.module.cashier.activity.CashierActivity;
import com.zalvorio.vp.module.club.activity.CommunityHomeActivity;
import com.zalvorio.vp.module.mine.activity.ContactUsActivity;
import com.zalvorio.vp.module.mine.activity.RulesActivity;
import com.zalvorio.vp.module.mine.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The Mine tab of the main screen: the profile from the server, the bag and the menu. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /** Opens the main screen after a login and switches to the Mine tab. */
    static MainActivity openMineTab(String phone, AccountMethods.Account[] out) throws Exception {
        // The array acts as an out parameter, so the caller gets the logged-in account alongside
        // the returned activity. The test below relies on edits to this object reaching the
        // server's later profile responses.
        out[0] = TestSupport.login(phone);
        // nextStarted() takes the activity intent that the login started, so the main screen is
        // built with that intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup().get();
        TestSupport.click(main, "tv_main_mine");
        return main;
    }

    @Test
    public void mineTabShowsProfileAndOpensMenu() throws Exception {
        AccountMethods.Account[] acc = new AccountMethods.Account[1];
        MainActivity main = openMineTab("81234000", acc);
        // The ID is shown with an ID: prefix, so uid 42 renders as ID:42. waitFor lets pending
        // work run and hands back what the lambda yields.
        assertEquals("ID:" + acc[0].uid, waitFor(() -> mineText(main, "tv_user_id")));
        assertEquals(acc[0].nickname, mineText(main, "tv_user_name"));

        // The server's profile changes; showing the tab again reloads it.
        acc[0].nickname = "renamed";
        TestSupport.click(main, "tv_main_lobby");
        TestSupport.click(main, "tv_main_mine");
        // The lambda yields null until the reloaded name appears, so waitFor keeps polling instead
        // of returning the old nickname still shown right after the tab switch.
        assertEquals("renamed", waitFor(() -> "renamed".equals(mineText(main, "tv_user_name")) ? "renamed" : null));

        TestSupport.click(main, "rl_mine_bag");
        assertStarted(CashierActivity.class);

        // Menu rows are matched by position, so index i of opens must follow the adapter's order.
        // Reordering the menu means reordering this array.
        RecyclerView menu = (RecyclerView) TestSupport.view(main, "rv");
        Class<?>[] opens = {CommunityHomeActivity.class, CareerRecordActivity.class, CardCollectionActivity.class,
                SettingsActivity.class, ContactUsActivity.class, RulesActivity.class};
        for (int i = 0; i < opens.length; i++) {
            // findViewHolderForAdapterPosition returns null for rows that are not laid out, so
            // this loop only reaches rows 0 to 5 without scrolling.
            menu.findViewHolderForAdapterPosition(i).itemView.performClick();
            assertStarted(opens[i]);
        }
    }

    /** The share entry sends the user's share address to Facebook's share dialog. */
    @Test
    public void shareEntryOpensFacebookShare() throws Exception {
        AccountMethods.Account[] acc = new AccountMethods.Account[1];
        MainActivity main = openMineTab("81238000", acc);
        RecyclerView menu = (RecyclerView) TestSupport.view(main, "rv");
        // Row 6 is the share entry. Scrolling and then idling the main looper lays it out, so a
        // view holder exists for it.
        menu.scrollToPosition(6);
        ShadowLooper.idleMainLooper();
        menu.findViewHolderForAdapterPosition(6).itemView.performClick();
        // Facebook's share dialog opens with the share address the server keeps for this user.
        Intent share = nextStarted();
        assertEquals(FacebookActivity.class.getName(), share.getComponent().getClassName());
        // The Facebook SDK's protocol carries the dialog arguments in a METHOD_ARGS bundle whose
        // params bundle holds the link. The link must be the server base URL plus pages/share with
        // this user's uid.
        Bundle args = share.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS").getBundle("params");
        assertEquals(ApiServer.baseUrl() + "pages/share?uid=" + acc[0].uid, args.getString("link"));

        // The user posts it: the dialog's result reaches the fragment's callbacks.
        Bundle posted = new Bundle();
        posted.putString("postId", "1");
        // The fake result copies the request's extras so it is tied to the call that opened the
        // dialog. It adds RESULT_ARGS with a postId to stand for a completed post.
        Intent result = new Intent().putExtras(share.getExtras()).putExtra("com.facebook.platform.protocol.RESULT_ARGS", posted);
        // receiveResult delivers the result to MainActivity as an activity result. The fragment's
        // success callback is expected to answer with the share_success toast.
        Shadows.shadowOf(main).receiveResult(share, Activity.RESULT_OK, result);
        assertEquals(main.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
    }

    /** A text of the Mine tab's page (other pages may use the same ids). */
    private static String mineText(MainActivity main, String id) {
        // The Mine fragment sits under tag tab4. Searching only its view avoids a same-id view on
        // another page. getView is null if the tab was never created, which would throw here.
        View page = main.getSupportFragmentManager().findFragmentByTag("tab4").getView();
        // Ids are resolved by name at runtime, so an id missing from the layout shows up here as a
        // failed lookup rather than at compile time.
        return ((TextView) page.findViewById(main.getResources().getIdentifier(id, "id", main.getPackageName()))).getText().toString();
    }

    private static void assertStarted(Class<?> expected) throws Exception {
        // Each call consumes one started intent, so consecutive calls check launches in order.
        // Null means nothing was started since the last consumed intent.
        Intent next = nextStarted();
        assertNotNull("nothing started, expected " + expected.getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
    }
}
