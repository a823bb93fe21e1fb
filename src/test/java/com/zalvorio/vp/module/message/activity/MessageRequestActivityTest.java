/*
 * Exercises the request and notice list reached from the message tab, with the stub server playing
 * both sides. callAs posts a raw API request as any uid. The tests use it to have other users
 * invite the logged-in user into their clubs, and in the second test to fetch and delete an inbox
 * entry without the app knowing. Notices are seeded directly through Inbox.add. The first test
 * declines one invite on the message tab's cards, then in MessageRequestActivity agrees to the
 * other, follows a notice's club icon and the SNG notice's button, and deletes a row. The second
 * test checks an unexpected status and an invite removed before it is agreed to.
 */
package com.zalvorio.vp.module.message.activity;

import static com.zalvorio.vp.TestSupport.click;
import static com.zalvorio.vp.TestSupport.nextStarted;
import static com.zalvorio.vp.TestSupport.waitFor;
import static com.zalvorio.vp.module.message.activity.MessageWalletActivityTest.row;
import static com.zalvorio.vp.module.message.activity.MessageWalletActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvorio.stub.server.AccountMethods;
import com.zalvorio.stub.server.ApiServer;
import com.zalvorio.stub.server.ClubMethods;
import com.zalvorio.stub.server.Inbox;
import com.zalvorio.vp.R;
import com.zalvorio.vp.TestSupport;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshSwipeListView;
import com.zalvorio.vp.module.MainActivity;
import com.zalvorio.vp.module.club.activity.ClubDetailsActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Club invites and notices: agree, decline, delete, the club and the SNG game a notice names. */
@RunWith(RobolectricTestRunner.class)
public class MessageRequestActivityTest {

    /** What another user's app sends: one method with its params, as that user; returns the reply's envelope. */
    public static JsonObject callAs(int uid, String method, String... params) throws Exception {
        // The request carries the method name and the caller's uid as a string, so the stub server
        // treats it as coming from that user.
        JsonObject request = new JsonObject();
        request.addProperty("method", method);
        request.addProperty("uid", String.valueOf(uid));
        // The varargs are read as name/value pairs, so their count must be even; an odd count
        // throws on the last name. For example, params "gid", "12" add gid=12 next to method and
        // uid.
        for (int i = 0; i < params.length; i += 2) {
            request.addProperty(params[i], params[i + 1]);
        }
        // The request object is sent wrapped under a "request" key as the body posted to
        // service.php.
        JsonObject body = new JsonObject();
        body.add("request", request);
        HttpURLConnection http = (HttpURLConnection) new URL(ApiServer.baseUrl() + "service.php").openConnection();
        // Enabling output makes HttpURLConnection send the written body as a POST. The body is
        // written and closed before the reply stream is opened.
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = http.getInputStream()) {
            byte[] b = new byte[4096];
            // read blocks until at least one byte is available, so the loop ends only at the end
            // of the stream, where read returns -1.
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
        }
        // The reply is decoded as UTF-8 and parsed as one JSON object; callers then read its ret
        // or data fields.
        return JsonParser.parseString(buf.toString("UTF-8")).getAsJsonObject();
    }

    @Test
    public void agreeDeclineDeleteAndOpen() throws Exception {
        AccountMethods.Account me = TestSupport.login("5551801");
        // Two other accounts each own a club, so two separate invites reach the user.
        AccountMethods.Account ace = AccountMethods.createAccount("5551802", "62", "", "ace");
        AccountMethods.Account king = AccountMethods.createAccount("5551803", "62", "", "king");
        ClubMethods.Club aces = ClubMethods.createClub(ace.uid, "Aces");
        ClubMethods.Club kings = ClubMethods.createClub(king.uid, "Kings");
        // A ret of 0 is taken as the server having stored the invite.
        assertEquals(0, callAs(ace.uid, "userfriends#inviteaddgroup", "gid", "" + aces.gid, "fuid", "" + me.uid).get("ret").getAsInt());
        assertEquals(0, callAs(king.uid, "userfriends#inviteaddgroup", "gid", "" + kings.gid, "fuid", "" + me.uid).get("ret").getAsInt());
        // A notice naming the Aces club. As the second test shows, mstatus picks which row style
        // the list draws.
        JsonObject notice = new JsonObject();
        notice.addProperty("mstatus", 7);
        notice.addProperty("gid", "" + aces.gid);
        notice.addProperty("msg_title", "Aces has a new table");
        Inbox.add(me.uid, Inbox.INFORM, notice);
        // The SNG notice is keyed by msg_type instead of mstatus; its button is the one that leads
        // back to the lobby.
        JsonObject sng = new JsonObject();
        sng.addProperty("msg_type", 4);
        sng.addProperty("msg_title", "Your SNG application was approved");
        Inbox.add(me.uid, Inbox.INFORM, sng);

        // The message tab's cards show the two invites, newest first; declining the first from its card.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), "tv_main_message");
        // The lambda yields the name only once the first card reads Kings, so a card that never
        // changes fails here. Kings invited second, so newest-first ordering puts it on card 1.
        assertEquals("Kings", waitFor(() -> TestSupport.text(main.get(), "tv_group_name_1").equals("Kings") ? "Kings" : null));
        assertEquals("Aces", TestSupport.text(main.get(), "tv_group_name_2"));
        // Declining the first card (Kings) moves Aces up to card 1 and leaves no second card to
        // show.
        click(main.get(), "tv_left_1");
        waitFor(() -> TestSupport.text(main.get(), "tv_group_name_1").equals("Aces"));
        assertEquals(View.GONE, TestSupport.view(main.get(), "ll_message_top2").getVisibility());

        click(main.get(), "layout_msg_req");
        MessageRequestActivity requests = TestSupport.follow(MessageRequestActivity.class);
        ListView list = ((PullToRefreshSwipeListView) requests.findViewById(R.id.listView)).getRefreshableView();
        // Expected order, newest first: the SNG notice, the Aces notice, the declined Kings
        // invite, and the pending Aces invite at row 3.
        assertEquals("Your SNG application was approved", text(row(list, 0), R.id.tv_req_title));
        assertEquals("Aces has a new table", text(row(list, 1), R.id.tv_msg_content));
        assertEquals("Declined", text(row(list, 2), R.id.tv_state));
        assertEquals("Aces", text(row(list, 3), R.id.tv_req_title));

        // Agree: the user joins the club and the row shows who handled it.
        row(list, 3).findViewById(R.id.tv_agree).performClick();
        // The wait ends only when the row's state text changes after the server answers.
        assertEquals("Accepted", waitFor(() -> "Accepted".equals(text(row(list, 3), R.id.tv_state)) ? "Accepted" : null));
        // Only the suffix is checked: the handler line ends with the current user's nickname.
        assertTrue(text(row(list, 3), R.id.tv_operation_user).endsWith(me.nickname));
        // Agreeing makes the stub server place the user in Aces, so clubOf returns that club.
        assertEquals(aces.gid, ClubMethods.clubOf(me.uid).gid);
        // The notice's club icon opens that club; the SNG notice goes back to the lobby.
        row(list, 1).findViewById(R.id.iv_club_icon).performClick();
        Intent club = nextStarted();
        assertEquals(ClubDetailsActivity.class.getName(), club.getComponent().getClassName());
        assertEquals("" + aces.gid, club.getStringExtra("gid"));
        row(list, 0).findViewById(R.id.tv_submit_info).performClick();
        Intent lobby = nextStarted();
        assertEquals(MainActivity.class.getName(), lobby.getComponent().getClassName());
        // Robolectric records the started intent but does not deliver it, so it is handed to the
        // existing MainActivity through newIntent.
        main.newIntent(lobby);
        // The new intent must show tab0 and leave tab3 hidden.
        assertTrue(waitFor(() -> !main.get().getSupportFragmentManager().findFragmentByTag("tab0").isHidden()));
        assertTrue(main.get().getSupportFragmentManager().findFragmentByTag("tab3").isHidden());

        // Delete: gone from the list and from the server.
        row(list, 0).findViewById(R.id.fl_delet).performClick();
        assertEquals("Aces has a new table", waitFor(() -> {
            String t = text(row(list, 0), R.id.tv_msg_content);
            return t.equals("Aces has a new table") ? t : null;
        }));
        // Four INFORM entries were stored: two invites and two notices. The declined invite stays;
        // one delete leaves three.
        assertEquals(3, Inbox.count(me.uid, Inbox.INFORM));
    }

    @Test
    public void staleAndUnknownRequests() throws Exception {
        AccountMethods.Account me = TestSupport.login("5551811");
        AccountMethods.Account ace = AccountMethods.createAccount("5551812", "62", "", "ace");
        ClubMethods.Club aces = ClubMethods.createClub(ace.uid, "Aces");
        callAs(ace.uid, "userfriends#inviteaddgroup", "gid", "" + aces.gid, "fuid", "" + me.uid);
        JsonObject odd = new JsonObject();
        odd.addProperty("mstatus", 25);
        odd.addProperty("msg_title", "A notice of a newer kind");
        Inbox.add(me.uid, Inbox.INFORM, odd);

        // openRow builds a fresh MainActivity, so this list starts from the server's current
        // inbox.
        MessageRequestActivity requests = MessageWalletActivityTest.openRow("layout_msg_req", MessageRequestActivity.class);
        ListView list = ((PullToRefreshSwipeListView) requests.findViewById(R.id.listView)).getRefreshableView();
        // A status outside the list's view types still gets a row (the plain style) instead of breaking the list.
        assertTrue(row(list, 0).findViewById(R.id.fl_delet) != null);
        assertEquals("Aces", text(row(list, 1), R.id.tv_req_title));
        // The invite is withdrawn meanwhile (deleted from the user's other device): agreeing shows the server's answer.
        JsonObject page = callAs(me.uid, "messages#get_inform_msg", "from_index", "-1", "page_size", "20").getAsJsonObject("data");
        // The path expects the first inform entry to be an object with one key. That key's array
        // holds the invite as its second element, below the newer notice. A different reply shape
        // throws here instead of yielding a wrong id.
        String mid = page.getAsJsonArray("inform").get(0).getAsJsonObject().entrySet().iterator().next().getValue()
                .getAsJsonArray().get(1).getAsJsonObject().get("mid").getAsString();
        // A flag of 1 is read as the server confirming the delete. The open list still shows the
        // row because it is not reloaded.
        assertEquals(1, callAs(me.uid, "messages#msg_delete", "msg_type", "3", "msg_id", mid, "inform_type", "inform")
                .getAsJsonObject("data").get("flag").getAsInt());
        row(list, 1).findViewById(R.id.tv_agree).performClick();
        assertEquals("this request no longer exists", waitFor(org.robolectric.shadows.ShadowToast::getTextOfLatestToast));
        // The agree failed on the server, so the user still belongs to no club.
        assertEquals(null, ClubMethods.clubOf(me.uid));
    }
}
