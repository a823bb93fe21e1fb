package com.zalvorio.vp.module.club.activity;

import static com.zalvorio.vp.TestSupport.click;
import static com.zalvorio.vp.TestSupport.type;
import static com.zalvorio.vp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zalvorio.stub.im.ImServer;
import com.zalvorio.stub.server.AccountMethods;
import com.zalvorio.stub.server.ClubMethods;
import com.zalvorio.vp.TestSupport;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshBase;
import com.zalvorio.vp.module.account.module.login.LoginActivity;
import com.zalvorio.vp.module.club.module.chat.entity.ChatRecordBean;
import com.zalvorio.vp.module.message.database.MessageDao;
import com.zalvorio.vp.utils.Md5Utils;
import com.zalvorio.vp.utils.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Club job 7 and the IM test of issue 9: a club chat opened from the club's icon; a text goes through the IM stand-in to another member's chat and database; a kick over IM logs out. */
@RunWith(RobolectricTestRunner.class)
public class BaseChatActivityTest {

    /** The chat screen of a club, opened from its details as a member does. */
    static BaseChatActivity openChat(int gid) throws Exception {
        ClubDetailsActivity details = ClubDetailsActivityTest.open(ClubDetailsActivityTest.withGid(gid));
        waitFor(() -> !TestSupport.text(details, "tv_community_name").isEmpty());
        click(details, "cv_community_head");
        Intent chat = TestSupport.nextStarted();
        assertEquals(2, chat.getIntExtra("chat_type", 0));
        return Robolectric.buildActivity(BaseChatActivity.class, chat).setup().get();
    }

    /** The texts the chat list shows, oldest first. */
    static List<String> texts(android.app.Activity chat) {
        ListAdapter adapter = ((ListView) ((PullToRefreshBase) TestSupport.view(chat, "lv_chat_content")).getRefreshableView()).getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof ChatRecordBean) {
                texts.add(((ChatRecordBean) adapter.getItem(i)).getText());
            }
        }
        return texts;
    }

    @Test
    public void textReachesAnotherMemberThenAKickLogsOut() throws Exception {
        AccountMethods.Account bob = AccountMethods.createAccount("5551462", "62", Md5Utils.md5("secret1"), "bob");
        AccountMethods.Account me = ClubSteps.login("5551461");
        ClubMethods.Club club = ClubMethods.createClub(me.uid, "Chatters");
        ClubMethods.join(club, bob.uid);
        String table = "chat_" + club.gid;

        // I send a text from the club chat; the stand-in acknowledges it and keeps it for bob.
        org.robolectric.android.controller.ServiceController<com.zalvorio.vp.service.SocketService> myService = ClubSteps.mainWithChat();
        BaseChatActivity chat = openChat(club.gid);
        type(chat, "et_chat_content", "hello crew");
        click(chat, "btn_chat_send");
        assertEquals(List.of("hello crew"), texts(chat));
        waitFor(() -> ImServer.pendingCount(bob.uid) == 1);
        assertEquals(1, ImServer.pendingCount(bob.uid));
        ChatRecordBean mine = waitFor(() -> {
            ArrayList<ChatRecordBean> rows = MessageDao.getInstance().getChatRecords(table, 0);
            return rows.size() == 1 && rows.get(0).getStatus() == 2 ? rows.get(0) : null;
        });
        assertEquals("hello crew", mine.getText());
        // I log out (as the settings screen does), which also stops the chat service.
        com.zalvorio.vp.module.account.module.login.LoginManager.logout(false);
        myService.destroy();

        // Bob logs in on this device: the message comes to his database and his chat of the club.
        ClubSteps.loginAs("5551462");
        ClubSteps.mainWithChat();
        ChatRecordBean received = waitFor(() -> {
            if (!MessageDao.getInstance().tableExists(table)) {
                return null;
            }
            ArrayList<ChatRecordBean> rows = MessageDao.getInstance().getChatRecords(table, 0);
            return rows.isEmpty() ? null : rows.get(0);
        });
        assertEquals("hello crew", received.getText());
        assertEquals(String.valueOf(me.uid), received.getUid());
        assertEquals(0, ImServer.pendingCount(bob.uid));
        BaseChatActivity bobsChat = openChat(club.gid);
        assertEquals(List.of("hello crew"), texts(bobsChat));

        // The server kicks bob: the app logs him out.
        assertTrue(ImServer.kick(bob.uid));
        waitFor(() -> SharedPrefs.getDefault().getString("userinfo", "").isEmpty());
        assertEquals("", SharedPrefs.getDefault().getString("userinfo", ""));
    }
}
