/*
 * Drives the club member list screen through Robolectric against the stub server's club, opening
 * it the way the app does: tap the manager icon on the details screen, then build the list from
 * the intent started for a result. The helpers read the list back through the pull-to-refresh
 * wrapper's inner ListView. names collects the nicknames shown, and row builds one member's row so
 * its buttons can be clicked. The tests change the stub club directly, through member and the
 * hands field. They then check both what the screen shows and what the stub and the local GroupDao
 * hold.
 */
package com.zalvorio.vp.module.club.activity;

import static com.zalvorio.vp.TestSupport.click;
import static com.zalvorio.vp.TestSupport.waitFor;
import static com.zalvorio.vp.module.club.activity.ClubSteps.dialogClick;
import static com.zalvorio.vp.module.club.activity.ClubSteps.dialogType;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zalvorio.stub.server.AccountMethods;
import com.zalvorio.stub.server.ClubMethods;
import com.zalvorio.vp.R;
import com.zalvorio.vp.TestSupport;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshBase;
import com.zalvorio.vp.module.club.entity.ClubMemberBean;
import com.zalvorio.vp.module.club.group.GroupDao;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The owner's member list: sorted by hands, admins set and revoked, a remark, search and a kick. */
@RunWith(RobolectricTestRunner.class)
public class ClubMemberListActivityTest {

    /**
     * The view is found by its resource name and is a PullToRefreshBase. The adapter sits on its
     * refreshable ListView, so the casts throw ClassCastException if the layout changes either
     * type.
     */
    static ListView list(ClubMemberListActivity screen) {
        return (ListView) ((PullToRefreshBase) TestSupport.view(screen, "lv_search_members")).getRefreshableView();
    }

    /** The members the list shows, in order, by nickname. */
    static List<String> names(ClubMemberListActivity screen) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list(screen).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Only ClubMemberBean.Members items are counted. Any other entry the adapter holds is
            // skipped, so the result can be shorter than getCount().
            if (adapter.getItem(i) instanceof ClubMemberBean.Members) {
                names.add(((ClubMemberBean.Members) adapter.getItem(i)).getNickname());
            }
        }
        return names;
    }

    /** The row of a member as the list draws it. */
    static View row(ClubMemberListActivity screen, String nickname) {
        ListView lv = list(screen);
        ListAdapter adapter = lv.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof ClubMemberBean.Members && nickname.equals(((ClubMemberBean.Members) item).getNickname())) {
                // getView with a null convertView binds a fresh row for that item, apart from the
                // ListView's on-screen children. Clicks on its views reach whatever listeners the
                // adapter set while binding.
                return adapter.getView(i, null, lv);
            }
        }
        // The message lists the names actually shown, so a failed lookup tells what was there
        // instead.
        throw new AssertionError("no row for " + nickname + " in " + names(screen));
    }

    /**
     * Join must come before the hands write, because the member entry is looked up in club.members
     * by the new uid. The uid is returned so tests can check that entry later.
     */
    static int member(ClubMethods.Club club, String phone, String nickname, int hands) {
        AccountMethods.Account a = AccountMethods.createAccount(phone, "62", "", nickname);
        ClubMethods.join(club, a.uid);
        club.members.get(a.uid).hands = hands;
        return a.uid;
    }

    @Test
    public void ownerManagesMembers() throws Exception {
        AccountMethods.Account me = ClubSteps.login("5551441");
        ClubMethods.Club club = ClubMethods.createClub(me.uid, "Crew");
        int bob = member(club, "5551442", "bob", 5);
        int carl = member(club, "5551443", "carl", 20);
        int dave = member(club, "5551444", "dave", 1);
        String gid = String.valueOf(club.gid);

        // The list is reached as a user reaches it. The intent the details screen starts for a
        // result, with its extras, builds the list activity.
        ClubDetailsActivity details = ClubDetailsActivityTest.open(ClubDetailsActivityTest.withGid(club.gid));
        click(details, "iv_member_manager");
        ClubMemberListActivity screen = Robolectric.buildActivity(ClubMemberListActivity.class,
                Shadows.shadowOf(details).getNextStartedActivityForResult().intent).setup().get();
        // Owner first, then the members by hands, most first.
        waitFor(() -> names(screen).size() == 4);
        // Traced with hands carl 20, bob 5 and dave 1: after the owner come carl, bob, dave.
        assertEquals(List.of(me.nickname, "carl", "bob", "dave"), names(screen));
        // The list reply is stored for the chat's role icons.
        assertEquals(2, new GroupDao().findGroupMember(gid, String.valueOf(me.uid)).getGrole());

        // Admin set and revoked from the row's swipe menu.
        row(screen, "carl").findViewById(R.id.tv_edit).performClick();
        // The first tap on tv_edit makes carl an admin (stub role 1, local grole 1). The second
        // tap on the same view revokes it back to role 0, so one button toggles both ways.
        waitFor(() -> ShadowToast.showedToast(screen.getString(R.string.club_set_manager)));
        assertEquals(1, club.members.get(carl).role);
        // waitFor is needed because the local store may be written after the toast shows.
        waitFor(() -> new GroupDao().findGroupMember(gid, String.valueOf(carl)).getGrole() == 1);
        row(screen, "carl").findViewById(R.id.tv_edit).performClick();
        waitFor(() -> ShadowToast.showedToast(screen.getString(R.string.club_clean_member)));
        assertEquals(0, club.members.get(carl).role);

        // A remark through the member card and the remark dialog.
        row(screen, "bob").findViewById(R.id.ll_item).performClick();
        // The row tap opens the member card, and its tv_edit opens the remark dialog. dialogType
        // and dialogClick always act on the latest dialog, so this order is required.
        dialogClick("tv_edit");
        dialogType("et_marks", "Bobby");
        dialogType("et_des", "plays late");
        dialogClick("btn_comite");
        // The remark is stored on the stub member as gnick, and the description as gdesc.
        waitFor(() -> "Bobby".equals(club.members.get(bob).gnick));
        assertEquals("plays late", club.members.get(bob).gdesc);

        // Search, then kick the one found.
        EditText search = (EditText) TestSupport.view(screen, "et_search");
        search.setText("dav");
        // Search runs on the IME search action, not on text change, so setText alone would leave
        // the list unfiltered.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> names(screen).equals(List.of("dave")));
        row(screen, "dave").findViewById(R.id.iv_delet).performClick();
        // The kick only goes through after the confirm dialog's right button is tapped.
        dialogClick("txt_dialog_right");
        assertTrue(waitFor(() -> ShadowToast.showedToast(screen.getString(R.string.delete_group_member_success))));
        waitFor(() -> !club.members.containsKey(dave));
        assertFalse(club.members.containsKey(dave));
    }

    /** A pull-up brings the next page; leaving the screen and coming back reloads it, each member once. */
    @Test
    public void resumeAfterPullUpKeepsRowsOnce() throws Exception {
        AccountMethods.Account me = ClubSteps.login("5551445");
        ClubMethods.Club club = ClubMethods.createClub(me.uid, "Pages");
        member(club, "5551446", "bob", 5);
        ClubDetailsActivity details = ClubDetailsActivityTest.open(ClubDetailsActivityTest.withGid(club.gid));
        click(details, "iv_member_manager");
        ActivityController<ClubMemberListActivity> controller = Robolectric.buildActivity(ClubMemberListActivity.class,
                Shadows.shadowOf(details).getNextStartedActivityForResult().intent).setup();
        ClubMemberListActivity screen = controller.get();
        // Two names: the owner and bob.
        waitFor(() -> names(screen).size() == 2);

        // carl joins and comes in as the next page when the list, scrolled to its end, is pulled up.
        member(club, "5551447", "carl", 1);
        // The list is scrolled to its end first, since the pull-up only loads more from the bottom
        // of the list.
        list(screen).scrollListBy(1000);
        View pull = TestSupport.view(screen, "lv_search_members");
        // A synthetic drag: down at y 200, then moves up to 150 and then far past the top to -400,
        // then up. The wrapper takes this upward drag as a pull-up and asks for the next page.
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 200, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 150, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 10, -400, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 10, -400, 0));
        waitFor(() -> names(screen).contains("carl"));
        // carl arrives after the rows already shown, with nothing repeated.
        assertEquals(List.of(me.nickname, "bob", "carl"), names(screen));

        // Away and back: the list reloads from the start (dave, who joined meanwhile, shows) and replaces the rows.
        member(club, "5551448", "dave", 0);
        // pause() then resume() replays the screen's return. It reloads from the first page, and
        // the exact list checks that the rows were replaced, not appended to.
        controller.pause().resume();
        waitFor(() -> names(screen).contains("dave"));
        assertEquals(List.of(me.nickname, "bob", "carl", "dave"), names(screen));
    }
}
