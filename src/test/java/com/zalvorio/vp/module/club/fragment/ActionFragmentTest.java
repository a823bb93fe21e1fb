/*
 * Robolectric test of the main screen's activities tab. It empties the stub BANNERS list, opens
 * the main screen on the intent login started, and waits for the no-data layout in the tab. It
 * then restores the banners and triggers a refresh. It checks that one row shows per banner, that
 * the no-data layout hides, and that tapping the first row starts WebViewActivity with that
 * banner's href and title.
 */
package com.zalvorio.vp.module.club.fragment;

import static com.zalvorio.vp.TestSupport.click;
import static com.zalvorio.vp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalvorio.stub.server.ClubMethods;
import com.zalvorio.vp.TestSupport;
import com.zalvorio.vp.module.MainActivity;
import com.zalvorio.vp.module.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The activities tab of the main screen lists the server's banners, after an empty load too; a banner with a link opens it. */
@RunWith(RobolectricTestRunner.class)
public class ActionFragmentTest {

    @Test
    public void bannersTabOpensALink() throws Exception {
        TestSupport.login("5551471");
        // BANNERS is shared static stub data, so a copy is taken before clearing it. Adding the
        // copy back leaves it with its starting content.
        List<JsonObject> banners = new ArrayList<>(ClubMethods.BANNERS);
        ClubMethods.BANNERS.clear();
        // MainActivity is built from the intent that login started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, TestSupport.nextStarted()).setup().get();
        click(main, "tv_main_club");
        // The tab is found by its fragment tag after the click selects it.
        ActionFragment tab = (ActionFragment) main.getSupportFragmentManager().findFragmentByTag("tab1");
        // View ids are looked up by name at runtime with getIdentifier, and not through R.id.
        View none = tab.getView().findViewById(main.getResources().getIdentifier("layout_none_data", "id", main.getPackageName()));
        // The first load finds no banners, so the no-data layout shows.
        waitFor(() -> none.getVisibility() == View.VISIBLE);
        // Banners after an empty load: a pull-down shows the list again.
        ClubMethods.BANNERS.addAll(banners);
        ((SmartRefreshLayout) tab.getView().findViewById(main.getResources().getIdentifier("refreshLayout", "id", main.getPackageName()))).autoRefresh();
        RecyclerView rows = (RecyclerView) tab.getView().findViewById(main.getResources().getIdentifier("rv", "id", main.getPackageName()));
        // A RecyclerView holds children only for laid-out rows, so matching the banner count
        // assumes that every row fits on screen.
        waitFor(() -> rows.getChildCount() == ClubMethods.BANNERS.size());
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals(ClubMethods.BANNERS.size(), rows.getChildCount());
        assertEquals(View.GONE, none.getVisibility());
        // The first row's href and title travel to the web screen as the extras web_url and
        // web_title.
        rows.getChildAt(0).performClick();
        Intent web = TestSupport.nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(ClubMethods.BANNERS.get(0).get("href").getAsString(), web.getStringExtra("web_url"));
        assertEquals(ClubMethods.BANNERS.get(0).get("title").getAsString(), web.getStringExtra("web_title"));
    }
}
