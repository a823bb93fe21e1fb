/*
 * Robolectric tests of the club details screen, one per role, run against the stub club server. A
 * visitor sees the member fragment, joins through the community home, looks up another club,
 * leaves the first and joins the second, then leaves from the title icon. An owner sees the
 * manager fragment, invites by id, copies the share link and dissolves the club. Screens are
 * chained by hand: each intent a step starts is read from the Robolectric shadows and used to
 * build the next activity or to deliver its result. The forgetStarted calls keep results from
 * earlier steps from being read by later ones.
 */
package com.zalvorio.vp.module.club.activity;

import static com.zalvorio.vp.TestSupport.click;
import static com.zalvorio.vp.TestSupport.nextStarted;
import static com.zalvorio.vp.TestSupport.text;
import static com.zalvorio.vp.TestSupport.waitFor;
import static com.zalvorio.vp.module.club.activity.ClubSteps.dialogClick;
import static com.zalvorio.vp.module.club.activity.ClubSteps.dialogType;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.JsonObject;
import com.zalvorio.stub.server.AccountMethods;
import com.zalvorio.stub.server.ClubMethods;
import com.zalvorio.vp.TestSupport;
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.module.club.fragment.CommunityManagerFragment;
import com.zalvorio.vp.module.club.fragment.CommunityRemenberFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The club details by role: join as a visitor, join another club, leave; the owner's panel, invite, share, dissolve. */
@RunWith(RobolectricTestRunner.class)
public class ClubDetailsActivityTest {

    /**
     * The fragment in fl_content is attached after setup returns, so the method waits for it
     * before the caller inspects the panel.
     */
    static ClubDetailsActivity open(Intent intent) throws Exception {
        ClubDetailsActivity details = Robolectric.buildActivity(ClubDetailsActivity.class, intent).setup().get();
        waitFor(() -> details.getSupportFragmentManager().findFragmentById(ClubSteps.id("fl_content")));
        return details;
    }

    /** Drops the record of screens started so far, so the next one read is the one a step opens. */
    static void forgetStarted(Activity a) {
        // Empties the application-level queue of started activities; the loop body is empty
        // because each call already removes one.
        while (Shadows.shadowOf(a.getApplication()).getNextStartedActivity() != null) {
        }
    }

    static Intent withGid(int gid) {
        // The gid is passed as a string extra, the same form the edit intent carries.
        return new Intent(TApplication.appContext, ClubDetailsActivity.class).putExtra("gid", String.valueOf(gid));
    }

    @Test
    public void visitorJoinsThenJoinsAnotherAndLeaves() throws Exception {
        AccountMethods.Account me = ClubSteps.login("5551421");
        ClubMethods.Club aces = ClubMethods.createClub(AccountMethods.createAccount("5551422", "62", "", "ace").uid, "Aces");
        // The gwx contact is the one the member panel shows in tv_kf_left.
        aces.contacts.addProperty("gwx", "aces_wx");
        JsonObject bulletin = new JsonObject();
        bulletin.addProperty("bulletin_id", "1");
        bulletin.addProperty("title", "Welcome");
        bulletin.addProperty("content", "Tables every night at nine");
        aces.bulletins.add(bulletin);
        ClubMethods.Club kings = ClubMethods.createClub(AccountMethods.createAccount("5551423", "62", "", "king").uid, "Kings");

        // A visitor (found by id on the community home) sees the member panel with bulletin and contacts.
        ClubDetailsActivity visitor = open(withGid(aces.gid));
        // A non-member gets CommunityRemenberFragment; the owner test expects
        // CommunityManagerFragment instead.
        assertTrue(visitor.getSupportFragmentManager().findFragmentById(ClubSteps.id("fl_content")) instanceof CommunityRemenberFragment);
        assertEquals("Welcome", text(visitor, "tv_title"));
        assertEquals("Tables every night at nine", text(visitor, "tv_notice_content"));
        assertEquals("aces_wx", text(visitor, "tv_kf_left"));

        // Join: the home gets TOURIST_JOIN and opens the club again, now as a member.
        click(visitor, "btn_search");
        Intent home = nextStarted();
        assertEquals(CommunityHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("TOURIST_JOIN", home.getStringExtra("tag"));
        // The stub has already recorded the join by the time the home intent is read.
        assertEquals(aces, ClubMethods.clubOf(me.uid));
        ActivityController<CommunityHomeActivity> homeScreen = Robolectric.buildActivity(CommunityHomeActivity.class).setup();
        // Delivering the TOURIST_JOIN intent to a fresh home screen is what starts the details
        // screen again, read by the next call.
        homeScreen.newIntent(home);
        ClubDetailsActivity member = open(nextStarted());
        assertEquals(View.VISIBLE, TestSupport.view(member, "btn_add_other_community").getVisibility());

        // Join another club: look it up, open it (request 19), leave the current one, come back and join.
        forgetStarted(member);
        click(member, "btn_add_other_community");
        dialogType("editext_dialog_content", String.valueOf(kings.gid));
        dialogClick("txt_dialog_right");
        // This read is on the member activity's own shadow; the lookup happens after the dialog,
        // so the test polls for it.
        Intent otherIntent = waitFor(() -> Shadows.shadowOf(member).getNextStartedActivity());
        // mygid carries the current club, which the other screen must leave before joining.
        assertEquals(String.valueOf(aces.gid), otherIntent.getStringExtra("mygid"));
        ClubDetailsActivity other = open(otherIntent);
        click(other, "btn_search");
        waitFor(() -> ClubSteps.dialogView("txt_dialog_right"));
        dialogClick("txt_dialog_right");
        waitFor(other::isFinishing);
        // The confirm dialog on the other club has removed me from Aces, and that screen finished.
        assertNull(ClubMethods.clubOf(me.uid));
        // Hands the other screen's result back to the first one, which then shows Kings with its
        // join button.
        Shadows.shadowOf(member).receiveResult(otherIntent, Activity.RESULT_OK, Shadows.shadowOf(other).getResultIntent());
        waitFor(() -> text(member, "tv_community_name").equals("Kings"));
        click(member, "btn_search");
        waitFor(() -> ClubMethods.clubOf(me.uid));
        assertEquals(kings, ClubMethods.clubOf(me.uid));

        // Leave from the title's right icon (screens opened before are of no interest here).
        forgetStarted(member);
        // Waits until the member panel is back and its button shows again, so the leave icon acts
        // on the joined club.
        waitFor(() -> member.getSupportFragmentManager().findFragmentById(ClubSteps.id("fl_content")) instanceof CommunityRemenberFragment
                && TestSupport.view(member, "btn_add_other_community").getVisibility() == View.VISIBLE);
        click(member, "iv_out_community");
        dialogClick("txt_dialog_right");
        Intent afterLeave = waitFor(TestSupport::nextStarted);
        assertEquals(CommunityHomeActivity.class.getName(), afterLeave.getComponent().getClassName());
        assertNull(ClubMethods.clubOf(me.uid));
    }

    @Test
    public void ownerInvitesSharesAndDissolves() throws Exception {
        AccountMethods.Account me = ClubSteps.login("5551424");
        AccountMethods.Account friend = AccountMethods.createAccount("5551425", "62", "", "friend");
        ClubMethods.Club club = ClubMethods.createClub(me.uid, "Mine");
        ClubDetailsActivity details = open(withGid(club.gid));
        assertTrue(details.getSupportFragmentManager().findFragmentById(ClubSteps.id("fl_content")) instanceof CommunityManagerFragment);
        // The owner is the only member, so the count reads "1".
        assertEquals("1", text(details, "tv_num"));

        // Share dialog: invite by id, and copy the share link.
        click(details, "fl_msg");
        dialogClick("fl_Invitation");
        dialogType("editext_dialog_content", String.valueOf(friend.uid));
        dialogClick("txt_dialog_right");
        assertTrue(waitFor(() -> ShadowToast.showedToast(details.getString(com.zalvorio.vp.R.string.send_invite_success))));
        // The stub appends every invite to INVITES, so the last entry belongs to this one.
        assertEquals(friend.uid, ClubMethods.INVITES.get(ClubMethods.INVITES.size() - 1).get("fuid").getAsInt());
        click(details, "fl_msg");
        dialogClick("fl_share");
        ClipboardManager clip = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
        // Sharing copies the current user's share URL to the clipboard as the first item of the
        // primary clip.
        assertEquals(TApplication.getCurrentUser().getShare_url(), clip.getPrimaryClip().getItemAt(0).getText().toString());

        // Dissolve from the title's right icon.
        click(details, "iv_out_community");
        dialogClick("txt_dialog_right");
        Intent home = waitFor(TestSupport::nextStarted);
        assertEquals(CommunityHomeActivity.class.getName(), home.getComponent().getClassName());
        // Dissolving removes the club from the stub's CLUBS map, and the details screen finishes
        // after starting the home screen.
        assertNull(ClubMethods.CLUBS.get(club.gid));
        assertTrue(details.isFinishing());
    }
}
