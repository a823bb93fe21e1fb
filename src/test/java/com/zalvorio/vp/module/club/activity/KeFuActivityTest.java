/*
 * One Robolectric test of the customer-service chat. It logs in, creates a club, opens its details
 * screen and sends IM text from the service account named on the current user. It checks that the
 * kefu_unread counter in the default prefs drives the rl_kefu entry, and that opening the chat
 * resets the counter and lists the message. It also checks that a reply is queued for the service
 * uid. It ends with a message from another account, checked as unread in MessageDao.
 */
package com.zalvorio.vp.module.club.activity;

import static com.zalvorio.vp.TestSupport.click;
import static com.zalvorio.vp.TestSupport.type;
import static com.zalvorio.vp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.zalvorio.stub.im.ImServer;
import com.zalvorio.stub.server.AccountMethods;
import com.zalvorio.stub.server.ClubMethods;
import com.zalvorio.vp.TestSupport;
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.module.club.module.chat.entity.ChatRecordBean;
import com.zalvorio.vp.module.message.database.MessageDao;
import com.zalvorio.vp.utils.SharedPrefs;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The customer-service chat from the manager panel: a message from the service account raises the badge; opening the chat clears it and shows the message; a reply goes out. Another member's text is stored as unread. */
@RunWith(RobolectricTestRunner.class)
public class KeFuActivityTest {

    @Test
    public void serviceMessageBadgeAndReply() throws Exception {
        // The account returned here is the logged-in user and the recipient of every IM text
        // below.
        AccountMethods.Account me = ClubSteps.login("5551481");
        ClubMethods.Club club = ClubMethods.createClub(me.uid, "Served");
        ClubSteps.mainWithChat();
        // The service account comes as a string on the current user and is parsed to the int uid
        // the IM stub uses. A non-numeric value would throw NumberFormatException.
        int service = Integer.parseInt(TApplication.getCurrentUser().getService_account());
        ClubDetailsActivity details = ClubDetailsActivityTest.open(ClubDetailsActivityTest.withGid(club.gid));
        // With no unread service message, the customer-service entry is hidden.
        assertEquals(View.GONE, TestSupport.view(details, "rl_kefu").getVisibility());

        ClubSteps.imText(service, me.uid, "How can we help?");
        // The stored counter reaching 1 is awaited first, then the entry becoming visible.
        waitFor(() -> SharedPrefs.getDefault().getInt("kefu_unread", 0) == 1);
        waitFor(() -> TestSupport.view(details, "rl_kefu").getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, TestSupport.view(details, "rl_kefu").getVisibility());

        click(details, "tv_kf");
        KeFuActivity kefu = TestSupport.follow(KeFuActivity.class);
        // The -1 default makes a missing key fail, so this shows the counter was written back as
        // 0.
        assertEquals(0, SharedPrefs.getDefault().getInt("kefu_unread", -1));
        assertEquals(java.util.List.of("How can we help?"), BaseChatActivityTest.texts(kefu));
        assertEquals(View.GONE, TestSupport.view(kefu, "iv_chat_voice").getVisibility());
        type(kefu, "et_chat_content", "My deposit is late");
        click(kefu, "btn_chat_send");
        // The reply counts as pending at the IM stub for the service uid.
        waitFor(() -> ImServer.pendingCount(service) == 1);
        assertEquals(1, ImServer.pendingCount(service));

        // Another member's text is counted in the stored conversation, not only in the broadcast.
        AccountMethods.Account pal = AccountMethods.createAccount("5551482", "62", "", "pal");
        ClubSteps.imText(pal.uid, me.uid, "Table at nine?");
        // Unread counts are stored as strings, keyed by "con_" followed by the sender's uid.
        waitFor(() -> "1".equals(MessageDao.getInstance().getUnreadNum("con_" + pal.uid)));
        assertEquals("1", MessageDao.getInstance().getUnreadNum("con_" + pal.uid));
    }
}
