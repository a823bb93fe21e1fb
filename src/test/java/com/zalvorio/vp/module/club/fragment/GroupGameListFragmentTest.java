/*
 * Robolectric tests of a club's game list. After login, waitFor checks that six room
 * configurations were loaded into TApplication.gameConfigs, and the third one is checked. A club
 * gets a standard table, a SNG and an MTT through PlayMethods. The club chat screen is then opened
 * from an intent and its game list checked for rows, type labels, a finished-state label on a
 * reused row view and the SNG details intent. Last, GameListActivity is opened for the same gid
 * and waitFor checks that it lists the games too.
 */
package com.zalvorio.vp.module.club.fragment;

import static com.zalvorio.vp.TestSupport.view;
import static com.zalvorio.vp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvorio.stub.server.AccountMethods;
import com.zalvorio.stub.server.ClubMethods;
import com.zalvorio.stub.server.PlayMethods;
import com.zalvorio.vp.R;
import com.zalvorio.vp.TestSupport;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshListView;
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.module.club.activity.BaseChatActivity;
import com.zalvorio.vp.module.club.activity.GameListActivity;
import com.zalvorio.vp.module.play.activity.GameSngDetailsActivity;
import com.zalvorio.vp.module.play.entity.GameBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A club's game list (club chat tab and the game list screen) and the room configuration. */
@RunWith(RobolectricTestRunner.class)
public class GroupGameListFragmentTest {

    /** The row position of a game by name (row 0 is the list's header), or -1. */
    private static int position(ListView list, String name) {
        ListAdapter rows = list.getAdapter();
        // Starts at 1 because row 0 is the header.
        for (int i = 1; i < rows.getCount(); i++) {
            Object row = rows.getItem(i); // null for the list's footer
            // Non-null rows are assumed to be GameBean, matched by desk name.
            if (row != null && name.equals(((GameBean) row).getDesk_name())) {
                return i;
            }
        }
        return -1;
    }

    private static String typeLabel(ListView list, int position) {
        // Builds a fresh row view (null convertView) for the position and reads its tv_game_type
        // label. This does not depend on which rows are on screen.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_game_type)).getText().toString();
    }

    @Test
    public void listsTheClubsGamesOpensThemAndLoadsTheRoomConfig() throws Exception {
        AccountMethods.Account me = TestSupport.login("81350000001");
        // The room configuration file named in the login reply is downloaded and parsed.
        assertTrue(waitFor(() -> TApplication.gameConfigs != null && TApplication.gameConfigs.size() == 6));
        // Index 2 is the third configuration. The delta of 0 in the next check requires a big
        // blind of exactly 8.0.
        assertEquals(1003, TApplication.gameConfigs.get(2).getRoom_id());
        assertEquals(8.0, TApplication.gameConfigs.get(2).getBig_blind(), 0);

        ClubMethods.Club club = ClubMethods.createClub(me.uid, "List club");
        // Current epoch seconds plus 3600, one hour ahead, passed to openMtt.
        long later = System.currentTimeMillis() / 1000L + 3600;
        PlayMethods.openTable(me.uid, club.gid, 52, "List omaha", 2003, 6);
        // The SNG is kept so its invite code can be checked in the details intent.
        PlayMethods.Game sng = PlayMethods.openSng(me.uid, club.gid, "List sng", 6, 100);
        PlayMethods.openMtt(me.uid, club.gid, "List mtt", later, 0);

        // The club chat's game tab.
        Intent chat = new Intent().putExtra("chater_uid", "" + club.gid).putExtra("chat_type", 2)
                .putExtra("user_role", "2").putExtra("title", club.name).putExtra("flag", 1);
        // The extras are the ones the chat screen reads, with the club gid as a string in
        // chater_uid.
        BaseChatActivity chatScreen = Robolectric.buildActivity(BaseChatActivity.class, chat).setup().get();
        ListView list = ((PullToRefreshListView) view(chatScreen, "lv_chat_game_list")).getRefreshableView();
        // Both positions must be above 0, because -1 means absent and row 0 is the header.
        assertTrue(waitFor(() -> position(list, "List mtt") > 0 && position(list, "List sng") > 0));
        assertEquals(chatScreen.getString(R.string.type_game_mtt), typeLabel(list, position(list, "List mtt")));
        assertEquals(chatScreen.getString(R.string.type_game_sng), typeLabel(list, position(list, "List sng")));
        assertEquals(chatScreen.getString(R.string.type_game_standard), typeLabel(list, position(list, "List omaha")));
        // A finished game (desk status 6) bound into another game's row says so, not that game's status.
        View recycled = list.getAdapter().getView(position(list, "List omaha"), null, list);
        ((GameBean) list.getAdapter().getItem(position(list, "List mtt"))).setDesk_status(6);
        TextView state = (TextView) list.getAdapter().getView(position(list, "List mtt"), recycled, list).findViewById(R.id.tv_game_state);
        assertEquals(chatScreen.getString(R.string.chat_poker_status_finish), state.getText().toString());
        // Tapping the SNG row is expected to start GameSngDetailsActivity with the game's invite
        // code as a string.
        list.performItemClick(null, position(list, "List sng"), 0);
        Intent details = TestSupport.nextStarted();
        assertEquals(GameSngDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("" + sng.inviteCode, details.getStringExtra("invite_code"));

        // The game list screen a discussion chat opens lists the games of its id the same way.
        Intent games = new Intent().putExtra("fuid", "" + club.gid).putExtra("poker_type", 3).putExtra("title", club.name);
        // Typed only as Activity because the test needs nothing beyond view lookups.
        Activity screen = Robolectric.buildActivity(GameListActivity.class, games).setup().get();
        ListView rows = ((PullToRefreshListView) view(screen, "lv_chat_game_list")).getRefreshableView();
        // The MTT and the omaha table must both appear, which shows this screen lists the same
        // gid's games.
        assertTrue(waitFor(() -> position(rows, "List mtt") > 0 && position(rows, "List omaha") > 0));
    }
}
