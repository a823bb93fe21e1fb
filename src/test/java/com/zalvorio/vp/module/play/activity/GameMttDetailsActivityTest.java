/*
 * Exercises the MTT details screen through the statuses the server reports for the user. The user
 * registers and cancels on a tournament that has not started, enters it once it starts, watches
 * one they never joined, and dissolves a third as a club admin. Tournaments are made directly with
 * PlayMethods in the owner's club, which the user joins, so the screen only sees state the test
 * controls. After a server-side change the screen either reloads through loadBean or is built
 * again by open(). A GPS fix is planted in Robolectric's location manager before any registration,
 * because registration has to send it.
 */
package com.zalvorio.vp.module.play.activity;

import static com.zalvorio.vp.TestSupport.click;
import static com.zalvorio.vp.TestSupport.text;
import static com.zalvorio.vp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.zalvorio.game.api.TexasAPI;
import com.zalvorio.stub.server.AccountMethods;
import com.zalvorio.stub.server.ClubMethods;
import com.zalvorio.stub.server.PlayMethods;
import com.zalvorio.vp.R;
import com.zalvorio.vp.TestSupport;
import com.zalvorio.vp.module.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** An MTT's details: register with the location, cancel, enter, watch, dissolve, game closed. */
@RunWith(RobolectricTestRunner.class)
public class GameMttDetailsActivityTest {

    private static GameMttDetailsActivity open(PlayMethods.Game mtt) throws Exception {
        // The invite code goes in as a string and the event id as an int, and the screen loads its
        // bean from these.
        Intent intent = new Intent().putExtra("invite_code", "" + mtt.inviteCode).putExtra("event_id", mtt.eventId);
        GameMttDetailsActivity details = Robolectric.buildActivity(GameMttDetailsActivity.class, intent).setup().get();
        // Ready once the bean is loaded and the title shows the tournament's name. Later checks
        // read getMttBean directly.
        assertTrue(waitFor(() -> details.getMttBean() != null && mtt.name.equals(text(details, "txt_title_center"))));
        return details;
    }

    private static void confirm() {
        // Presses the right button of whichever dialog was shown last.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_right).performClick();
    }

    @Test
    public void registersCancelsEntersWatchesAndIsDissolved() throws Exception {
        AccountMethods.Account me = TestSupport.login("81330000001");
        AccountMethods.Account owner = AccountMethods.createAccount("81330000002", "62", "", "Mtt owner");
        ClubMethods.Club club = ClubMethods.createClub(owner.uid, "Mtt club");
        ClubMethods.join(club, me.uid);
        // The start time is one hour from now in epoch seconds, so the tournament stays unstarted
        // until PlayMethods.start is called.
        long later = System.currentTimeMillis() / 1000L + 3600;
        PlayMethods.Game mtt = PlayMethods.openMtt(owner.uid, club.gid, "Sunday mtt", later, 1);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-6.2);
        here.setLongitude(106.8);
        here.setTime(System.currentTimeMillis());
        // The provider must be enabled and hold a last known fix. The gps_long and gps_lat strings
        // asserted after registering echo these coordinates.
        Shadows.shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Shadows.shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        // Register (status 5): the fee dialog, then the location goes with the registration.
        GameMttDetailsActivity details = open(mtt);
        click(details, "tv_apply");
        confirm();
        // Waiting on both the server's player set and the screen's status means the screen has
        // reloaded after the server accepted the registration.
        assertTrue(waitFor(() -> mtt.players.contains(me.uid) && details.getMttBean().getGame_status() == 7));
        assertEquals("106.8", mtt.locations.get(me.uid).get("gps_long").getAsString());
        assertEquals("-6.2", mtt.locations.get(me.uid).get("gps_lat").getAsString());
        assertEquals(details.getString(R.string.mtt_detail_apply_success), ShadowToast.getTextOfLatestToast());
        // Cancel (status 7).
        click(details, "tv_apply");
        confirm();
        assertTrue(waitFor(() -> !mtt.players.contains(me.uid) && details.getMttBean().getGame_status() == 5));

        // Registered when the tournament starts: enter (status 8) through the game engine.
        click(details, "tv_apply");
        confirm();
        assertTrue(waitFor(() -> details.getMttBean().getGame_status() == 7));
        // Starting happens only on the server, so loadBean re-fetches the bean to move the screen
        // to status 8.
        PlayMethods.start(mtt.inviteCode);
        details.loadBean("" + mtt.inviteCode);
        assertTrue(waitFor(() -> details.getMttBean().getGame_status() == 8));
        // The single registered user is shown as the running count.
        assertEquals("1" + details.getString(R.string.maples), text(details, "tv_game_run"));
        click(details, "tv_apply");
        assertEquals("org.cocos2dx.lua.AppActivity", TestSupport.nextStarted().getComponent().getClassName());
        // Entering passes the invite code, the event id and game type 53 to the engine through
        // TexasAPI.
        assertEquals("" + mtt.inviteCode, TexasAPI.get_invite_code());
        assertEquals(mtt.eventId, TexasAPI.getMttEventId());
        assertEquals(53, TexasAPI.getGameType());

        // The game server closes the game: back to the main screen.
        details.sendStickyBroadcast(new Intent("com.zalvorio.vp.table_game_close_msg"));
        assertTrue(waitFor(() -> details.getString(R.string.mtt_game_close).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());

        // Watch a running tournament the user did not register for (status 30): the first player's table.
        PlayMethods.Game running = PlayMethods.openMtt(owner.uid, club.gid, "Running mtt", later, 0);
        // The owner is put straight into the player set so there is a table to watch, and the user
        // is never registered, which gives status 30.
        running.players.add(owner.uid);
        PlayMethods.start(running.inviteCode);
        GameMttDetailsActivity watch = open(running);
        assertEquals(30, watch.getMttBean().getGame_status());
        // There is no signal to wait on, so real time and the main looper are stepped ten times,
        // about 500 ms in all, before the watch tap.
        for (int i = 0; i < 10; i++) { // the player list loads behind the screen
            Thread.sleep(50);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        click(watch, "tv_apply");
        assertEquals("org.cocos2dx.lua.AppActivity", TestSupport.nextStarted().getComponent().getClassName());
        // Watching targets the owner, the only player, at a desk with a positive id.
        assertEquals("" + owner.uid, TexasAPI.getViewOpenId());
        assertTrue(TexasAPI.getMttViewDeskId() > 0);

        // A club admin dissolves a tournament that has not started.
        club.members.get(me.uid).role = 1;
        PlayMethods.Game doomed = PlayMethods.openMtt(owner.uid, club.gid, "Doomed mtt", later, 0);
        GameMttDetailsActivity dissolve = open(doomed);
        assertEquals(dissolve.getString(R.string.mtt_apply_dissolve), text(dissolve, "txt_title_right"));
        click(dissolve, "txt_title_right");
        confirm();
        // The invite code leaving GAMES is the server-side proof that the tournament was
        // dissolved.
        assertTrue(waitFor(() -> !PlayMethods.GAMES.containsKey(doomed.inviteCode)));
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        assertFalse(PlayMethods.GAMES.containsKey(doomed.inviteCode));
    }
}
