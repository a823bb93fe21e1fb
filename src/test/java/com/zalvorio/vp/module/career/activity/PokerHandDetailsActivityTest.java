/*
 * Follows one recorded game from its details page to the hand list, a hand's replay page and the
 * card collection. Collecting, renaming and cancelling a hand must each change
 * CareerMethods.COLLECTS. Helpers open the replay menu, search a view tree for a field or a
 * labelled button, fill and confirm the name dialog, and look up the user's collected hand. A menu
 * position changes meaning with state: item 0 collects an uncollected hand but cancels a collected
 * one, and item 1 edits.
 */
package com.zalvorio.vp.module.career.activity;

import static com.zalvorio.vp.TestSupport.waitFor;
import static com.zalvorio.vp.module.career.fragment.CareerFragmentTest.played;
import static com.zalvorio.vp.module.career.fragment.CareerFragmentTest.text;
import static com.zalvorio.vp.module.career.module.record.activity.CareerRecordDetailsActivityTest.cell;
import static com.zalvorio.vp.module.career.module.record.activity.CareerRecordDetailsActivityTest.open;
import static com.zalvorio.vp.module.career.module.record.activity.CareerRecordDetailsActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalvorio.stub.server.AccountMethods;
import com.zalvorio.stub.server.CareerMethods;
import com.zalvorio.vp.R;
import com.zalvorio.vp.TestSupport;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshListView;
import com.zalvorio.vp.module.career.module.record.activity.CareerRecordDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A game's hands, a hand's replay with collect, rename and cancel, and the card collection. */
@RunWith(RobolectricTestRunner.class)
public class PokerHandDetailsActivityTest {

    /** Opens the replay page's menu and taps its item. */
    static void menu(PokerHandDetailsActivity details, int item) throws Exception {
        // The menu is a popup window whose gv_share grid holds the items, which are clicked by
        // position.
        TestSupport.click(details, "iv_out_community");
        View content = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        GridView grid = (GridView) content.findViewById(R.id.gv_share);
        grid.performItemClick(null, item, 0);
        waitFor(() -> true);
    }

    /**
     * Searches depth first and returns the first view of the given type, or null if there is none.
     * When text is non-null, the view's text must also match. The view is then cast to TextView,
     * so the type must be TextView or a subclass.
     */
    static <T extends View> T find(View v, Class<T> type, String text) {
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types a name into the InputDialog on screen and confirms it (the button right of cancel). */
    static void name(String name) throws Exception {
        // The loading dialog shows until the collect info arrives; the input dialog is the one with a field.
        Dialog dialog = waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class, null) != null
                ? ShadowDialog.getLatestDialog() : null);
        View root = dialog.getWindow().getDecorView();
        find(root, EditText.class, null).setText(name);
        // Confirm is found through the cancel label: it is the last child of cancel's parent.
        View cancel = find(root, TextView.class, dialog.getContext().getString(R.string.views_cancel));
        ViewGroup buttons = (ViewGroup) cancel.getParent();
        buttons.getChildAt(buttons.getChildCount() - 1).performClick(); // confirm, right of cancel
        waitFor(() -> true);
    }

    /**
     * Scans COLLECTS and returns the first entry with the user's uid, or null. With more than one
     * entry per user, only the first is seen.
     */
    static JsonObject collected(AccountMethods.Account me) {
        for (JsonObject h : CareerMethods.COLLECTS) {
            if (h.get("uid").getAsInt() == me.uid) {
                return h;
            }
        }
        return null;
    }

    @Test
    public void handsReplayCollectRenameCancel() throws Exception {
        AccountMethods.Account me = TestSupport.login("71600005");
        // The two hands, +120 and −30, total +90, which is the figure awaited on the data tab.
        played(me, "16501", 50, new long[]{120, 0x0E, 0x1E}, new long[]{-30, 0x03, 0x24});

        // The data tab's "more" opens the game's hands; a hand opens its replay page.
        CareerRecordDetailsActivity details = open("16501", 50);
        TestSupport.click(details, "rb_data");
        Fragment data = details.getSupportFragmentManager().findFragmentByTag("details");
        waitFor(() -> "+90".equals(text(data, R.id.tv_total_win)) ? true : null);
        // The data tab must show the totals before "more" is tapped.
        data.getView().findViewById(R.id.tv_view_more).performClick();
        PokerHandListActivity hands = TestSupport.follow(PokerHandListActivity.class);
        assertEquals("Total 2 hands", waitFor(() -> "Total 2 hands".equals(TestSupport.text(hands, "tv_tables")) ? "Total 2 hands" : null));
        List<View> handRows = rows(((PullToRefreshListView) hands.findViewById(R.id.listView)).getRefreshableView());
        assertEquals("+120", cell(handRows.get(0), R.id.tv_profit));
        // The blind "1/2" is the value played sets on every table.
        assertEquals("1/2", cell(handRows.get(0), R.id.tv_blind));
        ((PullToRefreshListView) hands.findViewById(R.id.listView)).getRefreshableView().performItemClick(null, 1, 0);
        PokerHandDetailsActivity replay = TestSupport.follow(PokerHandDetailsActivity.class);
        String url = Shadows.shadowOf((WebView) replay.findViewById(R.id.progress_web_view)).getLastLoadedUrl();
        // The hand id "16501-1" is built in played as pokerid + "-" + hand number.
        assertTrue(url, url.contains("number=1&pokerid=16501&hand_id=16501-1&"));

        // Collect asks for a name (an empty one only gets the tip); the server keeps the hand under it.
        menu(replay, 0);
        // A blank name gets only the tip, and nothing is stored.
        name(" ");
        assertEquals(replay.getString(R.string.empty_poker_name_tips), ShadowToast.getTextOfLatestToast());
        assertEquals(null, collected(me));
        name("Aces");
        assertEquals("Aces", waitFor(() -> collected(me) == null ? null : collected(me).get("collname").getAsString()));
        // The reply reaches the screen after the server has stored the hand.
        assertEquals("Saved to favorites", waitFor(() -> "Saved to favorites".equals(ShadowToast.getTextOfLatestToast()) ? "Saved to favorites" : null));
        // Now collected, the menu offers cancel and edit: edit renames it.
        menu(replay, 1);
        name("Rockets");
        assertEquals("Rockets", waitFor(() -> "Rockets".equals(collected(me).get("collname").getAsString()) ? "Rockets" : null));

        // The card collection lists it; opened from there, cancel removes it and closes the page.
        CardCollectionActivity collection = Robolectric.buildActivity(CardCollectionActivity.class).setup().get();
        assertEquals("Total 1 hands", waitFor(() -> "Total 1 hands".equals(TestSupport.text(collection, "tv_tables")) ? "Total 1 hands" : null));
        RecyclerView list = (RecyclerView) collection.findViewById(R.id.lv_recommend_club);
        View row = waitFor(() -> list.getAdapter().getItemCount() == 1 ? TestSupport.row(list, 0) : null);
        assertEquals("Rockets", ((TextView) row.findViewById(R.id.tv_collection_name)).getText().toString());
        row.performClick();
        PokerHandDetailsActivity fromCollection = TestSupport.follow(PokerHandDetailsActivity.class);
        menu(fromCollection, 0);
        // On a collected hand, item 0 cancels it, removes the server entry and finishes the page.
        assertTrue(waitFor(() -> collected(me) == null && fromCollection.isFinishing()));
    }
}
