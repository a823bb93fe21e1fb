/*
 * Drives LoginActivity through each way of logging in against ApiServer. These are verification
 * codes by zone, password logins, the auto-login of a saved user, and Facebook. The screen's
 * fields and buttons are reached by view-id name through TestSupport. Server behaviour is set up
 * on the AccountMethods.Account objects before acting, for example refusal codes or a platform
 * uid. The outcome is read from the next started activity, the latest toast or dialog,
 * TApplication's current user and SharedPrefs. The Facebook tests build the SDK's activity result
 * by hand. One test installs a process-wide URL handler so the Graph API can answer.
 */
package com.zalvorio.vp.module.account.module.login;

import static com.zalvorio.vp.TestSupport.click;
import static com.zalvorio.vp.TestSupport.nextStarted;
import static com.zalvorio.vp.TestSupport.servers;
import static com.zalvorio.vp.TestSupport.text;
import static com.zalvorio.vp.TestSupport.type;
import static com.zalvorio.vp.TestSupport.view;
import static com.zalvorio.vp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.zalvorio.stub.server.AccountMethods;
import com.zalvorio.stub.server.ApiServer;
import com.zalvorio.stub.server.Files;
import com.zalvorio.vp.R;
import com.zalvorio.vp.TestSupport;
import com.zalvorio.vp.customview.dialog.LoadingDialog;
import com.zalvorio.vp.module.MainActivity;
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.module.account.module.register.activity.CountryCodeActivity;
import com.zalvorio.vp.module.account.module.register.activity.MoblieBindActivity;
import com.zalvorio.vp.module.account.module.register.activity.SetOrResetPasswordActivity;
import com.zalvorio.vp.utils.Md5Utils;
import com.zalvorio.vp.utils.SharedPrefs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The logins of LoginActivity over the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Takes the next started activity off the queue, so each call consumes one start. Calling it
     * twice for one screen fails.
     */
    private static void assertOpens(Class<? extends Activity> screen) throws Exception {
        Intent next = nextStarted();
        assertNotNull("nothing opened, expected " + screen.getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    /**
     * Types the phone and presses the send-code button. It then polls AccountMethods.lastCaptcha
     * until the server has issued a code for that phone, and returns that code.
     */
    private static String serverCode(LoginActivity login, String phone) throws Exception {
        type(login, "et_account", phone);
        click(login, "btn_verification_code");
        return waitFor(() -> AccountMethods.lastCaptcha(phone));
    }

    @Test
    public void phoneAndCodeZone62() throws Exception {
        servers();
        // The account has an empty password, so it can only log in with a code. Zone 62 codes come
        // from ApiServer, not from the SMS service.
        AccountMethods.createAccount("81211110001", "62", "", "coder");
        LoginActivity login = open();
        assertFalse(view(login, "btn_login").isEnabled()); // empty phone: no login
        String code = serverCode(login, "81211110001");
        // Picks a code that cannot match: "000000", or "111111" when the real code is "000000".
        type(login, "et_password", "000000".equals(code) ? "111111" : "000000");
        click(login, "btn_login");
        assertEquals("wrong verification code", waitFor(ShadowToast::getTextOfLatestToast));

        // A fresh code is requested and typed, and the login uses the latest one the server
        // issued.
        code = serverCode(login, "81211110001");
        type(login, "et_password", code);
        click(login, "btn_login");
        assertOpens(MainActivity.class);
        assertEquals("coder", TApplication.getCurrentUser().getNickname());
        // A successful login stores the phone as the last account, which is what the form shows
        // later.
        assertEquals("81211110001", SharedPrefs.getDefault().getString("account", ""));
    }

    @Test
    public void otherZoneCodeComesFromSmsServiceAndAutoLoginFollows() throws Exception {
        servers();
        AccountMethods.Account a = AccountMethods.createAccount("13800000001", "86", "", "zhang");
        LoginActivity login = open();
        click(login, "rl_zone");
        // The zone row opens the country picker for a result, and this reads that request.
        Intent pick = Shadows.shadowOf(login).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(login.getApplication()).clearNextStartedActivities(); // the picker is answered below
        assertEquals(CountryCodeActivity.class.getName(), pick.getComponent().getClassName());
        // Answers the picker as the user choosing "+86" at position 1, which the zone label then
        // shows.
        Shadows.shadowOf(login).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("country_code", "+86").putExtra("position", 1));
        assertEquals("+86", text(login, "tv_zone"));
        // Clearing the log first means the only SMSSDK entry is the one for this code request.
        ShadowLog.clear();
        type(login, "et_account", "13800000001");
        click(login, "btn_verification_code");
        // For zone 86 the code goes through the SMS service, which only logs here. The test waits
        // for its first log line.
        String sms = waitFor(() -> ShadowLog.getLogsForTag("SMSSDK").isEmpty() ? null : ShadowLog.getLogsForTag("SMSSDK").get(0).msg);
        // The code is taken as the last space-separated word of that log line.
        type(login, "et_password", sms.substring(sms.lastIndexOf(' ') + 1));
        click(login, "btn_login");
        assertOpens(MainActivity.class);

        // The next start logs in from the saved user without any input.
        open();
        // The saved user from the login above signs in by itself, and it is the same uid the
        // server created.
        assertOpens(MainActivity.class);
        assertEquals(a.uid, TApplication.getCurrentUser().getUid());
    }

    @Test
    public void passwordAndTheMaskedEmailAccount() throws Exception {
        servers();
        // An email account with no zone, which logs in with a password only.
        AccountMethods.createAccount("alice@mail.test", "", Md5Utils.md5("pass1234"), "alice");
        LoginActivity login = open();
        click(login, "tv_verification_code_login"); // password form
        type(login, "et_account", "alice@mail.test");
        // A wrong password shows the server's text as a toast and leaves the form in place.
        type(login, "et_password", "wrong999");
        click(login, "btn_login");
        assertEquals("wrong password", waitFor(ShadowToast::getTextOfLatestToast));
        type(login, "et_password", "pass1234");
        click(login, "btn_login");
        assertOpens(MainActivity.class);

        LoginManager.clearUserInfo(); // logged out: the form shows the last account masked
        login = open();
        assertEquals("al***@mail.test", text(login, "et_account"));
        // A newly opened form starts in code mode again, so it is switched to the password form
        // before typing.
        click(login, "tv_verification_code_login");
        type(login, "et_password", "pass1234");
        click(login, "btn_login");
        assertOpens(MainActivity.class);
    }

    @Test
    public void serverErrorCodesAreRouted() throws Exception {
        servers();
        // An unknown number with a valid code: register it (SetOrResetPasswordActivity, type 0).
        LoginActivity login = open();
        // No account has this number. A valid code for it sends the user to registration instead
        // of the main screen.
        type(login, "et_password", serverCode(login, "81299990000"));
        click(login, "btn_login");
        Intent reg = nextStarted();
        assertEquals(SetOrResetPasswordActivity.class.getName(), reg.getComponent().getClassName());
        assertEquals("81299990000", reg.getStringExtra("mob_email"));
        // The default of -1 would show up if the register_type extra were missing, so 0 is checked
        // explicitly.
        assertEquals(0, reg.getIntExtra("register_type", -1));

        AccountMethods.Account a = AccountMethods.createAccount("81299990001", "62", Md5Utils.md5("pw123456"), "x");
        // Each of these refusal codes must open its own dialog, not a toast.
        int[] codes = {-13, -14, -20, -21};
        for (int code : codes) {
            // Every login for this account is now refused with this code and text.
            a.refusal = code;
            a.refusalText = "state " + code;
            // A fresh activity per code keeps one dialog from covering the next.
            login = open();
            click(login, "tv_verification_code_login");
            type(login, "et_account", "81299990001");
            type(login, "et_password", "pw123456");
            click(login, "btn_login");
            // Past the loading dialog, the code's own dialog.
            Dialog d = waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoadingDialog ? null : ShadowDialog.getLatestDialog());
            assertTrue("code " + code + " shows a dialog", d != null && d.isShowing());
            // The dialog is dismissed so that it is not taken for the next code's dialog.
            d.dismiss();
        }
        a.refusal = -99; // any other code: its text as a toast
        a.refusalText = "state -99";
        // Reuses the last activity, whose form still holds the account and password, with the new
        // refusal code in place.
        click(login, "btn_login");
        assertEquals("state -99", waitFor(ShadowToast::getTextOfLatestToast));
    }

    @Test
    public void refusedSavedUserLoginShowsTheFormAgain() throws Exception {
        // Logs in once so that a saved user exists for the next start.
        AccountMethods.Account a = TestSupport.login("81277770001");
        nextStarted(); // the main screen of the first login
        a.refusal = -99;
        a.refusalText = "state -99";
        LoginActivity login = open(); // the saved user logs in by itself, the form hidden meanwhile
        assertEquals("state -99", waitFor(ShadowToast::getTextOfLatestToast));
        // After the automatic login is refused, the hidden form is shown again.
        assertEquals(View.VISIBLE, view(login, "rl_main_info").getVisibility()); // the user can log in by hand
    }

    @Test
    public void failoverToBackupThenRawAddressThenCdnFile() throws Exception {
        servers();
        AccountMethods.createAccount("81288880001", "62", Md5Utils.md5("pw123456"), "far");
        // The CDN read count is taken before the login so that exactly one extra read can be
        // checked.
        int cdn = Files.CDN_READS.get();
        ApiServer.DOWN.set(9); // the first try, 2 more on the primary, backup x3, raw address x3: all down
        LoginActivity login = open();
        click(login, "tv_verification_code_login");
        type(login, "et_account", "81288880001");
        type(login, "et_password", "pw123456");
        click(login, "btn_login");
        // The login still succeeds after the primary, backup and raw-address attempts all fail.
        // The first try plus 2 more on the primary, 3 on the backup and 3 on the raw address make
        // 9.
        assertOpens(MainActivity.class);
        // DOWN reaching zero shows that all nine failures were consumed before the request that
        // succeeded.
        assertEquals(0, ApiServer.DOWN.get());
        // Exactly one CDN file read comes after the direct addresses are exhausted.
        assertEquals(cdn + 1, Files.CDN_READS.get());
    }

    @Test
    public void facebookFailureThenATokenOfAKnownFacebookUser() throws Exception {
        servers();
        // An account with no phone, email or password, known to the server only by its Facebook
        // uid.
        AccountMethods.Account fb = AccountMethods.createAccount("", "", "", "fbuser");
        fb.platformUid = "fb-4242";
        LoginActivity login = open();
        click(login, "tv_facebook_login");
        org.robolectric.shadows.ShadowActivity.IntentForResult started = Shadows.shadowOf(login).getNextStartedActivityForResult();
        assertEquals("com.facebook.FacebookActivity", started.intent.getComponent().getClassName());
        ShadowLog.clear();
        // Returns a Facebook login error in place of a result. The app must log it through its
        // callback's onError and stay on the login.
        Shadows.shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK,
                TestSupport.facebookResult(started.intent, "net::ERR_NAME_NOT_RESOLVED", null)); // no network here
        assertTrue(ShadowLog.getLogsForTag("LoginActivity").toString(), ShadowLog.getLogsForTag("LoginActivity").stream()
                .anyMatch(l -> l.msg.startsWith("callbackManager facebook") && l.msg.contains("ERR_NAME_NOT_RESOLVED"))); // onError
        Shadows.shadowOf(login.getApplication()).clearNextStartedActivities(); // the Facebook screens
        assertEquals(null, nextStarted()); // stays at the login

        facebookGivesToken(login, "fb-4242");
        assertOpens(MainActivity.class);
        assertEquals(fb.uid, TApplication.getCurrentUser().getUid());
        // A Facebook login sets this flag, which a password or code login does not.
        assertTrue(SharedPrefs.getDefault().getBoolean("login_facebook", false));
    }

    /** A token of a Facebook user the server does not know: the Graph profile registers a new account, then the phone binding opens. */
    @Test
    public void newFacebookUserRegistersWithTheGraphProfile() throws Exception {
        servers();
        // The Graph profile supplies the id, name and picture URL that the new account is given.
        graphAnswersMe("{\"id\":\"fb-777\",\"name\":\"Graph Name\",\"picture\":{\"data\":{\"url\":\"https://pic.example/777.png\"}}}");
        LoginActivity login = open();
        facebookGivesToken(login, "fb-777");
        // A new Facebook user must bind a phone next, so the phone binding opens instead of the
        // main screen.
        assertOpens(MoblieBindActivity.class);
        assertEquals("Graph Name", TApplication.getCurrentUser().getNickname());
        assertEquals("https://pic.example/777.png", TApplication.getCurrentUser().getHead());
    }

    /** The Facebook button, and Facebook's login screen returning a token for that Facebook user. */
    private static void facebookGivesToken(LoginActivity login, String facebookUid) throws Exception {
        click(login, "tv_facebook_login");
        // The Facebook button starts the SDK's activity for a result. This reads that request.
        org.robolectric.shadows.ShadowActivity.IntentForResult started = Shadows.shadowOf(login).getNextStartedActivityForResult();
        Shadows.shadowOf(login.getApplication()).clearNextStartedActivities();
        // Builds a token whose string is "token-" plus the uid, for this app's id and that
        // Facebook user, with public_profile and email permissions.
        com.facebook.AccessToken token = new com.facebook.AccessToken("token-" + facebookUid, com.facebook.FacebookSdk.getApplicationId(),
                facebookUid, java.util.Arrays.asList("public_profile", "email"), null, com.facebook.AccessTokenSource.WEB_VIEW, null, null, null);
        // Delivers the token as if Facebook's screen had returned it, through the same request
        // code the SDK started.
        Shadows.shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, TestSupport.facebookResult(started.intent, null, token));
    }

    /** Facebook's Graph API as answered on this machine: "me" gives the profile, any other path is not found. */
    private static void graphAnswersMe(String profile) {
        // Only https is answered here; returning null for other protocols leaves the JDK's own
        // handlers in use. The JDK accepts a stream handler factory once per JVM and throws an
        // Error on a second call.
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) {
                // Any https path ending in "/me" gets the profile, and every other path gets the
                // 404 branch.
                boolean me = u.getPath().endsWith("/me");
                return new HttpURLConnection(u) {
                    @Override public void connect() {}
                    @Override public void disconnect() {}
                    @Override public boolean usingProxy() { return false; }
                    @Override public int getResponseCode() { return me ? 200 : 404; }
                    @Override public InputStream getInputStream() throws IOException {
                        // Throwing FileNotFoundException on a 404 matches what HttpURLConnection
                        // does, so callers look in getErrorStream for the body.
                        if (!me) throw new FileNotFoundException(u.toString());
                        return new ByteArrayInputStream(profile.getBytes(StandardCharsets.UTF_8));
                    }
                    @Override public InputStream getErrorStream() {
                        // A Graph-style error body, so a failed request can still be parsed as
                        // JSON.
                        return new ByteArrayInputStream("{\"error\":{\"message\":\"not found\",\"code\":803}}".getBytes(StandardCharsets.UTF_8));
                    }
                    // Request bodies are accepted and discarded.
                    @Override public OutputStream getOutputStream() { return new ByteArrayOutputStream(); }
                };
            }
        });
    }
}
