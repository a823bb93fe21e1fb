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

/** Job 1: the app's start, from TApplication through the splash to the guide or the login. */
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
        assertEquals(AppVersion.getVersionCode(), SharedPrefs.getDefault().getInt("version", 0));
        follow(LoginActivity.class);

        // The next start goes straight to the login, and the splash is gone.
        LaunchActivity again = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        follow(LoginActivity.class);
        assertTrue(again.isFinishing());
    }
}
