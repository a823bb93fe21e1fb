/*
 * Runs two members through one club chat on the same device. The first member sends a text and
 * creates an SNG and a Texas table from the chat, leaving three messages held on the server for
 * the second. After a logout and a switch of user, those messages reach the second member's
 * database and chat. Tapping their cards opens the SNG and enters the table. A kick sent over IM
 * then clears the stored user info. The steps must run in this order, because each of the second
 * member's checks reads what the first member's steps stored.
 */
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
import com.zalvorio.stub.server.PlayMethods;
import com.zalvorio.game.api.TexasAPI;
import com.zalvorio.vp.TestSupport;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshBase;
import com.zalvorio.vp.module.account.module.login.LoginActivity;
import com.zalvorio.vp.module.club.module.chat.entity.ChatRecordBean;
import com.zalvorio.vp.module.message.database.MessageDao;
import com.zalvorio.vp.module.play.activity.CreateGameActivity;
import com.zalvorio.vp.module.play.activity.CreateGameActivityTest;
import com.zalvorio.vp.module.play.activity.GameSngDetailsActivity;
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
import org.cocos2dx.lua.AppActivity;

/** A club chat opened from the club's icon; a text and the game cards of a created SNG and table go through the IM stand-in to another member's chat and database, whose taps open the SNG and enter the table; a kick over IM logs out. */
@RunWith(RobolectricTestRunner.class)
public class BaseChatActivityTest {

    /** The chat screen of a club, opened from its details as a member does. */
    static BaseChatActivity openChat(int gid) throws Exception {
        // Waiting for the club name shows the details have loaded before the head icon is tapped.
        ClubDetailsActivity details = ClubDetailsActivityTest.open(ClubDetailsActivityTest.withGid(gid));
        waitFor(() -> !TestSupport.text(details, "tv_community_name").isEmpty());
        click(details, "cv_community_head");
        Intent chat = TestSupport.nextStarted();
        // The club icon sends chat_type 2, and the chat is built from that same intent.
        assertEquals(2, chat.getIntExtra("chat_type", 0));
        return Robolectric.buildActivity(BaseChatActivity.class, chat).setup().get();
    }

    /** The texts the chat list shows, oldest first. */
    static List<String> texts(android.app.Activity chat) {
        ListAdapter adapter = ((ListView) ((PullToRefreshBase) TestSupport.view(chat, "lv_chat_content")).getRefreshableView()).getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Only ChatRecordBean items are read; items of any other type in the adapter are
            // skipped.
            if (adapter.getItem(i) instanceof ChatRecordBean) {
                texts.add(((ChatRecordBean) adapter.getItem(i)).getText());
            }
        }
        return texts;
    }

    /** The card (the send or receive card view of its row) of this invite code in the chat list. */
    public static android.view.View card(android.app.Activity chat, String inviteCode, int cardId) throws Exception {
        ListView list = (ListView) ((PullToRefreshBase) TestSupport.view(chat, "lv_chat_content")).getRefreshableView();
        // The lambda returns null until a row with this invite code exists and its fresh view has
        // a child with cardId, so the wait covers both the message arriving and its card view.
        return waitFor(() -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object row = list.getAdapter().getItem(i);
                if (row instanceof ChatRecordBean && inviteCode.equals(((ChatRecordBean) row).getInvite_code())) {
                    // getView with no convertView builds a new row, so the returned card belongs
                    // to that row and not to a list child on screen.
                    return list.getAdapter().getView(i, null, list).findViewById(cardId);
                }
            }
            return null;
        });
    }

    @Test
    public void textReachesAnotherMemberThenAKickLogsOut() throws Exception {
        // Bob's password is given to the account helper as an MD5 hash.
        AccountMethods.Account bob = AccountMethods.createAccount("5551462", "62", Md5Utils.md5("secret1"), "bob");
        AccountMethods.Account me = ClubSteps.login("5551461");
        ClubMethods.Club club = ClubMethods.createClub(me.uid, "Chatters");
        ClubMethods.join(club, bob.uid);
        // The club's chat records live in a database table named chat_<gid>.
        String table = "chat_" + club.gid;

        // I send a text from the club chat; the stand-in acknowledges it and keeps it for bob.
        org.robolectric.android.controller.ServiceController<com.zalvorio.vp.service.SocketService> myService = ClubSteps.mainWithChat();
        BaseChatActivity chat = openChat(club.gid);
        type(chat, "et_chat_content", "hello crew");
        click(chat, "btn_chat_send");
        assertEquals(List.of("hello crew"), texts(chat));
        // The text is counted as pending for bob, who is not connected.
        waitFor(() -> ImServer.pendingCount(bob.uid) == 1);
        assertEquals(1, ImServer.pendingCount(bob.uid));
        // The sent record counts as stored once it is the only row and its status reads 2.
        ChatRecordBean mine = waitFor(() -> {
            ArrayList<ChatRecordBean> rows = MessageDao.getInstance().getChatRecords(table, 0);
            return rows.size() == 1 && rows.get(0).getStatus() == 2 ? rows.get(0) : null;
        });
        assertEquals("hello crew", mine.getText());

        // From the chat's Tables tab I create an SNG, and a Texas table whose card the engine posts.
        click(chat, "tv_create_game");
        Intent createIntent = TestSupport.nextStarted();
        CreateGameActivity create = CreateGameActivityTest.open(createIntent);
        click(create, "rl_game_type");
        // pick(1) chooses the second game type offered, which opens the SNG form used below.
        TestSupport.pick(1);
        type(create, "et_table_name", "Crew sng");
        click(create, "rl_sng_player");
        TestSupport.pick(0);
        click(create, "tv_sng_create");
        assertEquals(GameSngDetailsActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        // The newest game on the server is polled until it is the SNG just named.
        PlayMethods.Game sng = waitFor(() -> "Crew sng".equals(CreateGameActivityTest.newest().name) ? CreateGameActivityTest.newest() : null);
        // The Texas table is opened on the server directly; the create screen and the engine's
        // tableCreated call then post its card.
        PlayMethods.Game texas = PlayMethods.openTable(me.uid, club.gid, 50, "Crew texas", 1001, 9);
        // The same intent opens a fresh create screen, again launched from the chat.
        create = CreateGameActivityTest.open(createIntent);
        type(create, "et_table_name", "Crew texas");
        click(create, "tv_create");
        AppActivity game = Robolectric.buildActivity(AppActivity.class, TestSupport.nextStarted()).setup().get();
        // tableCreated takes the table as JSON with its invite code, name, end flag, remaining
        // time, seat limit and blinds; exitGame then leaves the engine screen.
        game.tableCreated("{\"invite_code\":\"" + texas.inviteCode + "\",\"room_name\":\"Crew texas\",\"is_end\":\"0\",\"last_time\":\"3600\",\"seat_limit\":9,\"small\":1,\"big\":2}");
        game.exitGame("{}");
        // Three messages are now pending for bob: the text and the two game cards.
        waitFor(() -> ImServer.pendingCount(bob.uid) == 3);
        // I log out (as the settings screen does), which also stops the chat service.
        com.zalvorio.vp.module.account.module.login.LoginManager.logout(false);
        // Destroying the service closes the first member's connection before bob logs in.
        myService.destroy();

        // Bob logs in on this device: the messages come to his database and his chat of the club.
        ClubSteps.loginAs("5551462");
        ClubSteps.mainWithChat();
        ArrayList<ChatRecordBean> received = waitFor(() -> {
            // The table exists only once a message has been stored for it, so while it is missing
            // the wait goes on.
            if (!MessageDao.getInstance().tableExists(table)) {
                return null;
            }
            ArrayList<ChatRecordBean> rows = MessageDao.getInstance().getChatRecords(table, 0);
            return rows.size() < 3 ? null : rows;
        });
        ChatRecordBean text = received.stream().filter(r -> "hello crew".equals(r.getText())).findFirst().get();
        // The text's sender uid is the first member's, stored as a string.
        assertEquals(String.valueOf(me.uid), text.getUid());
        // Delivery to bob has emptied his pending queue.
        assertEquals(0, ImServer.pendingCount(bob.uid));
        BaseChatActivity bobsChat = openChat(club.gid);
        assertEquals(3, texts(bobsChat).size());
        assertTrue(texts(bobsChat).contains("hello crew"));

        // Bob taps the SNG's card: its details open; the live table's card: the table is entered.
        card(bobsChat, "" + sng.inviteCode, com.zalvorio.vp.R.id.rl_chat_receive_poker).performClick();
        Intent details = TestSupport.nextStarted();
        assertEquals(GameSngDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("" + sng.inviteCode, details.getStringExtra("invite_code"));
        // Bob did not send these cards, so the view tapped in each row is the receive card.
        card(bobsChat, "" + texas.inviteCode, com.zalvorio.vp.R.id.rl_chat_receive_poker).performClick();
        assertEquals(AppActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        // The engine is given the table's invite code and game type 50, the same values passed to
        // openTable.
        assertEquals("" + texas.inviteCode, TexasAPI.get_invite_code());
        assertEquals(50, TexasAPI.getGameType());

        // The server kicks bob: the app logs him out.
        assertTrue(ImServer.kick(bob.uid));
        // The wait ends when the stored user info is empty, which is the state logout leaves.
        waitFor(() -> SharedPrefs.getDefault().getString("userinfo", "").isEmpty());
        assertEquals("", SharedPrefs.getDefault().getString("userinfo", ""));
    }
}
