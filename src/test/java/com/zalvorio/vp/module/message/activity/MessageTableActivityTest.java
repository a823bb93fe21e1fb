/*
 * Checks the table-message list. Two game messages are stored in the stub inbox, and the list
 * shows them newest first. Each row's tv_more starts a different screen depending on the message,
 * and fl_delet removes rows on the server until the empty view appears. tableMsg builds the fields
 * both messages share. Each message then adds the fields its target screen reads: the invite code
 * and event id for the MTT, the pokerid for the SNG.
 */
package com.zalvorio.vp.module.message.activity;

import static com.zalvorio.vp.TestSupport.nextStarted;
import static com.zalvorio.vp.TestSupport.waitFor;
import static com.zalvorio.vp.module.message.activity.MessageWalletActivityTest.row;
import static com.zalvorio.vp.module.message.activity.MessageWalletActivityTest.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.zalvorio.stub.server.AccountMethods;
import com.zalvorio.stub.server.Inbox;
import com.zalvorio.vp.R;
import com.zalvorio.vp.TestSupport;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshSwipeListView;
import com.zalvorio.vp.module.career.module.record.activity.CareerRecordDetailsActivity;
import com.zalvorio.vp.module.play.activity.GameMttDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Table messages: the list, opening the game a message names, deleting. */
@RunWith(RobolectricTestRunner.class)
public class MessageTableActivityTest {

    /**
     * Only game type, action, title and table name vary; entry fee, is_over and to_min_time are
     * the same fixed values on every message.
     */
    static JsonObject tableMsg(int gameType, int action, String title, String pokername) {
        JsonObject m = new JsonObject();
        m.addProperty("game_type", gameType);
        m.addProperty("action", action);
        m.addProperty("title", title);
        m.addProperty("pokername", pokername);
        m.addProperty("entry_fee", "100");
        m.addProperty("is_over", 0);
        m.addProperty("to_min_time", "2026-12-14 10:00");
        return m;
    }

    @Test
    public void listOpenAndDelete() throws Exception {
        AccountMethods.Account me = TestSupport.login("5551701");
        JsonObject mtt = tableMsg(53, 7, "Registration successful", "Sunday MTT");
        mtt.addProperty("invite_code", "123456");
        mtt.addProperty("event_id", 77);
        Inbox.add(me.uid, Inbox.GAME, mtt);
        JsonObject sng = tableMsg(51, 8, "Game over", "Quick SNG");
        sng.addProperty("pokerid", "p-51");
        Inbox.add(me.uid, Inbox.GAME, sng);

        MessageTableActivity table = MessageWalletActivityTest.openRow("layout_msg_table", MessageTableActivity.class);
        ListView list = ((PullToRefreshSwipeListView) table.findViewById(R.id.listView)).getRefreshableView();
        // The SNG message was stored last, so it is row 0.
        View first = row(list, 0);
        assertEquals("Game over", text(first, R.id.tv_msg_title));
        assertEquals("Quick SNG", text(first, R.id.tv_poker_name));
        View second = row(list, 1);
        assertEquals("Sunday MTT", text(second, R.id.tv_poker_name));

        // Open: a finished SNG shows its record, a running MTT its details.
        first.findViewById(R.id.tv_more).performClick();
        Intent record = nextStarted();
        assertEquals(CareerRecordDetailsActivity.class.getName(), record.getComponent().getClassName());
        // The record screen gets the message's pokerid under the extra name poker_id.
        assertEquals("p-51", record.getStringExtra("poker_id"));
        second.findViewById(R.id.tv_more).performClick();
        Intent details = nextStarted();
        assertEquals(GameMttDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("123456", details.getStringExtra("invite_code"));
        // event_id must arrive as an int extra; a missing one falls back to 0 and fails the check.
        assertEquals(77, details.getIntExtra("event_id", 0));

        // Delete both: the server forgets them and the list shows its "no messages" view.
        first.findViewById(R.id.fl_delet).performClick();
        // After one delete the adapter holds the headers, the footers and one message row, so the
        // count equals their sum plus one.
        waitFor(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount() + 1);
        assertEquals("Sunday MTT", text(row(list, 0), R.id.tv_poker_name));
        row(list, 0).findViewById(R.id.fl_delet).performClick();
        // The lambda hands back the empty view only once it is set and visible, so the wait ends
        // when the list is empty.
        View empty = waitFor(() -> list.getEmptyView() != null && list.getEmptyView().getVisibility() == View.VISIBLE ? list.getEmptyView() : null);
        assertEquals("No messages yet", text(empty, R.id.tv_tip));
        // The server's GAME box is empty too, so both deletes reached it and not just the list.
        assertEquals(0, Inbox.count(me.uid, Inbox.GAME));
    }
}
