/*
 * Tests the community home as a user without a club reaches it: the mine tab, then the first menu
 * row, with openHome saving the screen in the static home. One test then searches for a club by
 * id, one unknown and one known. It creates a club, then hands the resulting intent back to the
 * open home, as a singleTask activity would receive it. The home should then open the new club's
 * details and finish. The stub server's data is checked alongside each screen result.
 */
package com.zalvorio.vp.module.club.activity;

import static com.zalvorio.vp.TestSupport.click;
import static com.zalvorio.vp.TestSupport.nextStarted;
import static com.zalvorio.vp.TestSupport.type;
import static com.zalvorio.vp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.zalvorio.stub.server.AccountMethods;
import com.zalvorio.stub.server.ClubMethods;
import com.zalvorio.vp.TestSupport;
import com.zalvorio.vp.module.MainActivity;
import com.zalvorio.vp.module.mine.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The community home from the mine tab: search a club by id, create one, the tag redirect. */
@RunWith(RobolectricTestRunner.class)
public class CommunityHomeActivityTest {
    /** The community home openHome opened last. */
    static CommunityHomeActivity home;

    /** Opens the community home the way a user without a club does: mine tab, first menu row. */
    static ActivityController<CommunityHomeActivity> openHome() throws Exception {
        // This relies on ClubSteps.login having run first, which sets main.
        MainActivity main = ClubSteps.main;
        click(main, "tv_main_mine");
        // The tag "tab4" is the one the main screen gives the mine fragment, and "rv" is its
        // menu's id, looked up by name.
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag("tab4");
        RecyclerView menu = (RecyclerView) mine.getView().findViewById(main.getResources().getIdentifier("rv", "id", main.getPackageName()));
        // The menu fills in asynchronously, so the test waits for its first child before tapping
        // it.
        waitFor(() -> menu.getChildCount() > 0);
        menu.getChildAt(0).performClick();
        Intent next = nextStarted();
        assertNotNull("the club row opened nothing", next);
        assertEquals(CommunityHomeActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<CommunityHomeActivity> controller = Robolectric.buildActivity(CommunityHomeActivity.class, next).setup();
        home = controller.get();
        return controller;
    }

    @Test
    public void searchCreateAndTagRedirect() throws Exception {
        AccountMethods.Account me = ClubSteps.login("5551401");
        ClubMethods.Club other = ClubMethods.createClub(AccountMethods.createAccount("5551402", "62", "", "owner").uid, "Other club");
        ActivityController<CommunityHomeActivity> home = openHome();

        // An unknown id shows the server's message; a known one opens its details.
        type(home.get(), "btn_editext_id", "99");
        click(home.get(), "btn_search");
        // The toast shows the stub server's message for an unknown id.
        assertTrue(waitFor(() -> ShadowToast.showedToast("this club does not exist")));
        type(home.get(), "btn_editext_id", String.valueOf(other.gid));
        click(home.get(), "btn_search");
        Intent details = nextStarted();
        assertEquals(ClubDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen gets the gid as a string extra.
        assertEquals(String.valueOf(other.gid), details.getStringExtra("gid"));

        // Create: the name is required (the button stays off without it), then the club is saved.
        click(home.get(), "btn_create");
        ClubCreateActivity create = TestSupport.follow(ClubCreateActivity.class);
        // With no name entered, the tap creates nothing, so the stub still has no club for this
        // user.
        click(create, "btn_create");
        assertEquals(null, ClubMethods.clubOf(me.uid));
        type(create, "et_club_create_name", "Aces");
        click(create, "btn_create");
        // waitFor repeats until a started intent shows up: the home again, with tag CREATE.
        Intent back = waitFor(TestSupport::nextStarted);
        assertEquals(CommunityHomeActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("CREATE", back.getStringExtra("tag"));
        ClubMethods.Club mine = ClubMethods.clubOf(me.uid);
        assertEquals("Aces", mine.name);

        // singleTask: the home already on the stack gets the tag in onNewIntent and opens the new club.
        home.newIntent(back);
        Intent redirect = nextStarted();
        assertEquals(ClubDetailsActivity.class.getName(), redirect.getComponent().getClassName());
        assertEquals("CREATE", redirect.getStringExtra("tag"));
        assertTrue(home.get().isFinishing());
        ClubDetailsActivity club = Robolectric.buildActivity(ClubDetailsActivity.class, redirect).setup().get();
        waitFor(() -> TestSupport.text(club, "tv_community_name").equals("Aces"));
        // The details show the new club's gid after an "ID:" prefix.
        assertEquals("ID:" + mine.gid, TestSupport.text(club, "tv_id"));
    }
}
