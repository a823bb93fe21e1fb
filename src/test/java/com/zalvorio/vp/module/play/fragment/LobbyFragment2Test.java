/*
 * Checks the main screen's lobby list against games opened on the server in a club the user
 * joined. It covers the first listing, the new-user gift dialog, the folded type chips and vacancy
 * toggle, pull to refresh, opening an SNG's details, and the filter screen's saved choices.
 * lists() is the one query used throughout, scanning the adapter's current data for a name and
 * game type. Every list check polls it through waitFor because the lobby loads asynchronously. The
 * registered preference is set before the main screen is built, so its first load takes the gift
 * path.
 */
package com.zalvorio.vp.module.play.fragment;

import static com.zalvorio.vp.TestSupport.click;
import static com.zalvorio.vp.TestSupport.row;
import static com.zalvorio.vp.TestSupport.view;
import static com.zalvorio.vp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;

import com.zalvorio.stub.server.AccountMethods;
import com.zalvorio.stub.server.ClubMethods;
import com.zalvorio.stub.server.PlayMethods;
import com.zalvorio.vp.TestSupport;
import com.zalvorio.vp.module.MainActivity;
import com.zalvorio.vp.module.play.activity.GameFilterActivity;
import com.zalvorio.vp.module.play.activity.GameSngDetailsActivity;
import com.zalvorio.vp.module.play.adapter.LobbyListAdapter;
import com.zalvorio.vp.module.play.entity.GameBean;
import com.zalvorio.vp.utils.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The lobby tab of the main screen over the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LobbyFragment2Test {

    /**
     * Matching name and type together keeps a row with the same name under another type from
     * counting. It returns false when the data is empty.
     */
    private static boolean lists(RecyclerView list, String name, int gameType) {
        for (GameBean game : ((LobbyListAdapter) list.getAdapter()).getData()) {
            if (name.equals(game.getDesk_name()) && game.getGame_type() == gameType) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void listsFiltersRefreshesGivesTheGiftAndOpensDetails() throws Exception {
        AccountMethods.Account me = TestSupport.login("81310000001");
        AccountMethods.Account owner = AccountMethods.createAccount("81310000002", "62", "", "Lobby owner");
        ClubMethods.Club club = ClubMethods.createClub(owner.uid, "Lobby club");
        ClubMethods.join(club, me.uid);
        // Tables of types 50 and 52 plus an SNG give the chips something to separate.
        PlayMethods.openTable(owner.uid, club.gid, 50, "Lobby texas", 1001, 9);
        PlayMethods.openTable(owner.uid, club.gid, 52, "Lobby omaha", 2002, 6);
        PlayMethods.Game sng = PlayMethods.openSng(owner.uid, club.gid, "Lobby sng", 6, 100);
        // Set by StartMainActivity right after a registration.
        SharedPrefs.getDefault().putBoolean2("registered", true);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = (RecyclerView) view(main, "rv_lobby");
        assertTrue(waitFor(() -> lists(list, "Lobby texas", 50) && lists(list, "Lobby sng", 51)));
        // The new user's gift: the club is shown once and the flag is cleared.
        assertTrue(waitFor(() -> !SharedPrefs.getDefault().getBoolean("registered", true)));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The Omaha chip of the folded bar: only Omaha tables remain.
        RecyclerView types = (RecyclerView) view(main, "rv_close_type");
        // The chip bar fills asynchronously and is expected to hold 3 chips. Its result is not
        // asserted, so a short bar fails at the row lookup instead.
        waitFor(() -> types.getAdapter() != null && types.getAdapter().getItemCount() == 3);
        // Chip 1 leaves only type 52 rows. Tapping it a second time brings Texas back, so a tap
        // toggles the chip.
        row(types, 1).findViewById(com.zalvorio.vp.R.id.tv_item).performClick();
        assertTrue(waitFor(() -> !lists(list, "Lobby texas", 50) && lists(list, "Lobby omaha", 52)));
        // Unfolding and folding keep the chip; the vacancy toggle adds its value.
        click(main, "tv_open");
        click(main, "tv_close");
        click(main, "tv_vacancy");
        assertTrue(waitFor(() -> lists(list, "Lobby omaha", 52)));
        row(types, 1).findViewById(com.zalvorio.vp.R.id.tv_item).performClick();
        assertTrue(waitFor(() -> lists(list, "Lobby texas", 50)));

        // Pull to refresh shows a table opened meanwhile.
        PlayMethods.openTable(owner.uid, club.gid, 50, "Lobby later", 1002, 9);
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) view(main, "refreshLayout")).autoRefresh();
        assertTrue(waitFor(() -> lists(list, "Lobby later", 50)));

        // Tapping the SNG row opens its details with the invite code.
        int position = 0;
        // Searches by invite code because the row order is the server's. If the SNG is missing,
        // the loop runs past the end of the data and throws.
        while (!((LobbyListAdapter) list.getAdapter()).getData().get(position).getInvite_code().equals("" + sng.inviteCode)) {
            position++;
        }
        row(list, position).performClick();
        Intent details = TestSupport.nextStarted();
        assertEquals(GameSngDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("" + sng.inviteCode, details.getStringExtra("invite_code"));

        // The filter screen keeps its choices once confirmed (nothing in the app opens it).
        GameFilterActivity filter = Robolectric.buildActivity(GameFilterActivity.class).setup().get();
        click(filter, "layout_game_play_type");
        // Picker entry 2 yields the play-type text asserted after reopening.
        TestSupport.pick(2);
        ((CompoundButton) view(filter, "btn_hide_full_table")).setChecked(true);
        click(filter, "tv_confirm");
        // Confirming finishes the screen. A fresh instance then shows the stored choices: the
        // hide-full switch, the play type, the game type and a disabled game-type row.
        assertTrue(filter.isFinishing());
        GameFilterActivity again = Robolectric.buildActivity(GameFilterActivity.class).setup().get();
        assertTrue(((CompoundButton) view(again, "btn_hide_full_table")).isChecked());
        assertEquals("奥马哈", TestSupport.text(again, "tv_game_play_type"));
        assertEquals("标准局", TestSupport.text(again, "tv_game_type"));
        assertFalse(view(again, "layout_game_type").isEnabled());
    }
}
