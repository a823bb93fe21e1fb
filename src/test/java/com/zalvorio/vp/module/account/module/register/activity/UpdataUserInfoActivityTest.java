/*
 * Edits the logged-in user's profile from the Mine tab of MainActivity. An empty nickname is
 * refused with a toast, and then a new nickname and the female gender are saved. The save must
 * update the server account and the "userinfo" JSON cached in SharedPrefs.
 */
package com.zalvorio.vp.module.account.module.register.activity;

import static com.zalvorio.vp.TestSupport.click;
import static com.zalvorio.vp.TestSupport.follow;
import static com.zalvorio.vp.TestSupport.text;
import static com.zalvorio.vp.TestSupport.type;
import static com.zalvorio.vp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.zalvorio.stub.server.AccountMethods;
import com.zalvorio.stub.server.PayMethods;
import com.zalvorio.vp.R;
import com.zalvorio.vp.TestSupport;
import com.zalvorio.vp.module.MainActivity;
import com.zalvorio.vp.utils.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Editing the profile from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class UpdataUserInfoActivityTest {

    @Test
    public void editNicknameAndGenderFromMineTab() throws Exception {
        // A free rename may skip the cost confirmation, so the steps below work whether or not
        // that dialog appears.
        PayMethods.renamePrice = 0;
        AccountMethods.Account me = TestSupport.login("81233330001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, TestSupport.nextStarted()).setup().get();
        click(main, "tv_main_mine");
        // Waits until tv_user_id ends with the uid, which shows the profile has loaded before
        // editing starts. Adding "" turns the int into text.
        waitFor(() -> text(main, "tv_user_id").endsWith("" + me.uid)); // the user info arrived
        click(main, "tv_edit_info");
        UpdataUserInfoActivity edit = follow(UpdataUserInfoActivity.class);
        assertEquals(me.nickname, text(edit, "et_ninckName"));
        type(edit, "et_ninckName", "");
        click(edit, "btn_confim");
        assertEquals(edit.getString(R.string.info_name_blank), ShadowToast.getTextOfLatestToast());

        type(edit, "et_ninckName", "Renamed");
        click(edit, "rb_gender_female");
        Dialog before = ShadowDialog.getLatestDialog();
        click(edit, "btn_confim");
        Dialog confirm = ShadowDialog.getLatestDialog();
        // A new dialog appears only if the click opened one; only then is its right-hand button
        // pressed to confirm.
        if (confirm != before && confirm.findViewById(R.id.txt_dialog_right) != null) {
            confirm.findViewById(R.id.txt_dialog_right).performClick(); // a rename that costs asks first
        }
        // The edit screen finishes only once saving has gone through.
        assertTrue(waitFor(edit::isFinishing));
        assertEquals("Renamed", me.nickname);
        assertEquals(1, me.gender);
        // Matches the raw JSON text, so it depends on the key being "nickname" with no spaces
        // around the colon.
        assertTrue(SharedPrefs.getDefault().getString("userinfo", "").contains("\"nickname\":\"Renamed\""));
    }
}
