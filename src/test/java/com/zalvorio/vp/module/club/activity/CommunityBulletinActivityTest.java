/*
 * Follows the owner through the club bulletins: from the manager panel to the bulletin list, then
 * the publish screen with two refusals and a success, then back to the list, where the bulletin is
 * deleted. The stub's club.bulletins is checked at each step.
 */
package com.zalvorio.vp.module.club.activity;

import static com.zalvorio.vp.TestSupport.click;
import static com.zalvorio.vp.TestSupport.type;
import static com.zalvorio.vp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zalvorio.stub.server.AccountMethods;
import com.zalvorio.stub.server.ClubMethods;
import com.zalvorio.vp.R;
import com.zalvorio.vp.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The owner opens the bulletins from the manager panel, publishes one (after the length checks) and deletes it. */
@RunWith(RobolectricTestRunner.class)
public class CommunityBulletinActivityTest {

    @Test
    public void ownerPublishesAndDeletes() throws Exception {
        AccountMethods.Account me = ClubSteps.login("5551431");
        ClubMethods.Club club = ClubMethods.createClub(me.uid, "Notes");
        ClubDetailsActivity details = ClubDetailsActivityTest.open(ClubDetailsActivityTest.withGid(club.gid));
        click(details, "tv_notice_manager");
        Intent listIntent = TestSupport.nextStarted();
        // The -1 default makes a missing grole extra fail here.
        assertEquals(2, listIntent.getIntExtra("grole", -1));
        ActivityController<CommunityBulletinActivity> list = Robolectric.buildActivity(CommunityBulletinActivity.class, listIntent).setup();
        RecyclerView rows = (RecyclerView) TestSupport.view(list.get(), "rv_community_bulletinr");

        click(list.get(), "fl_msg");
        CreateCommunityBulletinActivity publish = TestSupport.follow(CreateCommunityBulletinActivity.class);
        type(publish, "et_title", "Hi");
        type(publish, "et_content", "Tables at nine tonight");
        click(publish, "iv_publish");
        // "Hi" is refused with the title tip. The next try, "Tonight" with "At nine", is refused
        // with the content tip, and neither reaches the stub.
        assertEquals(publish.getString(R.string.club_bulletin_title_tip), ShadowToast.getTextOfLatestToast());
        type(publish, "et_title", "Tonight");
        type(publish, "et_content", "At nine");
        click(publish, "iv_publish");
        assertEquals(publish.getString(R.string.club_bulletin_content_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(club.bulletins.isEmpty());
        type(publish, "et_content", "Tables at nine tonight");
        click(publish, "iv_publish");
        // A successful publish finishes the screen.
        assertTrue(waitFor(publish::isFinishing));
        assertEquals("Tonight", club.bulletins.get(0).get("title").getAsString());

        // Back on the list (onResume reloads it) the owner deletes the bulletin.
        list.pause().resume();
        // The wait also needs tv_title present, so the check runs on a bound bulletin row.
        waitFor(() -> rows.getChildCount() == 1 && rows.getChildAt(0).findViewById(R.id.tv_title) != null);
        assertEquals("Tonight", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.fl_delet).performClick();
        waitFor(club.bulletins::isEmpty);
        assertTrue(club.bulletins.isEmpty());
        waitFor(() -> rows.getAdapter().getItemCount() == 1); // only the empty view is left
    }
}
