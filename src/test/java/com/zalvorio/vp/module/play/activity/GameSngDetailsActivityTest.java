/*
 * Opens an SNG's details screen by invite code for a game the logged-in user created, with one
 * other account already seated. It checks the shown figures, the join launch and the creator's
 * dissolve action. Server state is set with PlayMethods before the screen is built, and the same
 * screen instance serves every step.
 */
package com.zalvorio.vp.module.play.activity;

import static com.zalvorio.vp.TestSupport.click;
import static com.zalvorio.vp.TestSupport.text;
import static com.zalvorio.vp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zalvorio.game.api.TexasAPI;
import com.zalvorio.stub.server.AccountMethods;
import com.zalvorio.stub.server.PlayMethods;
import com.zalvorio.vp.R;
import com.zalvorio.vp.TestSupport;
import com.zalvorio.vp.module.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** An SNG's details as the lobby opens them: tabs, join, dissolve by its creator. */
@RunWith(RobolectricTestRunner.class)
public class GameSngDetailsActivityTest {

    @Test
    public void showsTheGameJoinsAndIsDissolvedByItsCreator() throws Exception {
        AccountMethods.Account me = TestSupport.login("81320000001");
        AccountMethods.Account other = AccountMethods.createAccount("81320000002", "62", "", "Seated player");
        // The user is the creator, 0 takes the place of a club gid, and the 9 seats and fee 200
        // feed the cost and reward checks below.
        PlayMethods.Game sng = PlayMethods.openSng(me.uid, 0, "My sit and go", 9, 200);
        // Only the other account is seated, so the register count below comes from this one seat
        // call.
        PlayMethods.seat(sng.inviteCode, other.uid);

        Intent intent = new Intent().putExtra("invite_code", "" + sng.inviteCode);
        GameSngDetailsActivity details = Robolectric.buildActivity(GameSngDetailsActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> "My sit and go".equals(text(details, "txt_title_center"))));
        // Info, rewards (3 places for 9 seats), players and the creator's dissolve action.
        assertEquals("200+20", text(details, "tv_game_cost"));
        assertEquals("3", text(details, "reward_award_tv"));
        assertEquals("1" + details.getString(R.string.maples), text(details, "tv_game_register"));
        assertEquals(details.getString(R.string.mtt_apply_dissolve), text(details, "txt_title_right"));

        // Join: the table is entered through the game engine with the invite code.
        click(details, "tv_apply");
        // Joining leaves the details screen open, so the same instance handles the dissolve below.
        Intent table = TestSupport.nextStarted();
        assertEquals("org.cocos2dx.lua.AppActivity", table.getComponent().getClassName());
        assertEquals("" + sng.inviteCode, TexasAPI.get_invite_code());
        assertEquals(51, TexasAPI.getGameType());

        // Dissolve: confirmed in the dialog, the game is gone and the main screen opens.
        click(details, "txt_title_right");
        // The dialog's right button confirms. Removal happens on the server after pending work
        // runs, so waitFor polls GAMES.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_right).performClick();
        assertTrue(waitFor(() -> !PlayMethods.GAMES.containsKey(sng.inviteCode)));
        Intent home = TestSupport.nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertFalse(PlayMethods.GAMES.containsKey(sng.inviteCode));
    }
}
