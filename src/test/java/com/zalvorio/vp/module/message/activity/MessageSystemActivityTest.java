/*
 * Seeds two system messages into the stub inbox, then opens the system list from the message tab.
 * One is a text message; the other is a picture message carrying a title and a page address on the
 * stub server. Rows come newest first, so the picture message is row 0 and the text message row 1.
 * Clicking its picture must start SystemHtmlActivity, which shows the title in its title bar and
 * loads the address in its WebView. Robolectric's WebView shadow records the last loaded URL for
 * the final check.
 */
package com.zalvorio.vp.module.message.activity;

import static com.zalvorio.vp.module.message.activity.MessageWalletActivityTest.row;
import static com.zalvorio.vp.module.message.activity.MessageWalletActivityTest.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.zalvorio.stub.server.AccountMethods;
import com.zalvorio.stub.server.ApiServer;
import com.zalvorio.stub.server.Inbox;
import com.zalvorio.vp.R;
import com.zalvorio.vp.TestSupport;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshSwipeListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** System messages and the page a picture message links to. */
@RunWith(RobolectricTestRunner.class)
public class MessageSystemActivityTest {

    @Test
    public void listAndOpenPage() throws Exception {
        AccountMethods.Account me = TestSupport.login("5551901");
        JsonObject text = new JsonObject();
        text.addProperty("msg_type", 1);
        text.addProperty("msg_content", "Maintenance tonight at 02:00");
        Inbox.add(me.uid, Inbox.SYS, text);
        JsonObject page = new JsonObject();
        page.addProperty("msg_type", 2);
        page.addProperty("title", "The new season");
        page.addProperty("pic_url", "");
        // The page sits under the stub API's base URL, so the address the WebView loads can be
        // compared exactly.
        page.addProperty("html_url", ApiServer.baseUrl() + "pages/season");
        Inbox.add(me.uid, Inbox.SYS, page);

        MessageSystemActivity system = MessageWalletActivityTest.openRow("layout_msg_sys", MessageSystemActivity.class);
        ListView list = ((PullToRefreshSwipeListView) system.findViewById(R.id.listView)).getRefreshableView();
        View picture = row(list, 0);
        assertEquals("The new season", text(picture, R.id.tv_msg_content));
        assertEquals(View.VISIBLE, picture.findViewById(R.id.tv_msg_date).getVisibility());
        assertEquals("Maintenance tonight at 02:00", text(row(list, 1), R.id.tv_msg_content));

        // The picture itself, iv_msg, is the click target that opens the page, not the whole row.
        picture.findViewById(R.id.iv_msg).performClick();
        SystemHtmlActivity html = TestSupport.follow(SystemHtmlActivity.class);
        assertEquals("The new season", TestSupport.text(html, "tv_title_center"));
        WebView web = (WebView) html.findViewById(R.id.wb_news);
        // getLastLoadedUrl returns the address passed to the WebView's last load call, so it
        // matches only if html_url was passed on unchanged.
        assertEquals(ApiServer.baseUrl() + "pages/season", Shadows.shadowOf(web).getLastLoadedUrl());
    }
}
