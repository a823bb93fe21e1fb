/*
 * Drives phone binding end to end: a Facebook login through LoginActivity yields an account with
 * no phone, and MoblieBindActivity then requests a code, refuses a wrong one and binds the right
 * one. A second attempt uses a number that another account already owns, and it must forward to
 * SetOrResetPasswordActivity with register_type 2 instead of binding. Both halves read and change
 * the same AccountMethods accounts.
 */
package com.zalvorio.vp.module.account.module.register.activity;

import static com.zalvorio.vp.TestSupport.click;
import static com.zalvorio.vp.TestSupport.follow;
import static com.zalvorio.vp.TestSupport.servers;
import static com.zalvorio.vp.TestSupport.type;
import static com.zalvorio.vp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.zalvorio.stub.server.AccountMethods;
import com.zalvorio.vp.TestSupport;
import com.zalvorio.vp.module.MainActivity;
import com.zalvorio.vp.module.account.module.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** A Facebook user binds a phone with the code sent to it. */
@RunWith(RobolectricTestRunner.class)
public class MoblieBindActivityTest {

    @Test
    public void facebookUserBindsPhone() throws Exception {
        servers();
        // With empty phone, zone and password, this account can be found only by the platformUid
        // set on the next line.
        AccountMethods.Account fb = AccountMethods.createAccount("", "", "", "fb user");
        fb.platformUid = "fb-777";
        // This account owns the second number, so the later bind attempt meets a number that is
        // already taken.
        AccountMethods.createAccount("81244440002", "62", "", "someone else");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, "tv_facebook_login");
        ShadowActivity.IntentForResult started = Shadows.shadowOf(login).getNextStartedActivityForResult();
        // Clearing the queued starts leaves the Facebook intent out of later lookups of started
        // activities.
        Shadows.shadowOf(login.getApplication()).clearNextStartedActivities();
        // The token's user id "fb-777" equals fb.platformUid, which ties this login to the account
        // created above.
        com.facebook.AccessToken token = new com.facebook.AccessToken("token-from-test", com.facebook.FacebookSdk.getApplicationId(),
                "fb-777", java.util.Arrays.asList("public_profile"), null, com.facebook.AccessTokenSource.WEB_VIEW, null, null, null);
        // Hands the token back as though the Facebook screen had returned RESULT_OK.
        Shadows.shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, TestSupport.facebookResult(started.intent, null, token));
        follow(MainActivity.class);

        MoblieBindActivity bind = Robolectric.buildActivity(MoblieBindActivity.class).setup().get();
        type(bind, "et_account", "81244440001");
        click(bind, "btn_verification_code");
        // The code comes from the server record, not from the screen; waitFor retries the lambda
        // until it yields a value.
        String code = waitFor(() -> AccountMethods.lastCaptcha("81244440001"));
        // The guess always differs from the real code: "111111" when the code is "000000",
        // otherwise "000000".
        type(bind, "et_password", "000000".equals(code) ? "111111" : "000000");
        click(bind, "btn_next");
        assertEquals("wrong verification code", waitFor(ShadowToast::getTextOfLatestToast));
        type(bind, "et_password", code);
        click(bind, "btn_next");
        follow(StartMainActivity.class);
        // The bind writes the phone into the same Account object that the test holds.
        assertEquals("81244440001", fb.phone);

        // A phone of another account: set a password and bind through Facebook instead.
        MoblieBindActivity again = Robolectric.buildActivity(MoblieBindActivity.class).setup().get();
        type(again, "et_account", "81244440002");
        click(again, "btn_verification_code");
        type(again, "et_password", waitFor(() -> AccountMethods.lastCaptcha("81244440002")));
        click(again, "btn_next");
        // With the number taken, the next screen is the password screen, not StartMainActivity.
        Intent next = TestSupport.nextStarted();
        assertEquals(SetOrResetPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("register_type", -1));
    }
}
