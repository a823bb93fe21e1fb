/*
 * Walks a club owner through the create-game screen four times from one intent, producing a Texas
 * table, an Omaha table, an SNG and an MTT. Each result is checked where it lands: tables in the
 * arguments TexasAPI holds for the game engine, tournaments in PlayMethods.GAMES on the server, in
 * the club chat's last record and finally in the lobby list. open() builds a fresh screen for
 * every round and waits until its form is ready. nextStarted() is consumed after every launch so
 * the next check sees only later intents.
 */
package com.zalvorio.vp.module.play.activity;

import static com.zalvorio.vp.TestSupport.click;
import static com.zalvorio.vp.TestSupport.pick;
import static com.zalvorio.vp.TestSupport.text;
import static com.zalvorio.vp.TestSupport.type;
import static com.zalvorio.vp.TestSupport.view;
import static com.zalvorio.vp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zalvorio.game.api.TexasAPI;
import com.zalvorio.stub.server.AccountMethods;
import com.zalvorio.stub.server.ClubMethods;
import com.zalvorio.stub.server.PlayMethods;
import com.zalvorio.vp.R;
import com.zalvorio.vp.TestSupport;
import com.zalvorio.vp.customview.wheelview.WheelView;
import com.zalvorio.vp.module.MainActivity;
import com.zalvorio.vp.module.club.activity.BaseChatActivity;
import com.zalvorio.vp.module.club.activity.BaseChatActivityTest;
import com.zalvorio.vp.module.play.adapter.LobbyListAdapter;
import com.zalvorio.vp.module.play.entity.GameBean;
import com.zalvorio.vp.module.message.database.MessageDao;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Creating tables and tournaments from a club chat's game tab. */
@RunWith(RobolectricTestRunner.class)
public class CreateGameActivityTest {

    /**
     * Returns the last value that iteration over GAMES yields, or null when no game exists. It is
     * the newest game only if GAMES iterates in insertion order, which the tournament checks rely
     * on.
     */
    public static PlayMethods.Game newest() {
        PlayMethods.Game last = null;
        for (PlayMethods.Game g : PlayMethods.GAMES.values()) {
            last = g;
        }
        return last;
    }

    public static CreateGameActivity open(Intent intent) throws Exception {
        // Advancing the main looper's clock by 1500 ms lets a click that comes right after the
        // previous round's click pass the screen's filter instead of being dropped.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS); // past the double-click filter
        CreateGameActivity create = Robolectric.buildActivity(CreateGameActivity.class, intent).setup().get();
        // The default blinds 1/2 are the signal that the form has loaded and can be filled in.
        assertTrue(waitFor(() -> "1/2".equals(text(create, "tv_std_blinds"))));
        return create;
    }

    @Test
    public void createsTablesAndTournamentsAndPostsTheCard() throws Exception {
        AccountMethods.Account me = TestSupport.login("81340000001");
        TestSupport.nextStarted(); // the main screen the login opened
        ClubMethods.Club club = ClubMethods.createClub(me.uid, "Create club");
        // The chat screen gets the club's gid as a string and its name as title. Its create-game
        // button is expected to forward that gid as group_id.
        Intent chat = new Intent().putExtra("chater_uid", "" + club.gid).putExtra("chat_type", 2)
                .putExtra("user_role", "2").putExtra("title", club.name).putExtra("header", "");
        BaseChatActivity chatScreen = Robolectric.buildActivity(BaseChatActivity.class, chat).setup().get();
        click(chatScreen, "tv_create_game");
        Intent createIntent = TestSupport.nextStarted();
        assertEquals(CreateGameActivity.class.getName(), createIntent.getComponent().getClassName());
        assertEquals("" + club.gid, createIntent.getStringExtra("group_id"));

        // A Texas table: handed to the game engine with a Texas room.
        CreateGameActivity create = open(createIntent);
        type(create, "et_table_name", "Club texas");
        click(create, "tv_create");
        // Tables are not made on the server. The screen finishes and hands the engine its creation
        // arguments, which TexasAPI exposes for checking.
        assertTrue(waitFor(create::isFinishing));
        assertEquals("org.cocos2dx.lua.AppActivity", TestSupport.nextStarted().getComponent().getClassName());
        JSONObject args = new JSONObject(TexasAPI.getPyqCreateArgs());
        // Room 1001 and game type 50 are what the Texas default gives. The Omaha round expects
        // 2001 and 52.
        assertEquals(1001, args.getInt("room_id"));
        assertEquals(club.gid, args.getInt("group_id"));
        assertEquals(50, TexasAPI.getGameType());

        // An Omaha table: the Omaha room.
        create = open(createIntent);
        click(create, "rl_play_type");
        pick(1);
        type(create, "et_table_name", "Club omaha");
        click(create, "tv_create");
        assertTrue(waitFor(create::isFinishing));
        // Consumes the engine launch so it does not answer a later nextStarted check.
        TestSupport.nextStarted();
        assertEquals(2001, new JSONObject(TexasAPI.getPyqCreateArgs()).getInt("room_id"));
        assertEquals(52, TexasAPI.getGameType());

        // An SNG for 2 players: made on the server, posted to the club chat, details opened.
        create = open(createIntent);
        click(create, "rl_game_type");
        // Picking entry 1 of the game type switches the form to its SNG fields, which have their
        // own create button tv_sng_create.
        pick(1);
        type(create, "et_table_name", "Club sng");
        click(create, "rl_sng_player");
        pick(0);
        assertEquals("2人", text(create, "tv_sng_player"));
        click(create, "tv_sng_create");
        // The SNG is made on the server, so newest() is polled until a game with this name
        // appears. Checking the name keeps an earlier game from matching.
        assertTrue(waitFor(() -> newest() != null && "Club sng".equals(newest().name)));
        PlayMethods.Game sng = newest();
        assertEquals(51, sng.gameType);
        assertEquals(2, sng.seatLimit);
        assertEquals(club.gid, sng.gid);
        Intent details = TestSupport.nextStarted();
        assertEquals(GameSngDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("" + sng.inviteCode, details.getStringExtra("invite_code"));
        // The chat's last record under chat_<gid> carrying this invite code shows that the game
        // card was posted to the club chat.
        assertEquals("" + sng.inviteCode, MessageDao.getInstance().getLastChatRecord("chat_" + club.gid).getInvite_code());
        // The card in the chat: a tap asks the server for the game's state and opens its details.
        BaseChatActivityTest.card(chatScreen, "" + sng.inviteCode, R.id.rl_chat_send_poker).performClick();
        Intent fromCard = TestSupport.nextStarted();
        assertEquals(GameSngDetailsActivity.class.getName(), fromCard.getComponent().getClassName());
        assertEquals("" + sng.inviteCode, fromCard.getStringExtra("invite_code"));

        // An MTT: wrong inputs give the screen's messages, then the blind structure, time and create.
        CreateGameActivity form = open(createIntent);
        create = form;
        click(create, "rl_game_type");
        pick(2);
        type(create, "et_table_name", "Club mtt");
        click(create, "rl_mtt_player");
        pick(0);
        assertEquals("6" + create.getString(R.string.maple), text(create, "tv_mtt_player"));
        // With a minimum player count but no bond, creation stops at the bond check, whose toast
        // is asserted next.
        type(create, "et_min_num", "20");
        click(create, "tv_mtt_create");
        assertEquals("请输入保证金", ShadowToast.getTextOfLatestToast());
        type(create, "et_bond", "100");
        // Bond 100 with a minimum of 7 fails the min-money check instead. The clock is advanced
        // before each retry so the click filter lets the tap through.
        type(create, "et_min_num", "7");
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        click(create, "tv_mtt_create");
        assertEquals(create.getString(R.string.create_mtt_min_money), ShadowToast.getTextOfLatestToast());
        type(create, "et_min_num", "20");
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        click(create, "tv_mtt_create");
        // The confirm dialog's right button submits, and with no start time chosen the screen
        // answers with mtt_start_time_none. That toast may come after pending work, hence waitFor.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_right).performClick();
        assertTrue(waitFor(() -> form.getString(R.string.mtt_start_time_none).equals(ShadowToast.getTextOfLatestToast())));

        click(create, "rl_mtt_payout");
        // The payout entry is only checked to show a dialog; nothing in it is chosen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(create, "rl_mtt_blind_structure");
        // The second blind structure, once confirmed, is shown in tv_blind_table and later reaches
        // the server as blindTable 2.
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_structure_2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(create.getString(R.string.structure_2), text(create, "tv_blind_table"));
        click(create, "rl_mtt_start_time");
        DialogFragment picker = (DialogFragment) create.getSupportFragmentManager().findFragmentByTag("GameStartTime");
        assertNotNull(picker);
        ViewGroup root = (ViewGroup) picker.getView();
        // The picker's views are reached by child index: the root's child 2 holds the wheels, with
        // the hour wheel at index 2. The root's child 0 holds, at index 2, the view that applies
        // the choice. Any change to the picker's layout breaks these paths.
        WheelView hours = (WheelView) ((ViewGroup) root.getChildAt(2)).getChildAt(2);
        // Moving the hour wheel one step forward yields a start time later than now, as the
        // beginTime assertion expects.
        hours.setCurrentItem(hours.getCurrentItem() + 1);
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(text(create, "tv_mtt_start_time").length() > 0);
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        click(create, "tv_mtt_create");
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_right).performClick();
        assertTrue(waitFor(() -> newest() != null && "Club mtt".equals(newest().name)));
        PlayMethods.Game mtt = newest();
        assertEquals(53, mtt.gameType);
        assertEquals(6, mtt.seatLimit);
        assertEquals(20, mtt.minPlayers);
        assertEquals(2, mtt.blindTable);
        // beginTime is in seconds, hence the factor 1000 before comparing it with milliseconds.
        assertTrue(mtt.beginTime * 1000L > System.currentTimeMillis());
        Intent mttDetails = TestSupport.nextStarted();
        assertEquals(GameMttDetailsActivity.class.getName(), mttDetails.getComponent().getClassName());
        // The MTT details screen is keyed by the int extra event_id, while the SNG one takes
        // invite_code.
        assertEquals(mtt.eventId, mttDetails.getIntExtra("event_id", 0));
        assertEquals("" + mtt.inviteCode, MessageDao.getInstance().getLastChatRecord("chat_" + club.gid).getInvite_code());

        // Both tournaments are in the lobby now.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The lobby adapter is polled until rows with both tournaments' invite codes appear.
        LobbyListAdapter lobby = (LobbyListAdapter) ((RecyclerView) view(main, "rv_lobby")).getAdapter();
        assertTrue(waitFor(() -> {
            int found = 0;
            for (GameBean g : lobby.getData()) {
                // A row counts if it carries either code, so exactly 2 means each code appeared
                // once. A duplicated row would make the count 3 and the wait would fail.
                found += g.getInvite_code().equals("" + sng.inviteCode) || g.getInvite_code().equals("" + mtt.inviteCode) ? 1 : 0;
            }
            return found == 2;
        }));
    }
}
