/*
 * Checks what LaunchActivity opens depending on saved state. On a first run it opens the guide,
 * which saves the app's version code when the start button is pressed. Later starts go straight to
 * LoginActivity and finish the splash. The second test publishes a newer version on ApiServer so
 * the splash shows its update panel. Skipping that panel leads on to the login. State carries over
 * between steps through SharedPrefs.getDefault.
 */
package com.zalvorio.vp.module;

import static com.zalvorio.vp.TestSupport.follow;
import static com.zalvorio.vp.TestSupport.servers;
import static com.zalvorio.vp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zalvorio.vp.TestSupport;
import com.zalvorio.vp.module.account.module.login.LoginActivity;
import com.zalvorio.vp.utils.AppVersion;
import com.zalvorio.vp.utils.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's start, from TApplication through the splash to the guide or the login. */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Test
    public void firstRunShowsGuideThenLaterRunsLogin() throws Exception {
        servers();
        // TApplication.onCreate ran (the test application is TApplication): the game flag is reset.
        assertFalse(SharedPrefs.getDefault().getBoolean("in_game", true));
        Robolectric.buildActivity(LaunchActivity.class).setup();
        GuideActivity guide = follow(GuideActivity.class);
        TestSupport.click(guide, "btn_guide_start");
        // The guide's start button stores the current version code under "version". That value is
        // what turns the next start into a normal run.
        assertEquals(AppVersion.getVersionCode(), SharedPrefs.getDefault().getInt("version", 0));
        follow(LoginActivity.class);

        // The next start goes straight to the login, and the splash is gone.
        LaunchActivity again = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // With "version" already saved the guide is skipped. The splash finishes itself once the
        // login is started.
        follow(LoginActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void optionalUpdateIsOfferedAndCanBeSkipped() throws Exception {
        servers();
        // Saving the current version code first makes the splash skip the guide, so only the
        // update check decides what appears.
        SharedPrefs.getDefault().putInt2("version", AppVersion.getVersionCode()); // not a first run
        // Version 99 is above the app's own version code, which makes the version check offer an
        // update.
        com.zalvorio.stub.server.AccountMethods.publishVersion(99, 0, new byte[100]);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The version check replies asynchronously, so the test polls until the update panel
        // becomes visible.
        assertTrue(waitFor(() -> TestSupport.view(launch, "rl_update").getVisibility() == View.VISIBLE));
        // The description ends with the offered version number, here " 99".
        assertTrue(TestSupport.text(launch, "txt_update_desc").endsWith(" 99"));
        TestSupport.click(launch, "txt_update_left"); // skip
        follow(LoginActivity.class);
        // Publishes version 0 with no data, so later tests see no newer version.
        com.zalvorio.stub.server.AccountMethods.publishVersion(0, 0, null);
    }
}
