/*
 * Robolectric test of joining a club opened as from a scanned code. A visitor logs in, a club with
 * a contact and a bulletin is set up on the test server, and the visitor joins from
 * ClubDetailsActivity. The test follows the started activities by hand, CommunityHomeActivity and
 * then ClubDetailsActivity again. It then checks the share dialog: the greeting with the club
 * name, the bulletin title, and a contact line that copies its whole text to the clipboard.
 */
package com.zalvorio.vp.utils;

import static com.zalvorio.vp.TestSupport.click;
import static com.zalvorio.vp.TestSupport.nextStarted;
import static com.zalvorio.vp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalvorio.stub.server.AccountMethods;
import com.zalvorio.stub.server.ClubMethods;
import com.zalvorio.vp.R;
import com.zalvorio.vp.TestSupport;
import com.zalvorio.vp.module.club.activity.ClubDetailsActivity;
import com.zalvorio.vp.module.club.activity.CommunityHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Joining a club (opened from its scanned code) shares the club's greeting and contacts. */
@RunWith(RobolectricTestRunner.class)
public class GroupShareUtilsTest {

    @Test
    public void joinedClubSharesItsContacts() throws Exception {
        TestSupport.login("81239100");
        // Taken off the queue so that the nextStarted call after the join returns the join's
        // start.
        nextStarted(); // the main screen the login opened
        ClubMethods.Club club = ClubMethods.createClub(AccountMethods.createAccount("81239101", "62", "", "owner").uid, "Share club");
        // The value share_wx is what the dialog's contact line must contain.
        club.contacts.addProperty("gwx", "share_wx");
        JsonObject bulletin = new JsonObject();
        bulletin.addProperty("bulletin_id", "1");
        bulletin.addProperty("title", "Hello");
        bulletin.addProperty("content", "Games on Fridays");
        club.bulletins.add(bulletin);

        // The club as the scanner opens it; the visitor joins.
        Intent scanned = new Intent(RuntimeEnvironment.getApplication(), ClubDetailsActivity.class)
                .putExtra("gid", String.valueOf(club.gid)).putExtra("flag", "barCodeScanActivity");
        // gid goes in as a string, and the flag marks the screen as opened from the scanner.
        ClubDetailsActivity visitor = Robolectric.buildActivity(ClubDetailsActivity.class, scanned).setup().get();
        // Waits until the club's data has loaded, so the join acts on this club.
        waitFor(() -> "Share club".equals(TestSupport.text(visitor, "tv_community_name")));
        click(visitor, "btn_search");
        Intent home = nextStarted();
        assertEquals(CommunityHomeActivity.class.getName(), home.getComponent().getClassName());
        // The home screen gets the join's intent through newIntent, as an already open activity
        // would.
        Robolectric.buildActivity(CommunityHomeActivity.class).setup().newIntent(home);
        Robolectric.buildActivity(ClubDetailsActivity.class, nextStarted()).setup();

        // The share dialog: the greeting with the club's name, its bulletin and a contact to copy.
        Dialog dialog = waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.tv_dialog_left) != null ? d : null;
        });
        Context app = dialog.getContext();
        assertEquals(String.format(app.getString(R.string.congrats_community), "Share club"),
                ((TextView) dialog.findViewById(R.id.txt_dialog_content)).getText().toString());
        assertEquals("Hello", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        TextView contact = dialog.findViewById(R.id.tv_dialog_left);
        assertTrue(contact.getText().toString().contains("share_wx"));
        contact.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's first item must equal the contact line's full text, not only its share_wx
        // part.
        assertEquals(contact.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
