/*
 * Checks the three ways a logged-in user is sent back to LoginActivity: the Settings logout, a
 * kick from ImServer, and the inactivity time-out of TimeTaskService. Each test logs in through
 * TestSupport, triggers one way, and then calls assertBackAtLogin. That check needs the login to
 * be the next started activity and the saved user info to be empty. The tests then check what sets
 * each way apart. The logout ends the server session. The kick sets TApplication's marquee flag
 * and shows a notice on the login. The time-out sets "time_log_out" and leaves the marquee flag
 * clear.
 */
package com.zalvorio.vp.module.account.module.login;

import static com.zalvorio.vp.TestSupport.click;
import static com.zalvorio.vp.TestSupport.nextStarted;
import static com.zalvorio.vp.TestSupport.startedService;
import static com.zalvorio.vp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.zalvorio.stub.im.ImServer;
import com.zalvorio.stub.server.AccountMethods;
import com.zalvorio.vp.R;
import com.zalvorio.vp.TestSupport;
import com.zalvorio.vp.module.MainActivity;
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.module.mine.activity.SettingsActivity;
import com.zalvorio.vp.service.SocketService;
import com.zalvorio.vp.service.TimeTaskService;
import com.zalvorio.vp.utils.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** Logging out from Settings, being kicked, and the inactivity time-out, each back to the login. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    /**
     * Consumes the next started activity, so it must come after any other nextStarted call of the
     * test.
     */
    private static void assertBackAtLogin() throws Exception {
        Intent next = nextStarted();
        assertNotNull("the login did not open", next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(LoginManager.isUserInfoEmpty());
    }

    @Test
    public void logoutFromSettings() throws Exception {
        AccountMethods.Account me = TestSupport.login("81266660001");
        nextStarted(); // the main screen
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings, "tv_logout");
        // The logout button opens a popup window, and its exit button confirms the logout.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.btn_select_exit).performClick();
        assertBackAtLogin();
        // Polls until the server-side token of this account is empty, which shows the logout was
        // sent to the server.
        assertEquals("", waitFor(() -> me.accessToken.isEmpty() ? "" : null)); // the server ended the session
    }

    @Test
    public void kickedByTheChatServer() throws Exception {
        AccountMethods.Account me = TestSupport.login("81266660002");
        // Builds the main screen from the intent the login started, which then starts
        // SocketService.
        Robolectric.buildActivity(MainActivity.class, nextStarted()).setup();
        // The device's notification sound, which SocketService loads.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo());
        Intent socket = startedService(SocketService.class);
        // Creating and starting the service by hand makes it connect and log in to the chat
        // server.
        Robolectric.buildService(SocketService.class, socket).create().startCommand(0, 1);
        // Kick returns true only once the user's chat session exists, so the test polls until it
        // can kick.
        assertTrue("the chat session did not log in", waitFor(() -> ImServer.kick(me.uid)));
        assertBackAtLogin();
        assertTrue(TApplication.getInstance().isMarqueeVisible()); // the kicked flag
        Robolectric.buildActivity(LoginActivity.class).setup();
        // On the kicked flag the login screen shows a notice dialog.
        Dialog notice = waitFor(ShadowDialog::getLatestDialog);
        assertTrue(notice.isShowing());
    }

    @Test
    public void inactivityTimeOut() throws Exception {
        TestSupport.login("81266660003");
        nextStarted(); // the main screen, built below
        // Sets time_out in the "cpfans" preferences to 1 second so the timer fires quickly.
        RuntimeEnvironment.getApplication().getSharedPreferences("cpfans", 0).edit().putLong("time_out", 1).commit(); // seconds
        Robolectric.buildActivity(MainActivity.class).setup(); // the app came to the foreground
        // Building the main screen starts TimeTaskService, and this picks up its intent.
        Intent timer = startedService(TimeTaskService.class);
        assertNotNull(timer);
        Robolectric.buildService(TimeTaskService.class, timer).create().startCommand(0, 1);
        // The 2500 ms sleep exceeds the 1-second time-out with no touch, so the service logs the
        // user out.
        Thread.sleep(2500); // no touch for longer than time_out
        assertBackAtLogin();
        assertTrue(SharedPrefs.getDefault().getBoolean("time_log_out", false));
        // A time-out does not set the flag that a kick sets.
        assertFalse(TApplication.getInstance().isMarqueeVisible());
    }
}
