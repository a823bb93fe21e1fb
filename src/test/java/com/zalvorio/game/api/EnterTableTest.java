package com.zalvorio.game.api;

import static com.zalvorio.vp.TestSupport.click;
import static com.zalvorio.vp.TestSupport.row;
import static com.zalvorio.vp.TestSupport.view;
import static com.zalvorio.vp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.zalvorio.stub.server.AccountMethods;
import com.zalvorio.stub.server.ClubMethods;
import com.zalvorio.stub.server.PlayMethods;
import com.zalvorio.vp.TestSupport;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshListView;
import com.zalvorio.vp.module.MainActivity;
import com.zalvorio.vp.module.club.activity.BaseChatActivity;
import com.zalvorio.vp.module.message.database.MessageDao;
import com.zalvorio.vp.module.play.activity.CreateGameActivity;
import com.zalvorio.vp.module.play.activity.GameSngDetailsActivity;
import com.zalvorio.vp.module.play.adapter.LobbyListAdapter;
import com.zalvorio.vp.module.play.entity.GameBean;
import com.zalvorio.vp.utils.SharedPrefs;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Entering a table through TexasAPI to the engine stand-in from each screen, and the way back. */
@RunWith(RobolectricTestRunner.class)
public class EnterTableTest {

    /** The game screen the app started, as the engine would run it. */
    private static AppActivity game() throws Exception {
        // Takes the intent out of the queue, so the next nextStarted call sees only later starts.
        Intent next = TestSupport.nextStarted();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        AppActivity game = Robolectric.buildActivity(AppActivity.class, next).setup().get();
        // Both AppActivity.c and the in_game preference must be true once the game screen is set
        // up; leave checks that they turn false.
        assertTrue(AppActivity.c);
        assertTrue(SharedPrefs.getDefault().getBoolean("in_game", false));
        return game;
    }

    /** The engine leaves the table: the game closes and the launching screen opens again. */
    private static void leave(AppActivity game, Class<?> back) throws Exception {
        // An empty JSON object is enough for exitGame here; the test then expects the activity
        // finishing and the launching screen's intent queued.
        game.exitGame("{}");
        assertTrue(game.isFinishing());
        assertFalse(AppActivity.c);
        assertFalse(SharedPrefs.getDefault().getBoolean("in_game", true));
        assertEquals(back.getName(), TestSupport.nextStarted().getComponent().getClassName());
    }

    @Test
    public void entersFromLobbyDetailsClubListAndCreateAndComesBack() throws Exception {
        AccountMethods.Account me = TestSupport.login("81360000001");
        ClubMethods.Club club = ClubMethods.createClub(me.uid, "Table club");
        PlayMethods.Game texas = PlayMethods.openTable(me.uid, club.gid, 50, "Enter texas", 1001, 9);
        PlayMethods.Game omaha = PlayMethods.openTable(me.uid, club.gid, 52, "Enter omaha", 2001, 6);
        PlayMethods.Game sng = PlayMethods.openSng(me.uid, club.gid, "Enter sng", 6, 100);

        // From the lobby: a Texas table by its invite code, back to the main screen.
        MainActivity main = TestSupport.follow(MainActivity.class);
        // The lobby loads asynchronously, so the test waits until the Texas table's invite code
        // appears in the adapter data.
        RecyclerView lobby = (RecyclerView) view(main, "rv_lobby");
        assertTrue(waitFor(() -> {
            for (GameBean g : ((LobbyListAdapter) lobby.getAdapter()).getData()) {
                if (g.getInvite_code().equals("" + texas.inviteCode)) {
                    return true;
                }
            }
            return false;
        }));
        // The index search does not run off the end because waitFor has already seen the code in
        // the same data.
        int position = 0;
        while (!((LobbyListAdapter) lobby.getAdapter()).getData().get(position).getInvite_code().equals("" + texas.inviteCode)) {
            position++;
        }
        // row lays the RecyclerView out first if the holder is missing, since no real layout pass
        // runs here.
        row(lobby, position).performClick();
        AppActivity game = game();
        // The lobby path is expected to report method 2; the create-game path below reports 1.
        assertEquals(2, TexasAPI.get_method());
        assertEquals("" + texas.inviteCode, TexasAPI.get_invite_code());
        assertEquals(50, TexasAPI.getGameType());
        leave(game, MainActivity.class);

        // From an SNG's details: an engine error also brings the details back.
        Intent details = new Intent().putExtra("invite_code", "" + sng.inviteCode);
        // The SNG details screen is found by invite code alone.
        GameSngDetailsActivity sngScreen = Robolectric.buildActivity(GameSngDetailsActivity.class, details).setup().get();
        assertTrue(waitFor(() -> sngScreen.afterCreate() != null));
        click(sngScreen, "tv_apply");
        game = game();
        // Here the engine fails instead of exiting; the game still finishes and the details screen
        // is started again, so leave is not used.
        game.gameError(1);
        assertTrue(game.isFinishing());
        assertEquals(GameSngDetailsActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());

        // From the club chat's game list: the Omaha table, back to the chat.
        Intent chat = new Intent().putExtra("chater_uid", "" + club.gid).putExtra("chat_type", 2)
                .putExtra("user_role", "2").putExtra("title", club.name).putExtra("flag", 1);
        BaseChatActivity chatScreen = Robolectric.buildActivity(BaseChatActivity.class, chat).setup().get();
        ListView list = ((PullToRefreshListView) view(chatScreen, "lv_chat_game_list")).getRefreshableView();
        assertTrue(waitFor(() -> list.getAdapter().getCount() > 3));
        // Rows are searched from 1 upward, and a null item counts as no match; the wait above
        // makes sure more than three rows have loaded.
        int omahaRow = 1;
        while (!String.valueOf(omaha.inviteCode).equals(list.getAdapter().getItem(omahaRow) == null ? null
                : ((GameBean) list.getAdapter().getItem(omahaRow)).getInvite_code())) {
            omahaRow++;
        }
        // performItemClick with the found row as position opens the Omaha table, whose type 52
        // must reach TexasAPI.
        list.performItemClick(null, omahaRow, 0);
        game = game();
        assertEquals(52, TexasAPI.getGameType());
        leave(game, BaseChatActivity.class);

        // From create game: the engine reports the new table and its card goes into the club chat.
        Intent create = new Intent().putExtra("group_id", "" + club.gid).putExtra("group_name", club.name).putExtra("group_icon", "");
        CreateGameActivity form = Robolectric.buildActivity(CreateGameActivity.class, create).setup().get();
        // The standard blinds text reading 1/2 shows the form has finished loading before typing
        // and creating.
        assertTrue(waitFor(() -> "1/2".equals(TestSupport.text(form, "tv_std_blinds"))));
        TestSupport.type(form, "et_table_name", "Engine table");
        click(form, "tv_create");
        game = game();
        assertEquals(1, TexasAPI.get_method());
        // The JSON the engine would send for a new table; its invite code must become the last
        // record of the club's chat.
        game.tableCreated("{\"invite_code\":\"777001\",\"room_name\":\"Engine table\",\"seat_limit\":9,\"small\":1,\"big\":2}");
        assertEquals("777001", MessageDao.getInstance().getLastChatRecord("chat_" + club.gid).getInvite_code());
        leave(game, BaseChatActivity.class);
    }
}
