/*
 * Opens settings the way a user reaches them and checks several behaviours. The vibrate switch's
 * stored value must survive into a new screen. The update check runs against the stub server's
 * published version, and the language popup applies Bahasa Indonesia and sends it to the server.
 * Back handling is checked last. openSettings returns the account through a one-slot array, so the
 * test can later read the language the server recorded for it. The server's latest version and the
 * request language are static, so both are reset inside the test.
 */
package com.zalvorio.vp.module.mine.activity;

import static com.zalvorio.vp.TestSupport.click;
import static com.zalvorio.vp.TestSupport.nextStarted;
import static com.zalvorio.vp.TestSupport.view;
import static com.zalvorio.vp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.zalvorio.stub.server.AccountMethods;
import com.zalvorio.vp.R;
import com.zalvorio.vp.TestSupport;
import com.zalvorio.vp.module.MainActivity;
import com.zalvorio.vp.utils.AppVersion;
import com.zalvorio.vp.utils.LocaleUtils;
import com.zalvorio.vp.utils.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/** The settings screen from the Mine tab: switches, language, update check, back arrow. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /** Logs in, opens the Mine tab and its settings entry (menu position 3). */
    static SettingsActivity openSettings(AccountMethods.Account[] out) throws Exception {
        // Login also queues the main screen's start, which the next line builds.
        out[0] = TestSupport.login("81235000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup().get();
        click(main, "tv_main_mine");
        ((RecyclerView) view(main, "rv")).findViewHolderForAdapterPosition(3).itemView.performClick();
        return TestSupport.follow(SettingsActivity.class);
    }

    @Test
    public void switchesLanguageAndUpdate() throws Exception {
        AccountMethods.Account[] acc = new AccountMethods.Account[1];
        SettingsActivity settings = openSettings(acc);

        // Switches start on and are kept.
        CheckBox vibrate = (CheckBox) view(settings, "switch_btn_message_shake");
        // The switch is on when nothing has been stored.
        assertTrue(vibrate.isChecked());
        vibrate.performClick();
        // Reading with default true means only a real write of false passes this check.
        assertFalse(SharedPrefs.getDefault().getBoolean("vibrate_open", true));
        // A fresh screen has to read the switch from the stored preference, not from the first
        // screen's view.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(((CheckBox) view(again, "switch_btn_message_shake")).isChecked());

        // No newer version: the screen says so.
        click(settings, "tv_check_vision");
        assertEquals(settings.getString(R.string.unneed_update), waitFor(() -> ShadowToast.getTextOfLatestToast()));

        // A newer version on the server: the update dialog shows the package size.
        AccountMethods.publishVersion(AppVersion.getVersionCode() + 1, 0, new byte[3 * 1024 * 1024]);
        try {
            click(settings, "tv_check_vision");
            // The dialog is a fragment tagged updateDialog, and waiting covers the request's round
            // trip.
            assertNotNull(waitFor(() -> settings.getFragmentManager().findFragmentByTag("updateDialog")));
        } finally {
            AccountMethods.latestVersion = 0; // the server state outlives this test
        }

        // Language: Bahasa Indonesia is applied and sent to the server.
        click(settings, "ll_check_langue");
        PopupWindow popup = Shadows.shadowOf(settings.getApplication()).getLatestPopupWindow();
        ViewGroup rows = popup.getContentView().findViewById(settings.getResources().getIdentifier("rl_select_layout", "id", settings.getPackageName()));
        // Row 1 of the popup's list is clicked on its text view.
        rows.getChildAt(1).findViewById(settings.getResources().getIdentifier("list_pop_item_text", "id", settings.getPackageName())).performClick();
        // The stored setting reads 3 after choosing Bahasa Indonesia, the same value
        // ContactUsActivityTest saves for the Indonesian pages.
        assertEquals(3, LocaleUtils.getLanguageSetting());
        assertEquals(new Locale("in", "ID"), settings.getResources().getConfiguration().locale);
        // The stub account's lang stays empty until the language request reaches the server, so
        // waitFor gets null until then.
        assertEquals("IND_IN", waitFor(() -> acc[0].lang.isEmpty() ? null : acc[0].lang));
        LocaleUtils.localeFor(1); // the request language is static: back to English for later tests

        // A key other than back (volume down) leaves the screen open.
        settings.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        // Only the back key is treated as leaving, so the screen is still open after volume down.
        assertFalse(settings.isFinishing());

        // The back arrow closes the screen with the "language changed" result.
        click(settings, "iv_title_left");
        assertTrue(settings.isFinishing());
        // The screen sets result 1004 before finishing, and the shadow keeps it for this check.
        assertEquals(1004, Shadows.shadowOf(settings).getResultCode());
    }
}
