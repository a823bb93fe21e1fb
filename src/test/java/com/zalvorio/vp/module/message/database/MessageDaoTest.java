/*
 * Checks that the message tab's rows (game tables, system, wallet) are kept in local storage.
 * After the main screen and SocketService are torn down and rebuilt, the same titles and unread
 * counts come back. Messages go into the stub server's inbox once the tab is up. The test waits
 * for the counts and reads the system row, then restarts both pieces through the
 * MessageFragmentTest helpers. Both starts share the one service slot, and the finally block
 * destroys whichever service it holds last.
 */
package com.zalvorio.vp.module.message.database;

import static com.zalvorio.vp.TestSupport.click;
import static com.zalvorio.vp.TestSupport.nextStarted;
import static com.zalvorio.vp.TestSupport.text;
import static com.zalvorio.vp.TestSupport.view;
import static com.zalvorio.vp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.gson.JsonObject;
import com.zalvorio.stub.im.ImServer;
import com.zalvorio.stub.server.AccountMethods;
import com.zalvorio.stub.server.Inbox;
import com.zalvorio.vp.TestSupport;
import com.zalvorio.vp.module.MainActivity;
import com.zalvorio.vp.module.message.fragment.MessageFragmentTest;
import com.zalvorio.vp.service.SocketService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/** The conversations and unread counts the message tab shows survive a restart of the app's screens and service. */
@RunWith(RobolectricTestRunner.class)
public class MessageDaoTest {

    @Test
    public void conversationsAndUnreadCountsSurviveRestart() throws Exception {
        @SuppressWarnings("unchecked")
        ServiceController<SocketService>[] service = new ServiceController[1];
        AccountMethods.Account me = TestSupport.login("5552001");
        try {
            ActivityController<MainActivity> first = MessageFragmentTest.messageTab(service);
            JsonObject sys = new JsonObject();
            sys.addProperty("msg_type", 1);
            sys.addProperty("msg_content", "Welcome aboard");
            Inbox.add(me.uid, Inbox.SYS, sys);
            JsonObject table = new JsonObject();
            table.addProperty("game_type", 51);
            table.addProperty("action", 7);
            table.addProperty("title", "SNG registration accepted");
            Inbox.add(me.uid, Inbox.GAME, table);
            // deepCopy gives a second, distinct message with the same content, so the table row
            // counts 2 rather than 1.
            Inbox.add(me.uid, Inbox.GAME, table.deepCopy());
            MainActivity main = first.get();
            // Both counts must land before the asserts, because one push can arrive before the
            // other.
            waitFor(() -> "2".equals(text(main, "tv_msg_table_num")) && "1".equals(text(main, "tv_msg_sys_num")));
            assertEquals("2", text(main, "tv_msg_table_num"));
            // No push is left queued for this user, so what the restarted screen shows cannot come
            // from a later redelivery.
            assertEquals(0, ImServer.pendingCount(me.uid));
            // Reading the system row clears its count only.
            click(main, "layout_msg_sys");
            // Only the launch matters here; reading the row is what clears the system count.
            nextStarted();

            // Restart: screens and service go away, a new main screen and service start over the same store.
            MessageFragmentTest.stop(service[0]);
            first.pause().stop().destroy();
            ActivityController<MainActivity> second = MessageFragmentTest.messageTab(service);
            MainActivity again = second.get();
            waitFor(() -> "2".equals(text(again, "tv_msg_table_num")));
            assertEquals("SNG registration accepted", text(again, "tv_msg_table_tag"));
            assertEquals("2", text(again, "tv_msg_table_num"));
            assertEquals("Welcome aboard", text(again, "tv_msg_sys_tag"));
            // The system row keeps its last text but its count stays hidden, so the read made
            // before the restart was stored as well.
            assertEquals(View.GONE, view(again, "tv_msg_sys_num").getVisibility());
            // No wallet message was ever added, so the wallet row keeps its empty text.
            assertEquals("No messages yet", text(again, "tv_msg_wallet_tag"));
        } finally {
            // By now service[0] holds the second service's controller, so this destroys the
            // restarted service.
            MessageFragmentTest.stop(service[0]);
        }
    }
}
