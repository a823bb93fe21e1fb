/*
 * Runs the app's real start against the stub servers: splash, guide, then login. This makes sure
 * the page links the splash saves are in place. The test then opens the contact and rules entries
 * from the Mine tab's menu and checks the URL each screen's WebView last loaded. The last check
 * changes the stored language and expects the rules link to carry a language parameter.
 */
package com.zalvorio.vp.module.mine.activity;

import static com.zalvorio.vp.TestSupport.click;
import static com.zalvorio.vp.TestSupport.follow;
import static com.zalvorio.vp.TestSupport.nextStarted;
import static com.zalvorio.vp.TestSupport.text;
import static com.zalvorio.vp.TestSupport.view;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.zalvorio.stub.server.ApiServer;
import com.zalvorio.vp.TestSupport;
import com.zalvorio.vp.module.GuideActivity;
import com.zalvorio.vp.module.LaunchActivity;
import com.zalvorio.vp.module.MainActivity;
import com.zalvorio.vp.module.account.module.login.LoginActivity;
import com.zalvorio.vp.utils.AppVersion;
import com.zalvorio.vp.utils.LocaleUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Contact us and rules pages from the Mine tab, with the links the app saved at start. */
@RunWith(RobolectricTestRunner.class)
public class ContactUsActivityTest {

    @Test
    public void contactAndRulesShowServerPages() throws Exception {
        TestSupport.servers();
        // The app's start: the splash's version check saves the page links.
        Robolectric.buildActivity(LaunchActivity.class).setup();
        click(follow(GuideActivity.class), "btn_guide_start");
        follow(LoginActivity.class);
        TestSupport.login("81236000");
        // Login queues the main screen's intent, and building from it gives the screen whatever
        // extras the login set.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup().get();
        click(main, "tv_main_mine");
        RecyclerView menu = (RecyclerView) view(main, "rv");
        // The expected links are built on the stub API server's base URL.
        String base = ApiServer.baseUrl();

        // Menu items are clicked by adapter position: 4 opens contact us and 5 opens rules, as the
        // asserts that follow show.
        menu.findViewHolderForAdapterPosition(4).itemView.performClick();
        Activity contact = follow(ContactUsActivity.class);
        assertEquals(base + "pages/about_union", loaded(contact));
        // The version line reads V followed by the version name.
        assertEquals("V" + AppVersion.getVersionName(contact), text(contact, "vesion"));

        menu.findViewHolderForAdapterPosition(5).itemView.performClick();
        assertEquals(base + "pages/rules", loaded(follow(RulesActivity.class)));

        // In Bahasa Indonesia the Indonesian pages are shown.
        LocaleUtils.saveLanguageSetting(3);
        // Only the saved setting changed, and the same entry now loads a link with the lang
        // parameter.
        menu.findViewHolderForAdapterPosition(5).itemView.performClick();
        assertEquals(base + "pages/rules?lang=in", loaded(follow(RulesActivity.class)));
    }

    private static String loaded(Activity activity) {
        // Robolectric's WebView loads nothing; its shadow only records the last URL it was asked
        // to load.
        return Shadows.shadowOf((WebView) view(activity, "wv_rules")).getLastLoadedUrl();
    }
}
