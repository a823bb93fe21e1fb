/*
 * Opens WebViewActivity two ways and checks its title bar. The first way is the privacy link on
 * the login screen, which passes a title and a URL. The second is an intent that carries only
 * "web_url". The URL comes from the page links that the splash's version check saved.
 */
package com.zalvorio.vp.module;

import static com.zalvorio.vp.TestSupport.follow;
import static com.zalvorio.vp.TestSupport.servers;
import static com.zalvorio.vp.TestSupport.text;
import static com.zalvorio.vp.TestSupport.view;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.module.account.module.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** WebViewActivity with a title (the login's privacy link) and without one. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void titleBarOnlyWithTitle() throws Exception {
        servers();
        Robolectric.buildActivity(LaunchActivity.class).setup(); // the version check saves the page links
        // Takes the activity the splash started off the queue, so the later follow finds
        // WebViewActivity rather than that one.
        com.zalvorio.vp.TestSupport.nextStarted();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView explain = (TextView) view(login, "tv_explain");
        Spanned text = (Spanned) explain.getText();
        // The explanation text holds clickable spans, and the first one is the privacy policy
        // link. Calling onClick directly starts WebViewActivity.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(explain);
        WebViewActivity web = follow(WebViewActivity.class);
        assertEquals(View.VISIBLE, view(web, "view_web_title").getVisibility());
        assertEquals(web.getString(R.string.priv_poli), text(web, "txt_title_center"));
        String url = web.getIntent().getStringExtra("web_url");
        // The link is ApiServer's base URL plus "pages/privacy_policy", which is the value the
        // version check saved.
        assertEquals(com.zalvorio.stub.server.ApiServer.baseUrl() + "pages/privacy_policy", url);
        // The WebView must actually load the URL it received, not only carry it in the intent.
        assertEquals(url, Shadows.shadowOf((WebView) view(web, "web_terms")).getLastLoadedUrl());

        // The intent has no title extra, so the title bar must be gone.
        WebViewActivity bare = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("web_url", url)).setup().get();
        assertEquals(View.GONE, view(bare, "view_web_title").getVisibility());
    }
}
