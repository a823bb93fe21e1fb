/*
 * Robolectric tests that drive the register, password-reset and country-picker screens end to end
 * against the stub servers that servers() starts. Each test builds the login screen, then types
 * into and clicks views by their id names. It moves to each newly started screen with follow() or
 * nextStarted(). Results are checked on the screens (toasts, dialogs, text) and in the stub
 * account store read through AccountMethods. waitFor is given a callable that yields null or false
 * until the awaited state exists, and its result is then used as the ready value.
 */
package com.zalvorio.vp.module.account.module.register.activity;

import static com.zalvorio.vp.TestSupport.click;
import static com.zalvorio.vp.TestSupport.follow;
import static com.zalvorio.vp.TestSupport.nextStarted;
import static com.zalvorio.vp.TestSupport.servers;
import static com.zalvorio.vp.TestSupport.text;
import static com.zalvorio.vp.TestSupport.type;
import static com.zalvorio.vp.TestSupport.view;
import static com.zalvorio.vp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.zalvorio.stub.server.AccountMethods;
import com.zalvorio.stub.server.ClubMethods;
import com.zalvorio.vp.R;
import com.zalvorio.vp.module.MainActivity;
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.module.account.module.login.LoginActivity;
import com.zalvorio.vp.utils.Md5Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** Registering a new number, joining a club after it, resetting a forgotten password, picking a country. */
@RunWith(RobolectricTestRunner.class)
public class RegisterFlowTest {

    @Test
    public void newNumberRegistersAndJoinsClubById() throws Exception {
        // The stub servers are started before any account or club is created, so the data below
        // lands in them.
        servers();
        // This account exists only to own the club whose gid is later typed, digit by digit, into
        // the start screen.
        AccountMethods.Account owner = AccountMethods.createAccount("81277770000", "62", "", "owner");
        ClubMethods.Club club = ClubMethods.createClub(owner.uid, "Night Owls");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, "et_account", "81277770001");
        click(login, "btn_verification_code");
        // The captcha the stub server generated for the new number is read back, waiting until it
        // exists, and typed as the login code.
        type(login, "et_password", waitFor(() -> AccountMethods.lastCaptcha("81277770001")));
        click(login, "btn_login");
        SetOrResetPasswordActivity setPassword = follow(SetOrResetPasswordActivity.class); // an unknown number registers
        // An all-letter password is refused with the input_psw_error toast. "abcd1234" is
        // accepted, and its MD5 is what the account ends up storing.
        type(setPassword, "et_confirm_password", "abcdefgh");
        click(setPassword, "btn_continue");
        assertEquals(setPassword.getString(R.string.input_psw_error), ShadowToast.getTextOfLatestToast()); // letters only
        type(setPassword, "et_confirm_password", "abcd1234");
        click(setPassword, "btn_continue");

        UpdataUserInfoActivity info = follow(UpdataUserInfoActivity.class);
        type(info, "et_ninckName", "Newbie");
        // The female button is expected to be stored as gender 1 on the stub account.
        click(info, "rb_gender_female");
        click(info, "btn_confim");
        StartMainActivity start = follow(StartMainActivity.class);
        AccountMethods.Account me = AccountMethods.byPhoneForTest("81277770001");
        assertEquals("Newbie", me.nickname);
        assertEquals(1, me.gender);
        assertEquals(Md5Utils.md5("abcd1234"), me.password);
        // The current user is the new account, so finishing registration also leaves the app
        // logged in.
        assertEquals(me.uid, TApplication.getCurrentUser().getUid());

        String gid = String.valueOf(club.gid);
        // One digit goes into each of et1 to et7, so a gid of 1234567 puts "1" in et1 and "7" in
        // et7. A gid shorter than seven digits would make substring throw
        // StringIndexOutOfBoundsException.
        for (int i = 0; i < 7; i++) {
            type(start, "et" + (i + 1), gid.substring(i, i + 1));
        }
        click(start, "btn_start");
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("Night Owls", main.getStringExtra("gname"));
        // The account object was read before the join. The test expects that same object to carry
        // the club's gid now.
        assertEquals(gid, me.gid);
        // MainActivity is built from the captured intent so that its extras, such as gname, reach
        // it.
        Robolectric.buildActivity(MainActivity.class, main).setup(); // greets with the club (ClubJoinDialog)
        Dialog greeting = ShadowDialog.getLatestDialog();
        assertTrue(greeting.isShowing());
        // congrats_community is a format string that takes the club name.
        assertEquals(String.format(start.getString(R.string.congrats_community), "Night Owls"), dialogText(greeting, R.id.txt_dialog_content));
    }

    /**
     * Reads the text of a TextView inside a dialog by resource id. A view of another type throws
     * ClassCastException.
     */
    private static String dialogText(Dialog d, int id) {
        return ((android.widget.TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void forgotPasswordResetsItWithTheSmsCode() throws Exception {
        servers();
        // The stored password is an MD5 hash, the same form the final check compares against.
        AccountMethods.createAccount("13900000009", "+86", Md5Utils.md5("old12345"), "forgetful");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, "tv_forgot_password");
        // The controller is kept, and not only the activity, so that the forgot screen can later
        // be paused and stopped.
        ActivityController<ForgotEmailPasswordActivity> forgotScreen = Robolectric.buildActivity(ForgotEmailPasswordActivity.class, nextStarted()).setup();
        ForgotEmailPasswordActivity forgot = forgotScreen.get();
        type(forgot, "et_email_address", "13900000001"); // not registered
        click(forgot, "btn_continue");
        // For an unregistered number the user stays on this screen and the toast is awaited until
        // it appears.
        assertEquals(forgot.getString(R.string.mobile_number_no_register_tip), waitFor(ShadowToast::getTextOfLatestToast));
        // The log is cleared so the SMSSDK entries read later come only from this point on.
        ShadowLog.clear();
        type(forgot, "et_email_address", "13900000009");
        click(forgot, "btn_continue");
        // Yields the latest dialog only while it is showing and has a right-hand button, and
        // otherwise null, so waitFor keeps polling until the confirmation is up.
        Callable<Dialog> confirm = () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.txt_dialog_right) != null ? d : null;
        };
        // Pressing the dialog's right-hand button accepts it, and a reset screen is expected to
        // start next.
        waitFor(confirm).findViewById(R.id.txt_dialog_right).performClick();
        follow(SetOrResetPasswordActivity.class);
        // Asking for the code again on the same screen opens one more reset screen, not one per request so far.
        click(forgot, "btn_continue");
        waitFor(confirm).findViewById(R.id.txt_dialog_right).performClick();
        SetOrResetPasswordActivity reset = follow(SetOrResetPasswordActivity.class);
        // With no activity queued after the second reset screen, two requests have opened exactly
        // two screens.
        assertNull(Shadows.shadowOf(reset.getApplication()).getNextStartedActivity());
        // The -1 default makes a missing register_type extra fail this check.
        assertEquals(1, reset.getIntent().getIntExtra("register_type", -1));
        // Once the countdown ends, the resend link sends a new code, which replaces the first.
        forgotScreen.pause().stop(); // covered by the reset screen
        // Idling the main looper 61 seconds lets the resend countdown run out, so the link accepts
        // the click.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        // The count is taken before the click, so exactly one new SMSSDK entry shows that one code
        // was sent.
        int sent = ShadowLog.getLogsForTag("SMSSDK").size();
        click(reset, "tv_send_verification_code");
        assertEquals(sent + 1, ShadowLog.getLogsForTag("SMSSDK").size());
        List<ShadowLog.LogItem> codes = ShadowLog.getLogsForTag("SMSSDK");
        String sms = codes.get(codes.size() - 1).msg; // the latest code
        // The code is the last space-separated word of the latest entry. It is typed into
        // et_new_password.
        type(reset, "et_new_password", sms.substring(sms.lastIndexOf(' ') + 1)); // the code
        type(reset, "et_confirm_password", "new12345");
        click(reset, "btn_continue");
        follow(LoginActivity.class);
        // Success is checked in the stub store, where the password is now the MD5 of "new12345".
        assertEquals(Md5Utils.md5("new12345"), AccountMethods.byPhoneForTest("13900000009").password);
    }

    @Test
    public void countryPickerSortsWithLetterHeadersAndReturnsTheZone() throws Exception {
        servers();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, "rl_zone");
        CountryCodeActivity picker = follow(CountryCodeActivity.class);
        // More than five adapter rows means the countries have loaded and not just the header.
        ListView list = waitFor(() -> {
            ListView l = (ListView) ((com.zalvorio.vp.customview.pulltorefresh.PullToRefreshListView) view(picker, "lv_country_code")).getRefreshableView();
            return l.getAdapter() != null && l.getAdapter().getCount() > 5 ? l : null;
        });
        assertNotNull(list);
        // Row 0 is the pull-to-refresh header; the countries follow in name order.
        String previous = "";
        int china = -1;
        assertEquals(1, list.getHeaderViewsCount());
        // The loop skips the header row and stops before any footer rows. String.compareTo is
        // case-sensitive by char value, so "Zambia" may precede "algeria" because 'Z' is less than
        // 'a'.
        for (int i = 1; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            String name = ((com.zalvorio.vp.module.mine.entity.CountryCodeBean) list.getAdapter().getItem(i)).getName();
            assertTrue(previous + " before " + name, previous.compareTo(name) <= 0);
            previous = name;
            if (name.equals("China")) china = i;
        }
        // Clicking China's row is expected to finish the picker with RESULT_OK and a result
        // intent.
        list.performItemClick(null, china, 0);
        Intent result = org.robolectric.Shadows.shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(picker).getResultCode());
        // The picker's result is handed to the login screen by hand, paired with the request
        // intent the login screen started. The login screen then shows "+86".
        org.robolectric.Shadows.shadowOf(login).receiveResult(
                org.robolectric.Shadows.shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        assertEquals("+86", text(login, "tv_zone"));
    }
}
