/*
 * Shared setup for the message tests, plus one test that drives the message tab's rows from
 * server-side events. messageTab starts the main screen and SocketService and switches to the
 * message tab, stop tears the service down, and settleTable makes the stub server settle a club
 * table. In the test, a club invite fills the requests row and a table settlement fills the wallet
 * row. It checks that the main screen's badge equals the row counts, that a pending application
 * shows as a card, and that opening the wallet row clears its count. It also checks that the
 * service entry opens a chat. Every server action reaches the screen over the IM service, so each
 * check first waits for the pushed value.
 */
package com.zalvorio.vp.module.message.fragment;

import static com.zalvorio.vp.TestSupport.click;
import static com.zalvorio.vp.TestSupport.nextStarted;
import static com.zalvorio.vp.TestSupport.text;
import static com.zalvorio.vp.TestSupport.view;
import static com.zalvorio.vp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.RingtoneManager;
import android.view.View;

import com.google.gson.JsonObject;
import com.zalvorio.stub.server.AccountMethods;
import com.zalvorio.stub.server.ClubMethods;
import com.zalvorio.stub.server.Inbox;
import com.zalvorio.stub.server.MessageMethods;
import com.zalvorio.vp.TestSupport;
import com.zalvorio.vp.module.MainActivity;
import com.zalvorio.vp.module.club.activity.KeFuActivity;
import com.zalvorio.vp.module.message.activity.MessageRequestActivityTest;
import com.zalvorio.vp.module.message.activity.MessageWalletActivity;
import com.zalvorio.vp.service.SocketService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The message tab's rows filled by SocketService from the server's pushes, and the service entry. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    /** The main screen after a login, with the IM service it starts running, on the message tab. */
    public static ActivityController<MainActivity> messageTab(ServiceController<SocketService>[] service) throws Exception {
        // setup() runs the screen through create, start and resume, so MainActivity has already
        // asked for its service by the next line.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Robolectric records the start request but does not run the service; the recorded intent
        // is taken here and the service is built from it by hand.
        Intent start = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The device's notification sound, which SocketService loads for new messages.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(main, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        // Passes no flags and start id 1, as for a first start; the built controller goes back to
        // the caller through the array slot.
        service[0] = Robolectric.buildService(SocketService.class, start).create().startCommand(0, 1);
        // The tab is switched once the service is running, so the caller gets both a live service
        // in service[0] and the message tab showing.
        click(main, "tv_main_message");
        return controller;
    }

    /** What logging out does to the IM service (no reconnect), so the next test starts clean. */
    public static void stop(ServiceController<SocketService> service) {
        // This is static state on the application class, so it would otherwise outlive the test
        // and reach the next main screen.
        com.zalvorio.vp.module.TApplication.firstLaunch = false;
        // The slot is null when messageTab failed before building the service.
        if (service != null) {
            service.destroy();
        }
    }

    /** A table of a club the user owns ends: the server leaves two club wallet settlements. */
    public static MessageMethods.Table settleTable(AccountMethods.Account owner, String pokerid) throws Exception {
        // The owner's existing club is reused when the stub server has one, so several settlements
        // can go to the same club.
        ClubMethods.Club club = ClubMethods.clubOf(owner.uid);
        if (club == null) {
            club = ClubMethods.createClub(owner.uid, "Club of " + owner.nickname);
        }
        // The pokerid keeps the player's phone number unique per table, e.g. pokerid 90001 gives
        // 5590001.
        AccountMethods.Account player = AccountMethods.createAccount("55" + pokerid, "62", "", "player " + pokerid);
        MessageMethods.Table t = new MessageMethods.Table();
        t.pokerid = pokerid;
        t.gid = String.valueOf(club.gid);
        t.name = "Table " + pokerid;
        t.blind = "1/2";
        t.ownerUid = owner.uid;
        // These values are handed to the stub server as they are; settle below turns the table
        // into the messages the wallet row counts.
        t.seat(owner.uid, 200, -50, 5).hand("h1", 30, 0x0E, 0x1D).hand("h2", -10, 0x22, 0x33);
        t.seat(player.uid, 200, 50, 8);
        MessageMethods.settle(t);
        return t;
    }

    @Test
    public void rowsFollowPushesAndServiceEntryOpensChat() throws Exception {
        @SuppressWarnings("unchecked")
        ServiceController<SocketService>[] service = new ServiceController[1];
        AccountMethods.Account me = TestSupport.login("5551501");
        ActivityController<MainActivity> controller = messageTab(service);
        MainActivity main = controller.get();
        try {
            assertEquals("No messages yet", text(main, "tv_msg_wallet_tag"));
            assertEquals(View.GONE, view(main, "tv_msg_wallet_num").getVisibility());

            // A club's invitation arrives as a club notice and fills the requests row.
            AccountMethods.Account ace = AccountMethods.createAccount("5551502", "62", "", "ace");
            ClubMethods.Club aces = ClubMethods.createClub(ace.uid, "Aces");
            // callAs sends the request as ace, the club's owner, so the invite goes from ace to
            // the logged-in user.
            MessageRequestActivityTest.callAs(ace.uid, "userfriends#inviteaddgroup", "gid", "" + aces.gid, "fuid", "" + me.uid);
            // The value is null until the requests count reads 1, which makes waitFor wait for the
            // push.
            assertEquals("1", waitFor(() -> "1".equals(text(main, "tv_msg_req_num")) ? "1" : null));
            assertEquals("ace invited you to join Aces club", text(main, "tv_msg_req_tag"));

            MessageMethods.Table t = settleTable(me, "90001");
            // The settlement leaves two wallet messages, so the wallet count goes to 2.
            assertEquals("2", waitFor(() -> "2".equals(text(main, "tv_msg_wallet_num")) ? "2" : null));
            // The main screen's badge counts what the rows count; a waiting application shows as a card.
            assertEquals("3", text(main, "tv_main_unread"));
            JsonObject application = new JsonObject();
            // An inform message carrying this status, the club and the applicant's uid; the card's
            // title field shows its msg_title.
            application.addProperty("mstatus", 11);
            application.addProperty("gid", t.gid);
            application.addProperty("fuid", "" + ace.uid);
            application.addProperty("msg_title", "ace asks to join");
            Inbox.add(me.uid, Inbox.INFORM, application);
            assertEquals("ace asks to join", waitFor(() -> "ace asks to join".equals(text(main, "tv_group_name_1")) ? "ace asks to join" : null));
            // The wallet row shows the latest settlement's title and a date.
            assertEquals("Insurance settlement", text(main, "tv_msg_wallet_tag"));
            assertFalse(text(main, "tv_msg_wallet_date").isEmpty());
            // Nothing went to the system inbox, so that row keeps its empty text.
            assertEquals("No messages yet", text(main, "tv_msg_sys_tag"));

            // Opening the row reads it: the wallet screen opens and the count is gone.
            click(main, "layout_msg_wallet");
            // Only the started screen's class is checked, not its extras.
            assertEquals(MessageWalletActivity.class.getName(), nextStarted().getComponent().getClassName());
            // The lifecycle of coming back from the wallet screen; after it the tab shows the
            // wallet as read.
            controller.pause().stop().restart().start().resume();
            assertEquals(View.GONE, view(main, "tv_msg_wallet_num").getVisibility());
            // With the wallet read, the badge equals whatever the requests row alone shows.
            assertEquals(text(main, "tv_msg_req_num"), text(main, "tv_main_unread"));

            click(main, "rl_kefu");
            Intent kefu = nextStarted();
            assertEquals(KeFuActivity.class.getName(), kefu.getComponent().getClassName());
            // The chat is opened with the fixed uid 10000 as the other party.
            assertEquals("10000", kefu.getStringExtra("chater_uid"));
        } finally {
            // Runs even after a failed assertion, so the next test starts without this service.
            stop(service[0]);
        }
    }
}
