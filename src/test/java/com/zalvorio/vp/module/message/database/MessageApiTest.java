/*
 * Checks that a club join made by a second account on the stub server reaches the club owner's
 * message tab over the IM service, and that the requests screen pages through the owner's inform
 * messages by the server's cursor. The test puts 21 notices in the owner's inbox, then starts the
 * main screen and SocketService through MessageFragmentTest.messageTab. It makes the join as the
 * second account and follows the requests row into MessageRequestActivity. The one-slot service
 * array lets messageTab hand back the service controller, so the finally block can destroy it even
 * when an assertion fails midway.
 */
package com.zalvorio.vp.module.message.database;

import static com.zalvorio.vp.TestSupport.click;
import static com.zalvorio.vp.TestSupport.text;
import static com.zalvorio.vp.TestSupport.waitFor;
import static com.zalvorio.vp.module.message.activity.MessageWalletActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalvorio.stub.server.AccountMethods;
import com.zalvorio.stub.server.ClubMethods;
import com.zalvorio.stub.server.Inbox;
import com.zalvorio.vp.R;
import com.zalvorio.vp.TestSupport;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshSwipeListView;
import com.zalvorio.vp.module.MainActivity;
import com.zalvorio.vp.module.message.activity.MessageRequestActivity;
import com.zalvorio.vp.module.message.activity.MessageRequestActivityTest;
import com.zalvorio.vp.module.message.fragment.MessageFragmentTest;
import com.zalvorio.vp.service.SocketService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/** What one user does on the server reaches another's message centre; requests page by the server's cursor. */
@RunWith(RobolectricTestRunner.class)
public class MessageApiTest {

    @Test
    public void joinShowsInOwnersRequestsAndPagesLoad() throws Exception {
        // A one-slot array because Java cannot create an array of ServiceController<SocketService>
        // directly; the raw array needs the unchecked suppression.
        @SuppressWarnings("unchecked")
        ServiceController<SocketService>[] service = new ServiceController[1];
        AccountMethods.Account me = TestSupport.login("5552101");
        ClubMethods.Club club = ClubMethods.createClub(me.uid, "Aces");
        // 21 notices plus the join make 22 entries: one full page of 20 and a second page of 2,
        // which the counts and paging below rely on.
        for (int i = 1; i <= 21; i++) {
            JsonObject notice = new JsonObject();
            notice.addProperty("mstatus", 8);
            notice.addProperty("gid", "" + club.gid);
            notice.addProperty("msg_title", "Notice " + i);
            Inbox.add(me.uid, Inbox.INFORM, notice);
        }
        try {
            ActivityController<MainActivity> main = MessageFragmentTest.messageTab(service);
            AccountMethods.Account joiner = AccountMethods.createAccount("5552102", "62", "", "newcomer");
            assertEquals(0, MessageRequestActivityTest.callAs(joiner.uid, "userfriends#user_join_group", "gid", "" + club.gid)
                    .get("ret").getAsInt());
            // The join notice arrives over the IM service and tops the requests row.
            String expected = "newcomer (ID:" + joiner.uid + ") joined Aces";
            // The lambda yields null until the requests row shows the join text, so waitFor gets
            // null for "not there yet" and the pushed value once it lands.
            assertEquals(expected, waitFor(() -> expected.equals(text(main.get(), "tv_msg_req_tag")) ? expected : null));
            // 22 = the 21 inbox notices + the join notice.
            assertEquals("22", text(main.get(), "tv_msg_req_num"));

            click(main.get(), "layout_msg_req");
            MessageRequestActivity requests = TestSupport.follow(MessageRequestActivity.class);
            // Rows are read from the inner ListView that the pull-to-refresh wrapper returns from
            // getRefreshableView.
            ListView list = ((PullToRefreshSwipeListView) requests.findViewById(R.id.listView)).getRefreshableView();
            assertEquals(expected, ((TextView) row(list, 0).findViewById(R.id.tv_msg_content)).getText().toString());
            // 20 a page: the next page holds the two oldest, then the server reports no more.
            requests.onPullUpToRefresh(null);
            // Newest comes first: row 0 is the join and rows 1 to 21 are Notice 21 down to Notice
            // 1, so row 21, the 22nd entry, is the oldest notice.
            assertEquals("Notice 1", ((TextView) row(list, 21).findViewById(R.id.tv_msg_content)).getText().toString());
            requests.onPullUpToRefresh(null);
            // The second pull-up finds the cursor exhausted; the screen reports this with a toast.
            assertEquals("No more data", waitFor(ShadowToast::getTextOfLatestToast));
            // The adapter count minus header and footer views is the data rows alone, still 22
            // because the empty page added nothing.
            assertTrue(list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 22);
        } finally {
            // Runs even after a failed assertion, so this test's IM service does not carry into
            // the next test.
            MessageFragmentTest.stop(service[0]);
        }
    }
}
